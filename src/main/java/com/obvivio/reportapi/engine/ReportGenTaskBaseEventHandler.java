/*
 * Lets view and print tasks wait on a report generation task. Page waiters block on reportGenEvent
 * until generation is done or, for progressive reports, until the blocking page is reached.
 * Dependent tasks are released separately through the inherited wait object.
 */
package com.obvivio.reportapi.engine;

public abstract class ReportGenTaskBaseEventHandler extends TaskEventHandler
		implements IReportGenTaskEventHandler
{
	protected IReportGenerationTask genTask = null;
	protected IViewReportTask viewTask = null;
	protected IViewReportTask printTask = null;
	protected long blockingPageNum = 0L;
	protected long timeout = 0L;
	protected boolean reportGenNotified = false;
	protected Object reportGenEvent = new Object( );
	protected boolean viewTaskDone = true;
	protected boolean printTaskDone = true;

	public ReportGenTaskBaseEventHandler( IReportGenerationTask repGenTask )
	{
		super( repGenTask );
		genTask = repGenTask;
	}

	/**
	 * With a generation task present, the view and print tasks are marked as having a required
	 * task, and their done flags start false.
	 */
	public ReportGenTaskBaseEventHandler( IReportGenerationTask repGenTask,
			IViewReportTask viewRepTask, IViewReportTask viewForPrintTask )
	{
		super( repGenTask );
		genTask = repGenTask;
		viewTask = viewRepTask;
		printTask = viewForPrintTask;

		if ( genTask != null )
		{
			dependentTaskDone = false;
		}
		if ( viewTask != null )
		{
			viewTaskDone = false;
			if ( genTask != null )
			{
				viewTask.setHasRequiredTask( true );
			}
		}
		if ( printTask != null )
		{
			printTaskDone = false;
			if ( genTask != null )
			{
				printTask.setHasRequiredTask( true );
			}
		}
	}

	public IReportGenerationTask getRepGenTask( )
	{
		return genTask;
	}

	public IViewReportTask getViewRepTask( )
	{
		return viewTask;
	}

	public IViewReportTask getViewForPrintTask( )
	{
		return printTask;
	}

	/**
	 * Blocks only if a blocking page was set and no notification has arrived. The flag is checked
	 * again under the lock so a notify in between is not missed. A timeout of 0 waits until
	 * notified.
	 */
	public void waitForGeneration( )
	{
		if ( blockingPageNum > 0 && !reportGenNotified )
		{
			synchronized ( reportGenEvent )
			{
				try
				{
					if ( !reportGenNotified )
					{
						reportGenEvent.wait( timeout * 1000 );
					}
				}
				catch ( InterruptedException e )
				{
					Thread.currentThread( ).interrupt( );
				}
			}
		}
	}

	/**
	 * Waits without a time limit, but only while the task state shows the report is neither done
	 * nor at the blocking page.
	 */
	public void resumeWait( )
	{
		synchronized ( reportGenEvent )
		{
			try
			{
				if ( genTask.getExecutionStatus( ) < IReportGenerationTask.EXE_STATUS_DONE
						&& ( !genTask.getIsProgressive( ) || genTask.getCurrentPageNumber( ) < blockingPageNum ) )
				{
					reportGenEvent.wait( );
				}
			}
			catch ( InterruptedException e )
			{
				Thread.currentThread( ).interrupt( );
			}
		}
	}

	/**
	 * Example: with blockingPageNum 3, a progressive report wakes waiters once the current page
	 * reaches 3.
	 */
	protected void notifyPageDone( )
	{
		if ( genTask.getExecutionStatus( ) >= IReportGenerationTask.EXE_STATUS_DONE
				|| ( genTask.getIsProgressive( ) && genTask.getCurrentPageNumber( ) >= blockingPageNum ) )
		{
			synchronized ( reportGenEvent )
			{
				reportGenNotified = true;

				reportGenEvent.notifyAll( );
			}
		}
	}

	/**
	 * Page waiters are woken unconditionally, then dependent tasks are released.
	 */
	protected void notifyReportFinished( )
	{
		synchronized ( reportGenEvent )
		{
			reportGenNotified = true;

			reportGenEvent.notifyAll( );
		}
		notifyWaitingTask( );
	}

	protected void notifyWaitingTask( )
	{
		synchronized ( waitForDependentTaskObject )
		{
			dependentTaskDone = true;

			waitForDependentTaskObject.notifyAll( );
		}
	}

	/**
	 * @param pageNumber the page number to wait for
	 * @param waitTime the maximum time to wait, in seconds
	 */
	public void setBlockingPageNumber( long pageNumber, long waitTime )
	{
		blockingPageNum = pageNumber;
		timeout = waitTime;
	}
}
