package com.obvivio.reportapi.engine;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Base class used to get the report TOC tree
 * 
 * 
 */
public abstract class GetReportTOCTaskBase extends
		ReportDocumentOperationTask implements IGetReportTOCTask {

	protected ReportViewHandle viewHandle = null;
	protected ArrayList parameters = null;
	
	protected OutputStream output = null;
	protected boolean recursiveFlag = false;
	protected Map component = null;

	/**
	 * Constructor
	 * 
	 * @param engine
	 *            IReportEngine
	 */
	public GetReportTOCTaskBase(IReportEngine engine) {
		super(engine, GET_TOC);
	}

	/**
	 * Sets the report view handle
	 * 
	 * @param viewHandle
	 *            : {@link ReportViewHandle}
	 */
	public void setReportViewHandle(ReportViewHandle viewHandle) {
		this.viewHandle = viewHandle;
	}

	/**
	 * Sets the viewing parameters
	 * 
	 * @param parameters
	 *            : {@link List}
	 */
	public void setViewingParameters(List parameters) {
		// The list is copied, so later changes to the caller's list are not seen here. Null clears
		// any earlier value.
		if (parameters != null)
			this.parameters = new ArrayList(parameters);
		else
			this.parameters = null;
	}


	public void setOutput(OutputStream output) {
		this.output = output;
	}

	/**
	 * Returns the report view handle
	 * 
	 * @return {@link ReportViewHandle}
	 */
	public ReportViewHandle GetReportViewHandle() {
		return viewHandle;
	}

	public void setRecursiveFlag(boolean recursiveFlag) {
		this.recursiveFlag = recursiveFlag;
	}
	
	/**
	 * Sets the optional arguments
	 * 
	 * @param component
	 *            Map
	 */
	public void setComponent(Map component) {
		// The map is kept by reference, so later changes made by the caller are visible to the
		// task.
		this.component = component;
	}

	/**
	 * Get the task information
	 * 
	 * @return {@link String}
	 */
	public String dumpTask() {
		String newline = System.getProperty("line.separator"); //$NON-NLS-1$
		String returnStr = ""; //$NON-NLS-1$
		// Without a report file nothing is dumped, including the parameters and the component map.
		if (reportFile != null) {
			returnStr = reportFile.getFileInfo() + newline
					+ dumpTaskGeneralInfo();

			returnStr += newline + "viewingParam:" + dumpListData(parameters); //$NON-NLS-1$
			returnStr += newline + "component:"+ dumpMapData(component); //$NON-NLS-1$
		}
		return returnStr;
	}
}
