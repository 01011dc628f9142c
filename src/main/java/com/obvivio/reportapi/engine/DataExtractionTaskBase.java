/*
 * Holds the settings for a data extraction task in the same way as the cube variant, plus a
 * starting row number. Setters store columns, filters, sort criteria, output stream, query,
 * formatter, component and properties in protected fields for subclasses to use, without checks or
 * copies. dumpTask renders the report file info, the general task info, the column list and both
 * maps as text.
 */
package com.obvivio.reportapi.engine;

import java.io.OutputStream;
import java.util.Map;

/**
 * The DataExtractionTask class extracts data from a document for further
 * processing. The source data can contain multiple result sets.
 * <P>
 * Steps to extract data from a source data source: instantiate a data extraction task from report engine.
 */
public abstract class DataExtractionTaskBase extends ReportDocumentOperationTask
		implements IDataExtractionTask {
	protected String[] columnNames = null;
    protected ResultSetMetaData resultSetSchema = null;
    protected OutputStream outputStream = null;
    protected Map component = null;    
    protected Map properties = null;   
    protected FilterCondition[] filterConditionList = null;
    protected SortCriteria[] sortCriteriaList = null;
    /**
     * Stays 0 when setStartRowNumber is never called; this class does not range-check the value.
     */
    protected int startRowNumber = 0;
    /**
     * True only when the stream came through the two-argument setOutputStream with serverSide set.
     */
    protected boolean ownOutputStream = false;
    protected Object query = null;
    protected Map columnFormatter = null;

	/**
	 * initialize the extraction task parameters.
	 */
	public DataExtractionTaskBase(IReportEngine engine){
		super(engine, DATA_EXTRACTION);
	}
	
	public DataExtractionTaskBase(IReportEngine engine, boolean isMiniServerMode){
		super(engine, DATA_EXTRACTION, isMiniServerMode);		
	}
	
	public void setComponent(Map component){
		this.component = component;
	}
	
	public void setProperties(Map properties){
		this.properties = properties;
	}

    public void setColumns( String [] columnNames )
    {
        this.columnNames = columnNames;
    }

    public ResultSetMetaData getResultSetSchema( )
    {
        return this.resultSetSchema;
    }

    public void setOutputStream( java.io.OutputStream outputStream )
    {
		// Passes serverSide false, so this overload resets any ownership set earlier.
		setOutputStream( outputStream, false );
	}
	public void setOutputStream( java.io.OutputStream outputStream,
			boolean serverSide )
	{
		this.outputStream = outputStream;
		this.ownOutputStream = serverSide;
	}   
	
    public void setFilter( FilterCondition[] filterConditions )
    {
        this.filterConditionList = filterConditions;
    }

    public void setSortCriteria( SortCriteria[] criteria )
    {
        this.sortCriteriaList = criteria;
    }  
    
    public void setStartRowNumber( int startRowNumber )
    {
        this.startRowNumber = startRowNumber;
    }
    
    public String dumpTask(){
    	String sep = System.getProperty( "line.separator" );
    	String tmp="";
    	
    	// A null or empty column array leaves tmp empty, and the dump shows a blank line in its
    	// place.
    	if ( columnNames!= null && columnNames.length > 0)
        {
    		tmp = "column Names length="+ columnNames.length + sep;
    		for ( int i = 0; i < columnNames.length; i++ ){
    			// Each name is followed by a semicolon and four spaces, so a separator trails the
    			// last one; for {"a","b"} the list reads "a;    b;    ".
    			tmp += columnNames[i] + ";    ";
            }	
        }
    	
		// With no report file the result is the empty string, whatever else is set.
		return ( this.reportFile == null
				? "" : this.reportFile.getFileInfo( )
						+ sep + dumpTaskGeneralInfo()
						+ sep + tmp
						+ sep + "component:" + dumpMapData(this.component)
						+ sep + "properties:" + dumpMapData(this.properties) );    		    
    }
    
    public void setQuery(Object query){
    	this.query = query;
	}
	
    public void setFomatter( Map formatter){
    	this.columnFormatter = formatter;
	}
}
