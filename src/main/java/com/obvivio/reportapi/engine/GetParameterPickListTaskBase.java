package com.obvivio.reportapi.engine;

import com.obvivio.repository.file.IInputRepositoryFile;

import java.util.ArrayList;
import java.util.List;

/**
 * Base class to get parameter pick list
 * 
 * 
 */
public abstract class GetParameterPickListTaskBase extends Task implements
		IGetParameterPickListTask {

	/**
	 * Passed straight to setWorkingFolder in setFile, so the file and the working folder are
	 * always set together.
	 */
	protected IInputRepositoryFile inputFile = null;
	protected String groupName = null;
	protected String parameterName = null;
	protected ArrayList precedingValues = null;
	protected ArrayList paramPickList = null;
	protected String filter = null;
	protected long startIndex = 0;
	protected long fetchSize = -1;
	/**
	 * Boxed so that null can mean setCountLimit was never called, which is different from a
	 * negative limit that asks for all data.
	 */
	protected Long countLimit = null;
	protected long totalCount = 0;
	/**
	 * Control output the blank value as first value
	 */
	protected boolean appendBlank = true;

	public GetParameterPickListTaskBase(IReportEngine engine) {
		super(engine, GET_PARAMETER_PICKLIST);
	}

	/**
	 * Set the report document
	 * 
	 * @param document
	 *            : {@link IInputRepositoryFile}
	 */
	public void setFile(IInputRepositoryFile document) {
		inputFile = document;
		// The field is assigned first, so inputFile already holds the new file when
		// setWorkingFolder runs.
		setWorkingFolder(inputFile);
	}

	/**
	 * Set the group name of given parameter
	 * 
	 * @param groupName
	 */
	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	/**
	 * Set the name of parameter to get pick list
	 * 
	 * @param paraName
	 */
	public void setParameterName(String paraName) {
		parameterName = paraName;
	}

	/**
	 * Set the preceding values of selected items
	 * 
	 * @param precedingValues
	 *            : {@link List}
	 */
	public void setPrecedingValues(List precedingValues) {
		// The list is copied, so later changes to the caller's list do not reach this task; the
		// elements themselves are shared. Null clears any earlier values.
		if (precedingValues != null)
			this.precedingValues = new ArrayList(precedingValues);
		else
			this.precedingValues = null;
	}

	/**
	 * Get the parameter pick list
	 * 
	 * @return {@link List}
	 */
	public List getParameterPickList() {
		// Returns the field itself, not a copy; it stays null until a subclass fills it.
		return paramPickList;
	}

	/**
	 * Set the filter expression for pick list item
	 * 
	 * @param filterXML
	 *            : The filter expression represented in Xml
	 */
	public void setFilter(String filterXML) {
		filter = filterXML;
	}

	/**
	 * Set the start index of pick list item to fetch
	 * 
	 * @param startIndex
	 */
	public void setStartIndex(long startIndex) {
		this.startIndex = startIndex;
	}

	/**
	 * Set the fetch size
	 * 
	 * @param fetchSize
	 */
	public void setFetchSize(long fetchSize) {
		this.fetchSize = fetchSize;
	}

	/**
	 * This method is used to enable pagination for extended design.
	 * 
	 * set the limit for returned data.
	 * 
	 * @param countLimit
	 *            The limit for returned data. If negative, the limit will be
	 *            ignored. In other words, all data will be returned.
	 * 
	 * @see #getTotalCount()
	 */
	public void setCountLimit(long countLimit) {
		this.countLimit = countLimit;
	}

	/**
	 * On pagination enabled, this method is used to get the "totalCount"
	 * attribute in the right part of the return result Xml String. It will
	 * provide the maximum row number of a query which it can fetch back.
	 * 
	 * @return total count of rows in a list.
	 */
	public long getTotalCount() {
		return totalCount;
	}

	/**
	 * This method is used for debug. It returns string with all the information
	 * about this task.
	 * 
	 * @see ITask#dumpTask().
	 */
	public String dumpTask() {

		String newline = System.getProperty("line.separator"); //$NON-NLS-1$
		String returnStr = "", parameterInfo = ""; //$NON-NLS-1$ //$NON-NLS-2$

		parameterInfo = "groupName=" + groupName + newline + " paraName=" //$NON-NLS-1$ //$NON-NLS-2$
				+ parameterName + newline;

		// Each element must be a ReportParameterValue, or the cast below throws
		// ClassCastException. A null list and an empty list both print "preceding value is null".
		if (precedingValues != null) {
			int valueNumber = precedingValues.size();
			if (valueNumber > 0) {
				for (int i = 0; i < valueNumber; i++) {
					ReportParameterValue value = (ReportParameterValue) precedingValues
							.get(i);
					parameterInfo += " preceding value[" + i + "]=" //$NON-NLS-1$ //$NON-NLS-2$
							+ value.getValue();
				}
			} else
				parameterInfo += "preceding value is null"; //$NON-NLS-1$
		} else
			parameterInfo += "preceding value is null"; //$NON-NLS-1$

		// Without an input file the whole dump is an empty string, and the parameter info built
		// above is dropped.
		if (inputFile != null)
			returnStr = inputFile.getFileInfo() + newline + dumpTaskGeneralInfo()
					+ newline + parameterInfo;

		return returnStr;
	}

	public void setAppendBlank(boolean appendBlank) {
		this.appendBlank = appendBlank;
	}

}
