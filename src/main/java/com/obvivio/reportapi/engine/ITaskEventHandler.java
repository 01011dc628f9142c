package com.obvivio.reportapi.engine;

public interface ITaskEventHandler {
	
	/**
	 * Event codes for onEvent. 0 is unused, and IReportGenTaskEventHandler adds 101 and 102. They
	 * are separate from the ITask states: 4 means TASK_EXECUTION_FAILED here but CANCELLING in
	 * ITask.
	 */
	public static final int TASK_INVALID_STATE = -1;
	
	public static final int TASK_WAIT_FOR_DEPENDENT_TASK = 1;
	
	public static final int TASK_PREPARAION_DONE = 2;
	
	public static final int TASK_EXECUTION_START = 3;
	
	public static final int TASK_EXECUTION_FAILED = 4;
	
	public static final int TASK_EXECUTION_CANCELLED = 5;
	
	public static final int TASK_EXECUTION_FINISH = 6;
	
	/**
	 * Get call from task when needs some dependent task to run before it starts
	 * doTask method. This can be either image task and viewing task or viewing
	 * task and report generation task. 
	 */
	public void waitForDependentTask();
	
	
	/**
	 * Get task object
	 */
	public ITask getTask();

	/**
	 * Get notification from other tasks about their completion state. These tasks
	 * can be image task for viewing's dependency or report generation task for 
	 * viewing dependency.
	 */
	public void onEvent(int eventType, int sourceTaskID);
	
	/**
	 * Blocks the caller while it waits on the task's execution.
	 */
	public void waitForExecution();

	/**
	 * Blocks the caller while it waits on the task's preparation.
	 */
	public void waitForPreparation();	
}
