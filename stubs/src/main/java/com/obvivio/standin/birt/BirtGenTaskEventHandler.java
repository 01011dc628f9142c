/*
 * Part of the stand-in "birt" engine (see BirtReportEngine): the event handler shared by a
 * generation task and the view task that shows its document. The generation task's events
 * wake the view task; waitForExecution( ) waits for the view task when there is one.
 */
package com.obvivio.standin.birt;

import com.obvivio.reportapi.engine.IReportGenTaskEventHandler;
import com.obvivio.reportapi.engine.IReportGenerationTask;
import com.obvivio.reportapi.engine.ITaskEventHandler;
import com.obvivio.reportapi.engine.IViewReportTask;
import com.obvivio.reportapi.engine.ReportGenTaskBaseEventHandler;

public class BirtGenTaskEventHandler extends ReportGenTaskBaseEventHandler
{
	public BirtGenTaskEventHandler( IReportGenerationTask genTask, IViewReportTask viewTask )
	{
		super( genTask, viewTask, null );
	}

	public void onEvent( int eventType, int sourceTaskID )
	{
		if ( sourceTaskID == genTask.getTaskID( ) )
		{
			if ( eventType == IReportGenTaskEventHandler.REPORT_GENERATION_PAGE_FINISH )
				notifyPageDone( );
			else if ( eventType >= ITaskEventHandler.TASK_EXECUTION_FAILED
					&& eventType <= ITaskEventHandler.TASK_EXECUTION_FINISH )
				notifyReportFinished( );
			if ( viewTask != null )
				return;
		}
		super.onEvent( eventType, sourceTaskID );
	}
}
