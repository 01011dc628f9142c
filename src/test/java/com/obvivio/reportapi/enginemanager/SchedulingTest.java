/*
 * Checks how the manager schedules tasks. Dashboard tasks are grouped into work units by archive
 * id, and the task queue holds at most 200 entries. Tasks the executor rejects wait in the queue.
 * Housekeeping cancels tasks past their queue and run timeouts. Tasks can be cancelled by task id
 * or by SOAP request id.
 */
package com.obvivio.reportapi.enginemanager;

import com.obvivio.reportapi.JremTestBase;
import com.obvivio.reportapi.engine.IReportGenerationTask;
import com.obvivio.reportapi.engine.ITask;
import com.obvivio.reportapi.engine.IViewReportTask;
import com.obvivio.reportapi.engine.TaskEventHandler;
import com.obvivio.standin.birt.BirtGenTaskEventHandler;
import com.obvivio.standin.server.SessionInfo;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.util.concurrent.Callable;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.Test;

import static org.junit.Assert.*;

public class SchedulingTest extends JremTestBase
{
	/**
	 * A dashboard session with the given archive id; the archive id decides which work unit the
	 * task joins.
	 */
	private IViewReportTask dashboardView( String archiveFileId, OutputStream out ) throws Exception
	{
		return view( "/Sales.rptdesign", session( "dashboard", archiveFileId ), out );
	}

	private static String stateOf( ITask task )
	{
		return ITask.taskStateNames[task.getState( )];
	}

	@Test
	public void dashboardTasksAreScheduledByWorkUnit( ) throws Exception
	{
		// One worker thread, which the first task holds inside the gate.
		start( "MaxThreadNum=1" );
		Gate gate = new Gate( false );
		IViewReportTask first = dashboardView( "a", gate );
		IViewReportTask sameArchive = dashboardView( "a", new ByteArrayOutputStream( ) );
		IViewReportTask otherArchive = dashboardView( "b", new ByteArrayOutputStream( ) );
		TaskEventHandler sameArchiveHandler = handle( sameArchive );
		TaskEventHandler otherArchiveHandler = handle( otherArchive );

		first.submit( );
		gate.entered.await( );
		otherArchive.submit( );
		sameArchive.submit( );
		// The other archive's task waits in the task queue, while the same archive's task stays
		// Preparing and is not queued, so the queue length is 1.
		assertEquals( "Queuing", stateOf( otherArchive ) );
		assertEquals( "Preparing", stateOf( sameArchive ) );
		assertEquals( 1, jrem.getTaskQueueLength( ) );

		// With otherArchive, these 199 fill the queue to 200 entries, so the next submit throws
		// 17006.
		for ( int i = 1; i < 200; i++ )
			dashboardView( "archive" + i, new ByteArrayOutputStream( ) ).submit( );
		IViewReportTask overflow = dashboardView( "overflow", new ByteArrayOutputStream( ) );
		try
		{
			overflow.submit( );
			fail( "queued past the queue size" );
		}
		catch ( JREMException e )
		{
			assertEquals( 17006, e.getErrorCode( ) );
		}
		// A rejected task is not registered with the manager.
		assertNull( jrem.getTask( overflow.getTaskID( ) ) );

		gate.release( );
		sameArchiveHandler.waitForExecution( );
		otherArchiveHandler.waitForExecution( );
		assertEquals( "Finished", stateOf( sameArchive ) );
		assertEquals( "Finished", stateOf( otherArchive ) );
	}

	@Test
	public void tasksTheExecutorRejectsWaitInTheQueue( ) throws Exception
	{
		// two work units: the executor holds eight threads and one queued task; the three others
		// wait in the queue, and are tried again only when a task ends or a new one comes
		start( "MaxThreadNum=2" );
		final AtomicInteger rejections = new AtomicInteger( );
		// Counts log records on the RejectedExecutionHandler logger, one for each time the
		// executor turns a task away.
		Handler counter = new Handler( ) {

			public void publish( LogRecord record )
			{
				rejections.incrementAndGet( );
			}

			public void flush( )
			{
			}

			public void close( )
			{
			}
		};
		Logger logger = Logger.getLogger( RejectedExecutionHandler.class.getName( ) );
		logger.addHandler( counter );
		Gate gate = new Gate( false );
		IViewReportTask[] tasks = new IViewReportTask[12];
		for ( int i = 0; i < tasks.length; i++ )
		{
			tasks[i] = dashboardView( "a", gate );
			tasks[i].submit( );
		}
		// Tasks 9 to 11 cannot be placed by the executor and stay Queuing.
		for ( int i = 9; i < tasks.length; i++ )
			assertEquals( "Queuing", stateOf( tasks[i] ) );
		// the dispatcher may still be in the pass the last submit woke
		awaitTrue( ( ) -> jrem.getTaskQueueLength( ) == tasks.length - 9 );
		// Gives the dispatcher time for further passes, so the count below catches rejections that
		// keep repeating.
		Thread.sleep( 300 );
		logger.removeHandler( counter );
		// The rejections stay bounded, here by 144, rather than growing while the tasks wait.
		assertTrue( rejections.get( ) + " rejections", rejections.get( ) <= tasks.length * tasks.length );

		gate.release( );
		for ( IViewReportTask task : tasks )
			awaitTrue( ( ) -> "Finished".equals( stateOf( task ) ) );
		// All worker threads end up idle once every task has finished.
		awaitTrue( ( ) -> jrem.getCurrentThreadBusyCount( ) == 0 );
	}

	@Test
	public void housekeepingCancelsTasksPastTheirTimeouts( ) throws Exception
	{
		// Queue and run timeouts of 1, with housekeeping every 1, so both tasks time out within
		// the test.
		start( "MaxThreadNum=1", "taskQTimeout=1", "taskSyncRequestTimeout=1", "monitorThreadSleepInterval=1" );
		Gate gate = new Gate( false );
		final IViewReportTask running = dashboardView( "a", gate );
		TaskEventHandler runningHandler = handle( running );
		// A different archive id keeps this task from joining the running task's work unit, so it
		// waits in the queue.
		IReportGenerationTask queued = generation( "/Reports/Sales.rptdocument", session( "dashboard", "b" ) );
		TaskEventHandler queuedHandler = handle( queued );

		running.submit( );
		gate.entered.await( );
		queued.submit( );
		assertEquals( "Queuing", stateOf( queued ) );

		queuedHandler.waitForExecution( );
		// the housekeeping thread holds the pool while it clears the task
		jrem.getCurrentThreadBusyCount( );
		// The queued task is cancelled with 17049 and removed from the manager.
		assertEquals( "Cancelled", stateOf( queued ) );
		assertEquals( 17049, ( (JREMException) queued.getError( ) ).getErrorCode( ) );
		assertNull( jrem.getTask( queued.getTaskID( ) ) );

		awaitTrue( new Callable<Boolean>( ) {

			public Boolean call( )
			{
				// The running task is still blocked in the gate when it is flagged as timed out
				// with 17048. It ends Cancelled only after the gate is released.
				return running.getTaskTimedOut( );
			}
		} );
		assertEquals( 17048, ( (JREMException) running.getError( ) ).getErrorCode( ) );
		gate.release( );
		runningHandler.waitForExecution( );
		assertEquals( "Cancelled", stateOf( running ) );
	}

	@Test
	public void cancelledTasksEndCancelled( ) throws Exception
	{
		start( "MaxThreadNum=1" );
		Gate gate = new Gate( false );
		SessionInfo blockerSession = session( "rptdocument", null );
		// Lets the blocker be cancelled by its SOAP request id as well as by its task id.
		blockerSession.setSoapRequestId( "request-1" );
		IViewReportTask blocker = view( "/Sales.rptdesign", blockerSession, gate );
		TaskEventHandler blockerHandler = handle( blocker );
		blocker.submit( );
		gate.entered.await( );

		IReportGenerationTask generation = generation( "/Reports/Chain.rptdocument", session( "rptdesign", null ) );
		IViewReportTask view = view( "/Reports/Chain.rptdocument", session( "rptdocument", null ),
				new ByteArrayOutputStream( ) );
		BirtGenTaskEventHandler chainHandler = new BirtGenTaskEventHandler( generation, view );
		generation.setTaskEventHandler( chainHandler );
		view.setTaskEventHandler( chainHandler );
		generation.submit( );
		view.submit( );
		// The chain's id is the id of its first task, the generation.
		assertEquals( generation.getTaskID( ), jrem.addTaskChain( new ITask[] { generation, view } ) );

		// Cancelling by task id reports the task and its new state, Cancelling; cancelling by
		// request id does the same, and an unknown request id is reported as not found.
		assertArrayEquals( new String[] { "Task with taskId=" + generation.getTaskID( ) + " is cancelled", "Cancelling" },
				jrem.cancelTask( generation.getTaskID( ) ) );
		assertArrayEquals( new String[] { "Task with soapRequestID=request-1 is cancelled", "Cancelling" },
				jrem.cancelTask( "request-1" ) );
		assertEquals( "Task with soapRequestID=request-2 is not found", jrem.cancelTask( "request-2" )[0] );

		gate.release( );
		blockerHandler.waitForExecution( );
		chainHandler.waitForExecution( );
		// All three tasks end Cancelled, including the view chained to the cancelled generation.
		assertEquals( "Cancelled", stateOf( blocker ) );
		assertEquals( "Cancelled", stateOf( generation ) );
		assertEquals( "Cancelled", stateOf( view ) );
	}
}
