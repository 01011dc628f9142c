package com.obvivio.reportapi.engine;

import java.util.List;

/**
 * This interface defines client interface of a task which gets report
 * parameters. The implementation for this interface is generic.
 * 
 * For more usage information, please refer to the Developer Guide.
 * 
 * 
 */
public interface IGetReportParameterTask extends IReportDocumentOperationTask {

	/** Identifier of execution parameter */
	final public static int EXECUTION_PARAMETER = 0;

	/** Identifier of viewing time parameter */
	final public static int VIEWTIME_PARAMETER = 1;

	/** Identifier of both execution and viewing time parameter */
	final public static int BOTH_PARAMETER = 2;

	/**
	 * Sets the operation type of this task.
	 * 
	 * @param operationType
	 *            EXECUTION_PARAMETER, VIEWTIME_PARAMETER, or BOTH_PARAMETER.
	 */
	public void setOperationType(int operationType);

	/**
	 * Returns an array of view time parameters.
	 * 
	 * @return List of ReportParamemeter
	 */
	public List getViewingParameters();

	/**
	 * Returns an array of execution parameters.
	 * 
	 * @return List of ReportParameter
	 */
	public List getExecutionParameters();

	/**
	 * Returns an array of all (execution and view time) parameters.
	 * 
	 * @return List of ReportParamemeter
	 */
	public List getAllParameters();

	/**
	 * This method is used to notify engine only returns parameters with dynamic
	 * pick list.
	 * 
	 * @param flag
	 *            The flag to indicate whether only parameters with dynamic
	 *            pick list will be returned or not. Default is "false".
	 */
	public void setParamsWithPickListOnly(boolean flag);

	/**
	 * This method is used to remove the dynamic pickList. This method
	 * implements the option to stop reportengine returning the dynamic
	 * pickList.
	 * 
	 * @param flag
	 *            The flag. If true, the dynamic pickList will be excluded.
	 *            Default is "false".
	 */
	public void setWithoutDynamicPickList(boolean flag);
}
