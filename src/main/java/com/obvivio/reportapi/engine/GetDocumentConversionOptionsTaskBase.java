package com.obvivio.reportapi.engine;

import java.util.ArrayList;
import java.util.List;

/**
 * The GetDocumentConversionOptionsTask Class retrieves information about the report output formats and
 * conversion options of a report design file.
 */
public abstract class GetDocumentConversionOptionsTaskBase extends Task implements IGetDocumentConversionOptionsTask {
	protected String outputFormat= null;
	
	/**
	 * Null until assigned, so getConversionParameters returns null rather than an empty list.
	 */
	protected ArrayList<DocumentConversionOption> conversionOptions = null;
	
	public GetDocumentConversionOptionsTaskBase( IReportEngine engine)
	{
		super( engine, GET_REPORT_CONVERSION_OPTIONS );
	}
	
	/**
	 * Gets a list of supported formats.
	 * 
	 * @return A List that contains objects of supported formats.
	 */
	public List getConversionParameters(){
		return conversionOptions;
	}

    public void setOutputFormat(String format){
        outputFormat = format;
    }
    
    public String getOutputFormat(){
        return outputFormat;
    }
	
	public String dumpTask( )
	{
		String sep = System.getProperty( "line.separator" );
		String tmp="";
				
		// A null format prints as an empty value, e.g. "outputFormat=".
		tmp = "outputFormat=" + (this.outputFormat == null? "" : this.outputFormat);		
		
		// Unlike the document tasks, this dump does not need a report file to produce text.
		return ( tmp + sep + dumpTaskGeneralInfo( ) + sep );
	  
	}

}
