package com.obvivio.reportapi.engine;

import java.util.Map;

/**
 * 
 * This interface defines client interface of task which do dataset preview data
 * extraction. The implementation for this interface is generic.
 * 
 * For more usage information, please refer to the Developer Guide.
 * 
 */
public interface IDatasetPreviewTask extends IReportDocumentOperationTask,
		IStreamOutputTask {

	/**
	 * Sets the level attribute expression array
	 * 
	 * @param columns
	 */
	public void setColumns(String[] columns);

	/**
	 * Sets the data set handle
	 * 
	 * @param dataSetHandle
	 */
	public void setDataSetHandle(Object dataSetHandle);

	/**
	 * Sets the output properties, today only support 2 setting,
	 * SetDateTimeFormat, SetMaxRowNum
	 * 
	 * @param properties
	 */
	public void setProperties(Map properties);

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
	 * @param startRowNumber
	 */
	public void setStartRowNumber(int startRowNumber);

	/**
	 * Sets the max row number
	 * 
	 * @param maxRowNumber
	 */
	public void setMaxRowNumber(int maxRowNumber);

	/**
	 * Sets the formatter options
	 * 
	 * @param formatterOptions
	 */
	public void setFomatter(Map formatterOptions);

}
