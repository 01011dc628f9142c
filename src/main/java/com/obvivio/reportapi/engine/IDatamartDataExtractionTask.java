/*
 * Declares a datamart extraction task that combines the report-document and stream-output task
 * contracts. Callers pass in the query, paging, columns, filters, sorting and options through
 * setters, and read results from the two getters.
 */
package com.obvivio.reportapi.engine;

import java.util.Map;

/**
 * This interface defines client interface of task which do Dama data extraction
 * 
 * For more usage information, please refer to the Developer Guide.
 * 
 * 
 */
public interface IDatamartDataExtractionTask extends
		IReportDocumentOperationTask, IStreamOutputTask {
	/**
	 * Each group of constants here uses the values 1 and 2, and their names pair them with the int
	 * setters below. The interface itself cannot reject other int values.
	 */
	public static final int TASK_JOB_GET_DATAMART_METADATA = 1;
	public static final int TASK_JOB_EXRACT_DATAMART_DATA = 2;

	public static final int TASK_RETURN_DATA_AS_OUTPUTSTREAM = 1;
	public static final int TASK_RETURN_DATA_AS_OBJECT = 2;

	public static final int TASK_DATA_EXTRACTION_SOURCE_TYPE_DATAMART_DESIGN = 1;
	public static final int TASK_DATA_EXTRACTION_SOURCE_TYPE_DATAMART_DATA = 2;

	/**
	 * Returns untyped Object results, so callers must cast them to whatever the implementation
	 * produces.
	 */
	public Object[] getResultSetMetaData();

	public Object getExractedData();

	/**
	 * These setters take a boxed Integer, so callers may pass null, which the int setters cannot
	 * accept.
	 */
	public void setMaxRows(Integer maxRows);

	public void setStartRow(Integer startRow);

	public void setQueryDefinition(Object queryDefinition);

	public void setJobType(int jobType);

	public void setDataObject(String dataObjectPath, String identifier);

	public void setColumns(String[] columns);

	public void setDistinctValuesOnly(boolean distinctValuesOnly);

	public void setFilter(FilterCondition[] filter);

	public void setSortCriteria(SortCriteria[] sortCriteria);

	public void setExtarctionOptions(Map extractionOptions);

	public void setDataReturnType(int dataReturnType);

	public void setIsCubeDataExtraction(boolean isCubeDataExtraction);

	public void setExtractionDataSourceType(int extractionDataSourceType);

	public void setParameters(Map<String, Object> parameters);

	public void setFomatter(Map formatterOptions);
}
