/*
 * Shared JUnit fixture for the JREM tests. Before each test it copies the stubs/jrem tree into a
 * temporary root and the sample design into a temporary folder volume. After each test it shuts
 * down and destroys the ReportEngineManager singleton. Subclasses call start( ) first, which fills
 * jrem. The helpers birt( ), generation( ) and view( ) read that field, so they need start( ) to
 * have run. handle( ) and run( ) put a TaskEventHandler on a task so the test can wait for its
 * end, and Gate lets a test hold a worker thread inside a task's output.
 */
package com.obvivio.reportapi;

import com.obvivio.reportapi.engine.IReportGenerationTask;
import com.obvivio.reportapi.engine.ITask;
import com.obvivio.reportapi.engine.IViewReportTask;
import com.obvivio.reportapi.engine.ReportJobInfo;
import com.obvivio.reportapi.engine.TaskEventHandler;
import com.obvivio.reportapi.engine.TaskInfo;
import com.obvivio.reportapi.enginemanager.ReportEngineConfig;
import com.obvivio.reportapi.enginemanager.ReportEngineManager;
import com.obvivio.standin.birt.BirtReportEngine;
import com.obvivio.standin.server.FolderVolumeManager;
import com.obvivio.standin.server.MonitorService;
import com.obvivio.standin.server.SessionInfo;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

import static org.junit.Assert.assertTrue;

/**
 * Runs JREM as a report server does: a JREM root copied from stubs/jrem (the stand-in
 * "birt" engine), a folder volume holding stubs/volume/Sales.rptdesign, a default
 * configuration and one for "birt" with a monitor service.
 */
public abstract class JremTestBase
{
	@Rule
	public TemporaryFolder temp = new TemporaryFolder( );

	protected File root;
	protected File volumeFolder;
	protected FolderVolumeManager volume;
	/**
	 * Registered on the "birt" configuration by configs( ), so tests can read the updates the
	 * engine sends to it.
	 */
	protected MonitorService monitor = new MonitorService( );
	/**
	 * Set by start( ) and left null until then, so the helpers that use it fail on a test that has
	 * not started JREM.
	 */
	protected ReportEngineManager jrem;

	@Before
	public void prepareRootAndVolume( ) throws IOException
	{
		root = temp.newFolder( "jrem" );
		Path engines = new File( "stubs/jrem" ).toPath( );
		// Files.walk visits a directory before its contents, so each folder is created, by copying
		// it, before the files inside it are copied.
		for ( Path path : (Iterable<Path>) Files.walk( engines )::iterator )
		{
			Path target = root.toPath( ).resolve( engines.relativize( path ).toString( ) );
			// The first walked path is stubs/jrem itself, which maps onto the root that already
			// exists; skipping existing directories keeps Files.copy from failing on it.
			if ( !Files.isDirectory( target ) )
				Files.copy( path, target );
		}
		volumeFolder = temp.newFolder( "volume" );
		Files.copy( new File( "stubs/volume/Sales.rptdesign" ).toPath( ),
				new File( volumeFolder, "Sales.rptdesign" ).toPath( ) );
		volume = new FolderVolumeManager( volumeFolder );
	}

	@After
	public void stopJrem( ) throws Exception
	{
		ReportEngineManager manager = ReportEngineManager.getInstance( );
		// Only a manager in the STARTED state is shut down, with a grace period of 1; tests that
		// shut down on their own or never started skip this.
		if ( manager.getState( ) == ReportEngineManager.JREM_STATE_STARTED )
			manager.shutdown( false, 1 );
		// Dropping the singleton makes the next test's getInstance( ) return a new manager, as
		// ReportEngineManagerTest checks.
		ReportEngineManager.DestroyInstance( );
	}

	/**
	 * Starts JREM with the given "name=value" settings in the default configuration.
	 */
	protected void start( String... settings ) throws Exception
	{
		jrem = ReportEngineManager.getInstance( );
		jrem.setJREMRoot( root.getPath( ) );
		jrem.setVolumeManager( volume );
		jrem.startup( configs( settings ) );
	}

	/**
	 * Builds the startup list: first a default configuration holding the given settings, then one
	 * named "birt" with the monitor registered. Each setting is split at its first '=', so
	 * "PRELOAD_ENGINE_LIST=" gives an empty value and "a=b=c" gives key a with value "b=c". A
	 * setting with no '=' gets -1 from indexOf and makes substring throw.
	 */
	protected ArrayList configs( String... settings )
	{
		ReportEngineConfig defaults = new ReportEngineConfig( );
		for ( String setting : settings )
		{
			int eq = setting.indexOf( '=' );
			defaults.getConfigProperties( ).setProperty( setting.substring( 0, eq ), setting.substring( eq + 1 ) );
		}
		ReportEngineConfig birt = new ReportEngineConfig( );
		birt.setEngineName( "birt" );
		birt.registerMonitorService( MonitorService.NAME, monitor );
		ArrayList configs = new ArrayList( );
		configs.add( defaults );
		configs.add( birt );
		return configs;
	}

	protected BirtReportEngine birt( )
	{
		return (BirtReportEngine) jrem.getReportEngine( "birt" );
	}

	protected static SessionInfo session( String fileType, String archiveFileId )
	{
		// Every session is on volume "vol" for user "tester"; only the file type and the archive
		// id differ between the tests.
		SessionInfo session = new SessionInfo( "vol", "tester", fileType );
		session.setArchiveFileId( archiveFileId );
		return session;
	}

	/**
	 * A generation task of the sample design to the given output name.
	 */
	protected IReportGenerationTask generation( String output, SessionInfo session ) throws Exception
	{
		IReportGenerationTask task = (IReportGenerationTask) jrem.newTask(
				new TaskInfo( ITask.REPORT_GENERATION, "rptdesign" ) );
		task.setSessionInfo( session );
		task.setReportJobInfo( new ReportJobInfo( ) );
		task.setExecutableFile( volume.getRepositoryFile( "/Sales.rptdesign", session ) );
		// The output name may hold a {yyyy} pattern; the tests expect the running task to evaluate
		// it.
		task.setOutputFile( volume.createRepositoryFile( output, session ) );
		return task;
	}

	protected IViewReportTask view( String document, SessionInfo session, OutputStream out ) throws Exception
	{
		IViewReportTask task = (IViewReportTask) jrem.newTask(
				new TaskInfo( ITask.REPORT_VIEWING, "rptdocument" ) );
		task.setSessionInfo( session );
		// A null document leaves the report file unset, which TaskRunTest uses to build a task
		// that fails.
		if ( document != null )
			task.setReportFile( volume.getRepositoryFile( document, session ) );
		task.setOutputStream( out );
		return task;
	}

	/**
	 * Creates a handler for the task and installs it. Callers that wait on it must call this
	 * before submit( ), as run( ) does.
	 */
	protected static TaskEventHandler handle( ITask task )
	{
		TaskEventHandler handler = new TaskEventHandler( task );
		task.setTaskEventHandler( handler );
		return handler;
	}

	/**
	 * Submits the task and waits for its end.
	 */
	protected static void run( ITask task ) throws Exception
	{
		TaskEventHandler handler = handle( task );
		task.submit( );
		handler.waitForExecution( );
	}

	protected String read( String logicalPath ) throws IOException
	{
		// Reads from the volume folder itself, so callers pass the path without its leading slash,
		// e.g. "Reports/Sales.rptdocument".
		return new String( Files.readAllBytes( new File( volumeFolder, logicalPath ).toPath( ) ),
				StandardCharsets.UTF_8 );
	}

	protected static void awaitTrue( Callable<Boolean> condition ) throws Exception
	{
		// Polls every 10 ms and fails the test once 10 s have passed without the condition
		// holding.
		long end = System.currentTimeMillis( ) + 10000;
		while ( !condition.call( ) )
		{
			assertTrue( "condition not met in 10 s", System.currentTimeMillis( ) < end );
			Thread.sleep( 10 );
		}
	}

	/**
	 * An output stream whose first write notes the thread and its context class
	 * loader, then blocks until the test releases it.
	 */
	protected static class Gate extends OutputStream
	{
		/**
		 * Counted down on each write; with count 1, await( ) returns after the first one.
		 */
		public final CountDownLatch entered = new CountDownLatch( 1 );
		private final CountDownLatch released;
		public volatile Thread thread;
		public volatile ClassLoader classLoader;

		public Gate( boolean open )
		{
			// An open gate gets count 0, so await( ) in write( ) returns at once and the gate only
			// records the thread.
			released = new CountDownLatch( open ? 0 : 1 );
		}

		public void write( int b ) throws IOException
		{
			// Records the writing thread and its context class loader, so tests can check which
			// thread and loader run the task.
			thread = Thread.currentThread( );
			classLoader = thread.getContextClassLoader( );
			entered.countDown( );
			try
			{
				released.await( );
			}
			catch ( InterruptedException e )
			{
				throw new IOException( e );
			}
		}

		public void write( byte[] b, int off, int len ) throws IOException
		{
			// Only the first byte is passed on, so a bulk write blocks once and no data is kept.
			write( b[off] );
		}

		public void release( )
		{
			released.countDown( );
		}
	}
}
