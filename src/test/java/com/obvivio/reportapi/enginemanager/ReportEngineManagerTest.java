/*
 * Checks ReportEngineManager's life cycle: startup without a root or twice, loading engines from
 * the root or through a servlet context, and creating tasks with their timeouts. It also checks
 * shutdown with and without a grace period, and passing configuration changes and offline volumes
 * to engines.
 */
package com.obvivio.reportapi.enginemanager;

import com.obvivio.reportapi.JremTestBase;
import com.obvivio.reportapi.engine.IReportEngine;
import com.obvivio.reportapi.engine.ITask;
import com.obvivio.reportapi.engine.Task;
import com.obvivio.reportapi.engine.TaskInfo;
import com.obvivio.standin.birt.BirtGenerationTask;
import com.obvivio.standin.birt.BirtReportEngine;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.junit.Test;
import org.springframework.core.io.FileSystemResourceLoader;
import org.springframework.mock.web.MockServletContext;

import static org.junit.Assert.*;

public class ReportEngineManagerTest extends JremTestBase
{
	@Test
	public void startupLoadsTheEnginesOfTheRoot( ) throws Exception
	{
		try
		{
			// The root is not set on this fresh instance, so startup fails with 17001.
			ReportEngineManager.getInstance( ).startup( configs( ) );
			fail( "started without a root" );
		}
		catch ( JREMException e )
		{
			assertEquals( 17001, e.getErrorCode( ) );
			assertEquals( "The JREM root folder is not set.", e.getMessage( ) );
		}
		// Destroyed so start( ) below gets a new instance.
		ReportEngineManager.DestroyInstance( );

		ReportEngineManager.getInstance( ).SetInitLog( true );
		try
		{
			start( "MaxThreadNum=3" );
		}
		finally
		{
			// Restores the root logger to INFO even when start( ) throws.
			Logger.getLogger( "" ).setLevel( Level.INFO );
		}
		assertEquals( ReportEngineManager.JREM_STATE_STARTED, jrem.getState( ) );
		BirtReportEngine birt = birt( );
		// The engine root is the engines/birt folder under the JREM root.
		assertEquals( root.getPath( ) + "/engines/birt", birt.getEngineRoot( ) );
		assertEquals( "birt", birt.getReportEngineConfig( ).getEngineName( ) );
		assertTrue( birt.isFileTypeSupported( "rptdesign" ) );
		assertEquals( 3, jrem.getMaxThreads( ) );
		// The init log set before startup has written to log/jrem.log under the root.
		assertTrue( new File( root, "log/jrem.log" ).length( ) > 0 );

		try
		{
			// A started manager rejects a second startup with 17004, naming both states.
			jrem.startup( configs( ) );
			fail( "started twice" );
		}
		catch ( JREMException e )
		{
			assertEquals( 17004, e.getErrorCode( ) );
			assertEquals( "The operation startup is allowed only in state UNINITIALIZED; "
					+ "the report engine manager is in state STARTED.", e.getMessage( ) );
		}
	}

	@Test
	public void enginesLoadThroughAServletContext( ) throws Exception
	{
		ArrayList configs = configs( );
		( (ReportEngineConfig) configs.get( 0 ) ).setServletContext(
				new MockServletContext( "file:" + temp.getRoot( ).getAbsolutePath( ), new FileSystemResourceLoader( ) ) );
		jrem = ReportEngineManager.getInstance( );
		jrem.setJREMRoot( "/jrem" );
		jrem.startup( configs );

		assertTrue( jrem.underWebContainer( ) );
		// Under a web container the engine root stays the context path "/jrem/engines/birt".
		assertEquals( "/jrem/engines/birt", birt( ).getEngineRoot( ) );
	}

	@Test
	public void newTaskCreatesTheTaskOfTheSupportingEngine( ) throws Exception
	{
		start( "PRELOAD_ENGINE_LIST=", "taskRuntimeTimeout=70", "taskSyncRequestTimeout=50", "taskQTimeout=30" );
		// An empty preload list leaves the engine unloaded after startup, yet newTask below still
		// finds it.
		assertNull( jrem.getReportEngine( "birt" ) );

		ITask generation = jrem.newTask( new TaskInfo( ITask.REPORT_GENERATION, "rptdesign" ) );
		assertTrue( generation instanceof BirtGenerationTask );
		assertEquals( "Preparing", ITask.taskStateNames[generation.getState( )] );
		// A generation task takes its run timeout from taskRuntimeTimeout (70). The viewing task
		// below takes it from taskSyncRequestTimeout (50). Both take the queue timeout from
		// taskQTimeout (30).
		assertEquals( 70, generation.getTaskExecExpirationTime( ) );
		assertEquals( 30, generation.getTaskQueueExpirationTime( ) );
		// The transient log names the file type in upper case between the "||" separators.
		assertTrue( ( (Task) generation ).getTrasientLog( ).contains( "||RPTDESIGN||" ) );
		assertEquals( 50, jrem.newTask( new TaskInfo( ITask.REPORT_VIEWING, "rptdocument" ) )
				.getTaskExecExpirationTime( ) );

		try
		{
			// No engine supports GET_TOC for rptdocument, so newTask throws 17003.
			jrem.newTask( new TaskInfo( ITask.GET_TOC, "rptdocument" ) );
			fail( "created an unsupported task" );
		}
		catch ( JREMException e )
		{
			assertEquals( 17003, e.getErrorCode( ) );
			assertEquals( "No report engine supports file type RPTDOCUMENT for the task type Get table of content.",
					e.getMessage( ) );
		}
	}

	@Test
	public void shutdownStopsTheEnginesAndThreads( ) throws Exception
	{
		start( );
		run( generation( "/Reports/Sales.rptdocument", session( "rptdesign", null ) ) );
		BirtReportEngine birt = birt( );
		assertTrue( birt.isStarted( ) );

		jrem.shutdown( false, 1 );

		assertEquals( ReportEngineManager.JREM_STATE_UNINITIALIZED, jrem.getState( ) );
		assertFalse( birt.isStarted( ) );
		assertEquals( 0, jrem.getCurrentThreadCount( ) );
		// Every pool and housekeeping thread must end within 10 s of the shutdown.
		for ( Thread thread : Thread.getAllStackTraces( ).keySet( ) )
		{
			if ( thread instanceof ThreadPool || thread instanceof ThreadPoolHouseKeepingThread )
			{
				thread.join( 10000 );
				assertFalse( thread.getName( ) + " is left", thread.isAlive( ) );
			}
		}

		ReportEngineManager.DestroyInstance( );
		assertNotSame( jrem, ReportEngineManager.getInstance( ) );
		start( );
		assertEquals( ReportEngineManager.JREM_STATE_STARTED, jrem.getState( ) );

		// the grace period runs out while a task still runs
		Gate gate = new Gate( false );
		view( "/Sales.rptdesign", session( "rptdocument", null ), gate ).submit( );
		gate.entered.await( );
		Thread shutdown = shutdownOnAThread( 1 );
		shutdown.join( 10000 );
		assertFalse( "shutdown(false, 1) did not return", shutdown.isAlive( ) );
		assertEquals( ReportEngineManager.JREM_STATE_UNINITIALIZED, jrem.getState( ) );
		gate.release( );

		// with no grace period, it returns once the pool's threads are gone; tried ten times, as a
		// shutdown not told of their end returns only when the last one ends before it looks again
		for ( int i = 0; i < 10; i++ )
		{
			ReportEngineManager.DestroyInstance( );
			start( );
			Gate held = new Gate( false );
			view( "/Sales.rptdesign", session( "rptdocument", null ), held ).submit( );
			held.entered.await( );
			Thread unlimited = shutdownOnAThread( 0 );
			// Waits until the shutdown thread is parked in STOPPING; it must stay alive until the
			// held task's thread ends.
			awaitTrue( ( ) -> jrem.getState( ) == ReportEngineManager.JREM_STATE_STOPPING
					&& unlimited.getState( ) != Thread.State.RUNNABLE );
			assertTrue( unlimited.isAlive( ) );
			held.release( );
			unlimited.join( 10000 );
			assertFalse( "shutdown(false, 0) did not return", unlimited.isAlive( ) );
			assertEquals( ReportEngineManager.JREM_STATE_UNINITIALIZED, jrem.getState( ) );
		}
	}

	/**
	 * Runs shutdown on a daemon thread, so a shutdown that never returns does not keep the JVM
	 * alive. The checked JREMException is wrapped because a Runnable cannot throw it.
	 */
	private Thread shutdownOnAThread( final int gracePeriod )
	{
		Thread thread = new Thread( ( ) -> {
			try
			{
				jrem.shutdown( false, gracePeriod );
			}
			catch ( JREMException e )
			{
				throw new IllegalStateException( e );
			}
		} );
		thread.setDaemon( true );
		thread.start( );
		return thread;
	}

	@Test
	public void configurationChangesReachTheirEngine( ) throws Exception
	{
		start( );
		ConfigurationChange unknown = new ConfigurationChange( );
		unknown.setEngineName( "nosuch" );
		ConfigurationChange change = new ConfigurationChange( );
		change.setEngineName( "birt" );

		// The change for an unknown engine is skipped; the one for "birt" is handed to that
		// engine.
		jrem.onConfigChange( new ArrayList( Arrays.asList( unknown, change ) ) );

		assertSame( change, birt( ).getLastConfigurationChange( ) );
	}

	@Test
	public void enginesAreFoundByFileTypeAndGetOfflineVolumes( ) throws Exception
	{
		start( );
		IReportEngine birt = birt( );
		assertSame( birt, jrem.getReportEngineForFileType( "rptdocument" ) );
		// No engine supports "xls", so the lookup gives null.
		assertNull( jrem.getReportEngineForFileType( "xls" ) );
		assertTrue( birt.isTaskSupported( new TaskInfo( ITask.GET_REPORT_PARAMETER, "rptdesign" ) ) );
		assertFalse( birt.isTaskSupported( new TaskInfo( ITask.GET_REPORT_PARAMETER, "rptdocument" ) ) );

		Set<String> offline = Collections.singleton( "vol2" );
		jrem.notifyOfflineVolumes( offline );
		// The engine receives the same set instance.
		assertSame( offline, birt( ).getOfflineVolumes( ) );
	}
}
