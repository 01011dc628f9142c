package com.obvivio.reportapi.engine;

import com.obvivio.repository.file.IInputRepositoryFile;

import java.io.OutputStream;
import java.util.Properties;

/**
 * The GetEmbeddedComponentTask Class retrieves an embedded component from a rendered document.
 * The component can be a image, a chart, or anything else that could be embedded in a report.
 */

public abstract class GetEmbeddedComponentTaskBase extends ReportDocumentOperationTask
		implements IGetEmbeddedComponentTask {
	
	protected OutputStream output = null;
	protected ReportViewHandle handle= null;
	protected Properties properties= null;
	protected boolean ownOutputStream = false;

	public GetEmbeddedComponentTaskBase( IReportEngine engine)
	{
		super( engine, GET_EMBEDED_COMPONENT );
	}

	public GetEmbeddedComponentTaskBase( IReportEngine engine, boolean isMiniServerMode)
	{
		super( engine, GET_EMBEDED_COMPONENT, isMiniServerMode);
	}
	
	public void setOutputStream( java.io.OutputStream stream ){
		setOutputStream(stream, false);
	}
	
	public void setOutputStream( java.io.OutputStream stream, boolean isMiniSvrMode ){
		this.output = stream;
		// Stores the flag as ownOutputStream. The one-argument overload passes false.
		this.ownOutputStream = isMiniSvrMode;
	}
	
	/**
	 * Sets the viewHandle and the report file to be retrieved. The report file must be a report document.
	 * @param viewHandle The viewHandle of the source document.
	 * @param forReportFileOnly The report file is report document.
	 */
	public void setViewHandle( ReportViewHandle viewHandle, IInputRepositoryFile forReportFileOnly ){
		this.handle = viewHandle;
		// Unlike setFile, this does not call setWorkingFolder, so the working folder is not
		// updated from this file.
		this.reportFile= forReportFileOnly;
	}
	
	/**
	 * Sets the report file object for the document.
	 * @param reportFile The report file is report document.
	 */
	public void setFile( IInputRepositoryFile reportFile )
	{
		this.reportFile = reportFile;
		// The working folder is set from the file right after it is stored, and a null file is
		// passed on as is.
		setWorkingFolder( reportFile );
	}
	
	public void setComponentProperties( Properties properties){
		this.properties = properties;
	}

	public String dumpTask( )
	{
		String sep = System.getProperty( "line.separator" );
		// Empty when there is no report file. Null properties print as an empty value.
		return ( this.reportFile == null
				? "" : this.reportFile.getFileInfo( )
						+ sep + dumpTaskGeneralInfo()
						+ sep + "properties:" + (this.properties == null ? "" : this.properties.toString())
						);	  
	}
}
