package com.obvivio.reportapi.engine;

import java.util.List;

/**
 * This interface defines the client interface of a task which creates report
 * design runnable object
 * 
 * For more usage instruction, please refer to the Developer Guide.
 * 
 */
public interface IGetReportDesignTask extends IReportDocumentOperationTask {

	/**
	 * Gets the report design runnable object after this task has finished to
	 * execute
	 * 
	 * @return Object
	 */
	public Object getReportDesignRunnable();

	/**
	 * Gets the design ACL
	 * 
	 * @return List
	 */
	public List<String> getDesignACL();

	/**
	 * Returns current report design library
	 * 
	 * @return Object
	 */
	public Object getLibrary();

}
