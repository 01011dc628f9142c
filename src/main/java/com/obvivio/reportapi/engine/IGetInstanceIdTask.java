package com.obvivio.reportapi.engine;

import java.util.Map;

/**
 * This interface defines client interface of task which do get document
 * instanceId
 * 
 * 
 */
public interface IGetInstanceIdTask extends IReportDocumentOperationTask {

	/**
	 * Sets the properties with some option like "editable"
	 * 
	 * @param properties
	 */
	public void setProperties(Map properties);

	/**
	 * When the task has been executed, after get this instanceId, user can use
	 * this instanceId to Shared Engine to release the sourceDocument
	 * 
	 * @return String
	 */
	public String getInstanceId();

}
