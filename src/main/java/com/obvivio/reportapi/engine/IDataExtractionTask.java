package com.obvivio.reportapi.engine;

import java.util.Map;

/**
 * This interface defines client interface of task which do data extraction
 * 
 * For more usage information, please refer to the Developer Guide.
 * 
 * 
 */
public interface IDataExtractionTask
		extends
			IReportDocumentOperationTask,
			IStreamOutputTask {

	/**
	 * Sets the names of the columns to extract
	 * 
	 * @param columnName
	 */
	public void setColumns(String[] columnName);

	/**
	 * Sets the map used for getting ResultSetId
	 * 
	 * @param component
	 */
	public void setComponent(Map component);

	/**
	 * Sets the output properties, today only support 2 setting,
	 * SetDateTimeFormat, SetMaxRowNum
	 * 
	 * @param properties
	 */
	public void setProperties(Map properties);

	/**
	 * Returns the output column schema after this task has finished to execute
	 * 
	 * @return ResultSetMetaData
	 */
	public ResultSetMetaData getResultSetSchema();

	/**
	 * Sets the filter expression array
	 * 
	 * @param filter
	 */
	public void setFilter(FilterCondition[] filter);

	/**
	 * Sets the SortCriteria expression array
	 * 
	 * @param sortCriteria
	 */
	public void setSortCriteria(SortCriteria[] sortCriteria);

	/**
	 * Sets the start row number
	 * 
	 * @param startrowNumber
	 */
	public void setStartRowNumber(int startrowNumber);

	/**
	 * Sets the query, in case we need to instance cube for extraction
	 * 
	 * @param query
	 */
	public void setQuery(Object query);

	/**
	 * Sets the formatter options
	 * 
	 * @param formatterOptions
	 */
	public void setFomatter(Map formatterOptions);

}
