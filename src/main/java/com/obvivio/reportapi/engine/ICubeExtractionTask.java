package com.obvivio.reportapi.engine;

import java.util.Map;

/**
 * This interface defines client interface of task which do Cube data extraction
 * 
 * For more usage information, please refer to the Developer Guide.
 * 
 * 
 */
public interface ICubeExtractionTask
		extends
			IReportDocumentOperationTask,
			IStreamOutputTask {

	/**
	 * Sets the level attribute expression array
	 * 
	 * @param columns
	 */
	public void setColumns(String[] columns);

	/**
	 * Sets the optional arguments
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
