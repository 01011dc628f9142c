package com.obvivio.reportapi.engine;

/**
 * Base class used to get the report design runnable object
 * 
 * 
 * 
 */
public abstract class GetReportDesignTaskBase extends
		ReportDocumentOperationTask implements IGetReportDesignTask {

	/**
	 * Returned by getReportViewHandle; it stays null until a subclass sets it.
	 */
	protected Object designRunnable = null;

	/**
	 * Constructor
	 * 
	 * @param engine
	 *            - ActuateReportEngine
	 */
	public GetReportDesignTaskBase(IReportEngine engine) {
		super(engine, GET_REPORT_DESIGN);
	}

	/**
	 * Get the report design runnable object
	 * 
	 * @return Object
	 */
	public Object getReportViewHandle() {
		return designRunnable;
	}

	/**
	 * Get the task information
	 * 
	 * @return {@link String}
	 */
	public String dumpTask() {
		String newline = System.getProperty("line.separator"); //$NON-NLS-1$
		String returnStr = ""; //$NON-NLS-1$
		// Without a report file the dump is an empty string.
		if (reportFile != null)
			returnStr = reportFile.getFileInfo() + newline
					+ dumpTaskGeneralInfo();
		return returnStr;
	}
}
