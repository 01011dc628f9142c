package com.obvivio.reportapi.engine;

import java.util.List;
import java.util.Map;

/**
 * Base class of GetResultSetMetaDataTask
 * 
 *  
 * 
 */
public abstract class GetResultSetMetaDataTaskBase extends
		ReportDocumentOperationTask implements IGetResultSetMetaDataTask {

	protected Map component = null;
	protected List<ResultSetMetaData> vectorResultSetSchema = null;

	/**
	 * Constructor
	 * 
	 * @param engine
	 *            ActuateReportEngine
	 */
	public GetResultSetMetaDataTaskBase(IReportEngine engine) {
		super(engine, GET_RESULTSET_META_DATA);
	}

	/**
	 * Sets the optional arguments
	 * 
	 * @param component
	 *            Map
	 */
	public void setComponent(Map component) {
		this.component = component;
	}

	/**
	 * Sets the list of ResultSetMetaData objects
	 * 
	 * @param vectorResultSetSchema
	 *            List
	 */
	public void setVectorResultSetSchema(
			List<ResultSetMetaData> vectorResultSetSchema) {
		// The list is stored by reference, not copied.
		this.vectorResultSetSchema = vectorResultSetSchema;
	}

	/**
	 * Method used for debug. It returns string with all the information about
	 * this task
	 * 
	 * @return String
	 */
	public String dumpTask() {
		String newline = System.getProperty("line.separator"); //$NON-NLS-1$
		String returnStr = ""; //$NON-NLS-1$

		String objectId = ""; //$NON-NLS-1$
		// The "objectId" value must be a String, or the cast throws ClassCastException. When the
		// key is absent, the dump prints "null".
		if (component != null)
			objectId = (String) component.get("objectId"); //$NON-NLS-1$

		// Without a report file the dump is an empty string.
		if (reportFile != null)
			returnStr = reportFile.getFileInfo() + newline + "objectId=" //$NON-NLS-1$
					+ objectId + newline + dumpTaskGeneralInfo();

		return returnStr;
	}

}
