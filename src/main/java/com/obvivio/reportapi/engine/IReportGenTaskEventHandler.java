package com.obvivio.reportapi.engine;

/**
 * This handler provides internal information used between report generation
 * task and viewing task. 
 */
public interface IReportGenTaskEventHandler extends ITaskEventHandler {
	
	/**
	 * Event codes passed to ITaskEventHandler.onEvent. They start at 101 to stay clear of the base
	 * codes -1 to 6, so one eventType can carry either kind.
	 */
	public final static int REPORT_GENERATION_PAGE_START = 101;
	public final static int REPORT_GENERATION_PAGE_FINISH = 102; 
	
	/**
	 * View task can call this API to wait for report generation. Current viewing 
	 * task will be blocked on the view task's execution queue until report 
	 * generation task signal neccessary event to awake the view task.
	 */
	public void waitForGeneration();
	
	/**
	 * Report generation can set the page number which blocking viewing task. View
	 * task can call this page number to optimize waiting process. This call reset
	 * requested page to be -1 if HTML viewing asks for page with unexisted page number, 
	 * the requested number will be kept only if report generation task ask viewing
	 * task to satisfy this request. So viewing task no need to reset it back to -1.
	 */
	public void setBlockingPageNumber(long previousNumber, long requestedNumber);
	
	/**
	 * Resume wait
	 */
	public void resumeWait();
}
