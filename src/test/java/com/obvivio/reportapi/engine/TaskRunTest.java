/*
 * Runs tasks through a started JREM on the temporary volume. It covers worker threads and task
 * states, evaluation of {pattern} output names, a view chained to the generation of its document,
 * parameter grouping, and per-volume class loaders. It also covers reference counts on transient
 * documents and usage reported to the monitor service.
 */
package com.obvivio.reportapi.engine;

import com.obvivio.common.util.FileType;
import com.obvivio.reportapi.JremTestBase;
import com.obvivio.reportapi.enginemanager.ClassLoaderPool;
import com.obvivio.reportapi.enginemanager.JREMException;
import com.obvivio.repository.file.IOutputRepositoryFile;
import com.obvivio.standin.birt.BirtGenTaskEventHandler;
import com.obvivio.standin.birt.BirtReportEngine;
import com.obvivio.standin.server.SessionInfo;
import com.obvivio.transientstore.ITransientFile;
import com.obvivio.transientstore.TransientManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.Test;

import static org.junit.Assert.*;

public class TaskRunTest extends JremTestBase
{
	/**
	 * The year a {yyyy} output name is expected to evaluate to.
	 */
	private static final String YEAR = new SimpleDateFormat( "yyyy" ).format( new Date( ) );

	@Test
	public void tasksRunOnTheWorkerThreads( ) throws Exception
	{
		start( "MaxThreadNum=2" );
		// A closed gate holds the view's worker thread in its first write until release( ).
		Gate gate = new Gate( false );
		IViewReportTask view = view( "/Sales.rptdesign", session( "rptdocument", null ), gate );
		TaskEventHandler handler = handle( view );

		view.submitForPrepare( );
		handler.waitForPreparation( );
		view.submit( );
		// Once the worker is inside the write, the task must be in the Executing state and
		// registered with the manager.
		gate.entered.await( );
		assertNotSame( Thread.currentThread( ), gate.thread );
		assertEquals( "Executing", ITask.taskStateNames[view.getState( )] );
		assertSame( view, jrem.getTask( view.getTaskID( ) ) );
		gate.release( );
		handler.waitForExecution( );
		assertEquals( "Finished", ITask.taskStateNames[view.getState( )] );

		// No report file is set, so the task fails; JREMExceptionTest shows that code 17034
		// formats as "The task failed".
		IViewReportTask broken = view( null, session( "rptdocument", null ), new ByteArrayOutputStream( ) );
		run( broken );
		assertEquals( 17034, ( (JREMException) broken.getError( ) ).getErrorCode( ) );

		jrem.shutdown( false, 1 );
		// Shutting down removes finished tasks from the manager's registry, while the view keeps
		// its null error.
		assertNull( jrem.getTask( view.getTaskID( ) ) );
		assertNull( view.getError( ) );
	}

	@Test
	public void generationWritesTheDocumentUnderTheEvaluatedName( ) throws Exception
	{
		start( );
		SessionInfo session = session( "rptdesign", null );
		IReportGenerationTask generation = generation( "/Reports/Sales {yyyy}.rptdocument", session );
		// The parameter value appears in the document text the generation writes.
		generation.setParameters( Arrays.asList( new ReportParameterValue( "REGION", "North" ) ) );
		run( generation );

		assertNull( generation.getError( ) );
		assertEquals( IReportGenerationTask.EXE_STATUS_DONE, generation.getExecutionStatus( ) );
		assertEquals( "/Reports/Sales " + YEAR + ".rptdocument", generation.getOutputFile( ).getLogicalPath( ) );
		assertEquals( "Sales report for region North, 2026\nOrders: 120\n---\n"
				+ "Totals for region North, 2026\nRevenue: 48,000\n",
				read( "Reports/Sales " + YEAR + ".rptdocument" ) );
		// The name with the unevaluated pattern is never created on the volume.
		assertFalse( new File( volumeFolder, "Reports/Sales {yyyy}.rptdocument" ).exists( ) );

		// A brace with no closing brace fails the task with 17091 and status FAILED.
		IReportGenerationTask unbalanced = generation( "/Reports/Sales {yyyy.rptdocument", session );
		run( unbalanced );
		assertEquals( 17091, ( (JREMException) unbalanced.getError( ) ).getErrorCode( ) );
		assertEquals( IReportGenerationTask.EXE_STATUS_FAILED, unbalanced.getExecutionStatus( ) );

		// An unknown pattern in the path is left as it is, but the same pattern in a version name
		// throws 17047.
		IOutputRepositoryFile unknownPattern = volume.createRepositoryFile( "/Reports/Sales {qq}.rptdocument", session );
		JremUtil.evaluateRepositoryFile( unknownPattern, Locale.ENGLISH );
		assertEquals( "/Reports/Sales {qq}.rptdocument", unknownPattern.getLogicalPath( ) );

		IOutputRepositoryFile badVersion = volume.createRepositoryFile( "/Reports/Sales.rptdocument", session );
		badVersion.setVersionName( "v{qq}" );
		try
		{
			JremUtil.evaluateRepositoryFile( badVersion, Locale.ENGLISH );
			fail( "accepted a bad version name" );
		}
		catch ( JREMException e )
		{
			assertEquals( 17047, e.getErrorCode( ) );
		}
	}

	@Test
	public void viewWaitsForTheGenerationOfItsDocument( ) throws Exception
	{
		start( "MaxThreadNum=2" );
		SessionInfo session = session( "rptdesign", null );
		IReportGenerationTask generation = generation( "/Reports/Sales.rptdocument", session );
		ByteArrayOutputStream out = new ByteArrayOutputStream( );
		IViewReportTask view = view( "/Reports/Sales.rptdocument", session( "rptdocument", null ), out );
		view.setOutputFile( volume.createRepositoryFile( "/Views/Sales {yyyy}.txt", session ) );
		// One handler for both tasks. The view is submitted first, so it has to wait for the
		// generation to write its document before it can read it.
		BirtGenTaskEventHandler handler = new BirtGenTaskEventHandler( generation, view );
		generation.setTaskEventHandler( handler );
		view.setTaskEventHandler( handler );

		view.submit( );
		generation.submit( );
		handler.waitForExecution( );

		assertNull( view.getError( ) );
		assertEquals( read( "Reports/Sales.rptdocument" ), new String( out.toByteArray( ), StandardCharsets.UTF_8 ) );
		// The view's output file name is evaluated too, and the file holds the same text as the
		// document.
		assertEquals( "/Views/Sales " + YEAR + ".txt", view.getOutputFile( ).getLogicalPath( ) );
		assertEquals( read( "Reports/Sales.rptdocument" ), read( "Views/Sales " + YEAR + ".txt" ) );

		// a generation that ends while the viewer waits for the handler's lock is not waited for
		BirtGenTaskEventHandler pending = new BirtGenTaskEventHandler( generation, null );
		// A handler with no view that waits for page 1 with a timeout of 30.
		pending.setBlockingPageNumber( 1, 30 );
		Thread waiter = new Thread( pending::waitForGeneration );
		// Holding the handler's lock keeps the waiter BLOCKED on entry. The generation is marked
		// finished before the waiter gets the lock, so the waiter must see that and return rather
		// than wait.
		synchronized ( pending.reportGenEvent )
		{
			waiter.start( );
			awaitTrue( ( ) -> waiter.getState( ) == Thread.State.BLOCKED );
			pending.notifyReportFinished( );
		}
		waiter.join( 5000 );
		assertFalse( waiter.isAlive( ) );
	}

	@Test
	public void parametersOfAGroupStandTogether( ) throws Exception
	{
		// Writes a design where group g is split by c; s is a STRUCTURE parameter in g.
		Files.write( new File( volumeFolder, "Params.rptdesign" ).toPath( ), Arrays.asList(
				"param a = 1", "param b group g = 2", "param s type STRUCTURE group g = 3",
				"param c = 4", "param d group g = 5" ) );
		start( );
		IGetReportParameterTask task = (IGetReportParameterTask) jrem.newTask(
				new TaskInfo( ITask.GET_REPORT_PARAMETER, "rptdesign" ) );
		SessionInfo session = session( "rptdesign", null );
		task.setSessionInfo( session );
		task.setReportFile( volume.getRepositoryFile( "/Params.rptdesign", session ) );
		run( task );

		// Execution order gathers group g at its first member b, with the STRUCTURE parameter s
		// after the other group members. The full list keeps the file order.
		assertEquals( "[a, b, d, s, c]", names( task.getExecutionParameters( ) ) );
		assertEquals( "[a, b, s, c, d]", names( task.getAllParameters( ) ) );
		// Index 4 of the full list is d, whose default is 5.
		assertEquals( "5", ( (ReportParameter) task.getAllParameters( ).get( 4 ) ).getDefaultValue( ) );
	}

	private static String names( List parameters )
	{
		List<String> names = new ArrayList<String>( );
		for ( Object parameter : parameters )
			names.add( ( (ReportParameter) parameter ).getName( ) );
		return names.toString( );
	}

	@Test
	public void tasksRunWithTheClassLoaderOfTheirVolumeAndFileType( ) throws Exception
	{
		// A RPTDESIGN folder under the volume's classpath folder, holding one empty jar.
		File designClassPath = new File( volumeFolder, "classpath/RPTDESIGN" );
		designClassPath.mkdirs( );
		File designJar = new File( designClassPath, "design.jar" );
		designJar.createNewFile( );
		start( );
		ClassLoaderPool pool = jrem.getClassLoaderPool( );

		URLClassLoader loader = pool.getURLClassLoader( "vol", "rptdocument" );
		// The loader for "rptdocument" lists the RPTDESIGN folder, then its jar, and has the
		// engine's class loader as parent.
		assertEquals( Arrays.asList( designClassPath.toURI( ).toURL( ), designJar.toURI( ).toURL( ) ),
				Arrays.asList( loader.getURLs( ) ) );
		assertSame( BirtReportEngine.class.getClassLoader( ), loader.getParent( ) );
		// The pool caches the loader and returns the same instance again.
		assertSame( loader, pool.getURLClassLoader( "vol", "rptdocument" ) );
		Gate gate = new Gate( true );
		// An open gate records the worker's context class loader, which must be the pool's loader.
		run( view( "/Sales.rptdesign", session( "rptdocument", null ), gate ) );
		assertSame( loader, gate.classLoader );

		File volumeJar = new File( volumeFolder, "classpath/lib.jar" );
		volumeJar.createNewFile( );
		// After the volume loader is invalidated, a new file type loader is built. Its parent is a
		// volume loader whose second URL is the new lib.jar.
		pool.invalidateVolumeCL( "vol" );
		URLClassLoader rebuilt = pool.getURLClassLoader( "vol", "rptdocument" );
		assertNotSame( loader, rebuilt );
		assertEquals( volumeJar.toURI( ).toURL( ), ( (URLClassLoader) rebuilt.getParent( ) ).getURLs( )[1] );
		pool.invalidateFileTypeCL( "vol", "rptdocument" );
		assertNotSame( rebuilt, pool.getURLClassLoader( "vol", "rptdocument" ) );
	}

	@Test
	public void transientDocumentsAreHeldWhileInUse( ) throws Exception
	{
		// The nanoTime part keeps each run's transient name distinct.
		String name = TransientManager.TRANSIENT_PREFIX + "Held" + System.nanoTime( ) + ".rptdocument";
		File file = TransientManager.getInstance( ).getFile( name );
		file.getParentFile( ).mkdirs( );
		Files.write( file.toPath( ), Arrays.asList( "transient page" ) );
		ITransientFile transientFile = (ITransientFile) TransientManager.getInstance( ).getTransientItem( name );
		start( );

		ByteArrayOutputStream out = new ByteArrayOutputStream( );
		IViewReportTask view = view( name, session( "rptdocument", null ), out );
		// Creating the view task already holds one reference; shutdown brings the count back to 0.
		assertEquals( 1, transientFile.getReferenceCount( ) );
		run( view );
		jrem.shutdown( false, 1 );

		assertEquals( 0, transientFile.getReferenceCount( ) );
		assertEquals( "transient page\n", new String( out.toByteArray( ), StandardCharsets.UTF_8 ) );
		file.delete( );
	}

	@Test
	public void taskUsageReachesTheMonitorServiceAndDataCounters( ) throws Exception
	{
		start( );
		BirtReportEngine birt = birt( );
		SessionInfo session = session( "rptdesign", null );
		run( generation( "/Reports/Sales.rptdocument", session ) );
		IReportGenerationTask dataDesign = generation( "/Reports/Data.rptdocument", session );
		// The second generation runs as a data design, so both kinds of task report usage.
		dataDesign.setFileType( FileType.DATADESIGN );
		run( dataDesign );
		jrem.shutdown( false, 1 );

		long size = new File( volumeFolder, "Reports/Sales.rptdocument" ).length( );
		// The engine's first data-out counter equals the size of the Sales document.
		assertEquals( size, birt.getData( ).getDataOut( )[0] );
		assertEquals( 2, monitor.getUpdates( ).size( ) );
		// each task reports from its own worker thread, in either order
		String expected = IMonitorService.DATA + " ||-||||Report generation||RPTDESIGN||vol||" + size + "||";
		assertTrue( monitor.getUpdates( ).toString( ),
				monitor.getUpdates( ).stream( ).anyMatch( update -> update.startsWith( expected ) ) );
	}
}
