/*
 * Collects the options of an extraction from a datamart, from row limits and query to filters,
 * sorting, distinct values and the output stream, in protected fields. doTask is empty here, so
 * resultSets and extractedData stay null unless a subclass fills them. Callers set the options
 * first and then read the results through getResultSetMetaData and getExractedData.
 */
package com.obvivio.reportapi.engine;

import com.obvivio.reportapi.enginemanager.JREMException;

import java.io.OutputStream;
import java.util.Map;

/**
 * The DatamartDataExtractionTask class extracts data from a Datamart.
 */
public abstract class DatamartDataExtractionTaskBase extends ReportDocumentOperationTask
		implements IDatamartDataExtractionTask {
	
	/**
	 * Returned as is by getResultSetMetaData.
	 */
	protected Object[] resultSets = null;
	/**
	 * Boxed, so maxRows and startRow stay null unless their setters are called, unlike the int
	 * fields, which start at 0.
	 */
	protected Integer maxRows;
    protected Integer startRow;
	protected Object extractedData = null;
	protected int jobType;
	protected int returnType;
	protected Object query;
	protected String columns[];
	protected String dataObject;
	protected FilterCondition[] filterConditionList;
	protected SortCriteria[] sortCriteriaList;
	protected boolean distinct = false;
	protected Map options = null;
	protected java.io.OutputStream outputStream = null;
	protected boolean ownOutputStream = false;
	/**
	 * Starts as the datamart design source until setExtractionDataSourceType replaces it.
	 */
	protected int dataExtrationSourceType = TASK_DATA_EXTRACTION_SOURCE_TYPE_DATAMART_DESIGN;
	protected Map columnFormatter = null;
	protected String dataObjectType;
	protected boolean isExtractCubeData = false;

	/**
	 * initialize the extraction task parameters.
	 */
	public DatamartDataExtractionTaskBase(IReportEngine engine){
		super(engine, DATAMART_DATA_EXTRACTION_TASK);
	}
	
	public Object[] getResultSetMetaData( ){
        return resultSets;
	}
	
	/**
	 * Does nothing in this class, so running the base task extracts no data.
	 */
	public void doTask( ) throws JREMException {
	}

    public String dumpTask(){    	
    	String sep = System.getProperty( "line.separator" );	
		// Without a report file the dump is the empty string.
		return ( this.reportFile == null ? "" : this.reportFile.getFileInfo( )
				+ sep + dumpTaskGeneralInfo( ) );    		    
    }
    
    public Object getExractedData( ){
        return extractedData;
    }

	public void setMaxRows( Integer maxRows )
	{
		this.maxRows = maxRows;
	}

    public void setStartRow( Integer startRow )
    {
        this.startRow = startRow;
    }
    
	public void setJobType( int jobType )
	{
		this.jobType = jobType;
	}


	public void setQueryDefinition( Object query )
	{
		this.query = query;
	}

	public void setColumns( String[] columns )
	{
		this.columns = columns;
	}

	public void setDataObject( String dataObject, String dataObjectType )
	{
		this.dataObject = dataObject;
		// Name and type are always replaced together, so a call with a null type clears any type
		// set before.
		this.dataObjectType = dataObjectType;
	}

	public void setDistinctValuesOnly( boolean distinct )
	{
		this.distinct = distinct;
	}

	public void setFilter( FilterCondition[] filterConditions )
	{
		this.filterConditionList = filterConditions;
	}

	public void setSortCriteria( SortCriteria[] criteria )
	{
		this.sortCriteriaList = criteria;
	}

	public void setExtarctionOptions( Map options )
	{
		this.options = options;
	}

	public void setOutputStream( java.io.OutputStream outputStream,
			boolean serverSide )
	{
		this.outputStream = outputStream;
		this.ownOutputStream = serverSide;

	}

	public void setOutputStream( java.io.OutputStream outputStream )
	{
		// Delegates with serverSide false, which resets ownOutputStream.
		setOutputStream( outputStream, false );
	}

	public void setDataReturnType( int returnType )
	{
		this.returnType = returnType;
	}
	
	public void setIsCubeDataExtraction( boolean isExtractCubeData )
	{
		this.isExtractCubeData = isExtractCubeData;
	}
	
    public void setExtractionDataSourceType( int dataSourceType )
    {
        this.dataExtrationSourceType = dataSourceType;
    }
    
    public void setFomatter( Map formatter){
    	this.columnFormatter = formatter;
	}
}
