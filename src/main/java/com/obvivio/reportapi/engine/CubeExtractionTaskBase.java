/*
 * Holds the settings for a cube extraction task and hands them to subclasses through protected
 * fields. The setters store columns, filters, sort criteria, output stream, query, formatter,
 * component and properties as given, with no checks or copies. The only logic here is dumpTask,
 * which builds a text description from the report file, the column list and the two maps.
 */
package com.obvivio.reportapi.engine;

import java.io.OutputStream;
import java.util.Map;

public abstract class CubeExtractionTaskBase extends ReportDocumentOperationTask
		implements ICubeExtractionTask {

    protected String[] columnNames = null;
    protected ResultSetMetaData resultSetSchema = null;
    protected OutputStream outputStream = null;
    protected Map component = null;    
    protected Map properties = null;   
    protected FilterCondition[] filterConditionList = null;
    protected SortCriteria[] sortCriteriaList = null;
    /**
     * True only when the stream came through the two-argument setOutputStream with serverSide set;
     * the one-argument form always clears it.
     */
    protected boolean ownOutputStream = false;
    protected Object query = null;
    protected Map columnFormatter = null;

	/**
	 * initialize the extraction task parameters.
	 */
	public CubeExtractionTaskBase(IReportEngine engine){
		super(engine, CUBE_EXTRACTION);
	}
	
	public CubeExtractionTaskBase(IReportEngine engine, boolean isMiniServerMode){
		super(engine, CUBE_EXTRACTION, isMiniServerMode);		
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
		// Delegates with serverSide false, so calling this overload after the two-argument one
		// drops any ownership set there.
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
    
    public String dumpTask(){
    	String sep = System.getProperty( "line.separator" );
    	String tmp="";
    	
    	// A null or empty column array leaves tmp empty, so the dump still keeps a blank line
    	// where the columns would be.
    	if ( columnNames!= null && columnNames.length > 0)
        {
    		tmp = "column Names length="+ columnNames.length + sep;
    		for ( int i = 0; i < columnNames.length; i++ ){
    			// Names are joined by commas with none before the first; for columns {"a","b"} tmp
    			// becomes "column Names length=2", a line separator, then "a,b".
    			tmp += ( i > 0 ? "," : "" ) + columnNames[i];
            }	
        }
    	
		// With no report file the whole dump is the empty string, even when columns or maps are
		// set.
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
