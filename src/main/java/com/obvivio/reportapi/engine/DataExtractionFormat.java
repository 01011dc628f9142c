/*
 * Pairs an extraction format name with the MIME content type that goes with it. The no-argument
 * constructor leaves the format null and the type as generic binary data until the setters replace
 * them.
 */
package com.obvivio.reportapi.engine;

public class DataExtractionFormat {

	protected String outputFormat = null;			//Data extraction format
	protected String mimeType = "application/octet-stream";	//content type (MIME type) value

	public DataExtractionFormat() {
	}
	
	public DataExtractionFormat(String format, String mimeType) {
		super();
		this.outputFormat = format;
		this.mimeType = mimeType;
	}

	public void setOutputFormat(String outputFormat) {
		this.outputFormat = outputFormat;
	}

	public String getOutputformat() {
		return outputFormat;
	}

	public void setMimeType(String mimeType) {
		this.mimeType = mimeType;
	}

	public String getMimeType(){ 
		return mimeType;
	}
	
	
}
