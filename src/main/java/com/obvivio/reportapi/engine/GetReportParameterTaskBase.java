package com.obvivio.reportapi.engine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * This base class encapsulates the settings and information about "get report
 * parameter" task. The actual implementation, however, will be done by generic
 * or engine specific subclasses.
 */
public abstract class GetReportParameterTaskBase extends
		ReportDocumentOperationTask implements IGetReportParameterTask {
	/** Whether to get execution or view time parameters */
	protected Integer operationType = null;
	/** The execution parameters */
	protected ArrayList executionParam = null;
	/** The view time parameters */
	protected ArrayList viewingParam = null;

	protected boolean paramsWithDynamicPickListOnly = false;

	/**
	 * Indicator for whether to exclude dynamic parameter or not. The dynamic
	 * parameter is for dynamic picklist that is filtered by some preceding
	 * parameter.
	 */
	protected boolean withoutDynamicPickList = false;

	/**
	 * Constructor
	 * 
	 * @param engine
	 *            - container report engine
	 */
	public GetReportParameterTaskBase(IReportEngine engine) {
		super(engine, GET_REPORT_PARAMETER);
	}

	/**
	 * Sets the operation type of this task.
	 * 
	 * @param operationType
	 *            EXECUTION_PARAMETER, VIEWTIME_PARAMETER, or BOTH_PARAMETER.
	 */
	public void setOperationType(int operationType) {
		// Boxed so that null means no type was set; dumpTask then prints an empty value.
		this.operationType = new Integer(operationType);
	}

	/**
	 * Returns the execution parameters, with parameters of the same group
	 * placed together.
	 * 
	 * @return List of ReportParameter
	 */
	public List getExecutionParameters() {
		// Returns null when no execution parameters were set, and otherwise a new list.
		return groupParameters(executionParam);
	}

	/**
	 * Returns the view time parameters, with parameters of the same group
	 * placed together.
	 * 
	 * @return List of ReportParamemeter
	 */
	public List getViewingParameters() {
		return groupParameters(viewingParam);
	}

	// Parameters of a group are placed at the position of the group's first
	// member; STRUCTURE and TABLE parameters are never grouped.
	private List groupParameters(List allParams) {

		// Null passes through as null, whereas getAllParameters returns an empty list.
		if (allParams == null) {
			return null;
		}

		Map groupedParams = new HashMap();
		List groupedParamsList = new ArrayList();

		// Example: [a(g1), b, c(g1), d(g2)] becomes [a, c, b, d]. Grouped parameters move up
		// beside their group's first member, and the relative order inside each group is kept.
		for (Iterator it = allParams.iterator(); it.hasNext();) {
			ReportParameter param = (ReportParameter) it.next();
			int type = param.getDataType();

			if ((type == ReportParameter.STRUCTURE) || (type == ReportParameter.TABLE)) {
				groupedParamsList.add(param);
			} else {

				String groupName = param.getGroupName();

				// An empty group name counts as no group.
				if (groupName == null || groupName.length() <= 0) {
					groupedParamsList.add(param);
				} else {
					List groupParams = (List) groupedParams.get(groupName);

					// The first member of a group reserves the group's slot by adding the shared
					// list to the ordered list; later members only append to that list.
					if (groupParams == null) {
						groupParams = new ArrayList();
						groupedParams.put(groupName, groupParams);
						groupedParamsList.add(groupParams);
					}

					groupParams.add(param);
				}
			}
		}

		List returnParams = new ArrayList(); // ReportParameter

		for (Iterator it = groupedParamsList.iterator(); it.hasNext();) {
			Object element = it.next();

			// The ordered list mixes single parameters with group lists, so group lists are
			// flattened here.
			if (element instanceof List) {
				returnParams.addAll((List) element);
			} else {
				returnParams.add(element);
			}
		}

		return returnParams;
	}

	/**
	 * Returns an array of all (execution and view time) parameters.
	 * 
	 * @return List of ReportParamemeter
	 */
	public List getAllParameters() {
		// Execution parameters come before viewing ones, and no grouping is applied. A parameter
		// present in both lists appears twice.
		ArrayList allParams = new ArrayList();

		if (executionParam != null) {
			allParams.addAll(executionParam);
		}
		if (viewingParam != null) {
			allParams.addAll(viewingParam);
		}
		return allParams;
	}

	/**
	 * This method is used to notify engine only returns parameters with dynamic
	 * pick list.
	 * 
	 * @param flag
	 *            The flag to indicate whether only parameters with dynamic
	 *            pick list will be returned or not. Default is "false".
	 */
	public void setParamsWithPickListOnly(boolean flag) {
		paramsWithDynamicPickListOnly = flag;
	}

	/**
	 * This method is used to remove the dynamic pickList.
	 * 
	 * @param flag
	 *            The flag. If true, the dynamic pickList will be excluded.
	 *            Default is "false".
	 */
	public void setWithoutDynamicPickList(boolean flag) {
		withoutDynamicPickList = flag;
	}

	/**
	 * This method is used for debug. It returns string with all the information
	 * about this task.
	 * 
	 * @return String
	 * 
	 */
	public String dumpTask() {

		String newline = System.getProperty("line.separator"); //$NON-NLS-1$
		String returnStr = "", paramInfo = ""; //$NON-NLS-1$ //$NON-NLS-2$
		paramInfo = "operationType=" //$NON-NLS-1$
				+ ((operationType == null) ? "" : operationType.toString()); //$NON-NLS-1$

		// Without a report file the dump is an empty string, even if parameters are set.
		if (reportFile != null)
			returnStr = reportFile.getFileInfo() + newline + paramInfo + newline
					+ dumpTaskGeneralInfo() + newline + "viewingParam:" //$NON-NLS-1$
					+ dumpListData(viewingParam) + "executionParam:" //$NON-NLS-1$
					+ dumpListData(executionParam);

		return returnStr;
	}

}
