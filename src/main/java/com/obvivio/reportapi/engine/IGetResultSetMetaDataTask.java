package com.obvivio.reportapi.engine;

import java.util.List;
import java.util.Map;

/**
 * This interface defines client interface of task which gets resultSet meta
 * data(description).
 * 
 * For more usage instruction, please refer to the Developer Guide.
 * 
 */
public interface IGetResultSetMetaDataTask extends IReportDocumentOperationTask {

	/**
	 * Sets the optional arguments
	 * 
	 * @param component
	 *            Map
	 */
	public void setComponent(Map component);

	/**
	 * Sets the list of ResultSetMetaData objects
	 * 
	 * @param vectorResultSetSchema
	 *            List
	 */
	public void setVectorResultSetSchema(
			List<ResultSetMetaData> vectorResultSetSchema);

}
