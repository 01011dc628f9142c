package com.obvivio.reportapi.engine;

import java.util.List;

/**
 * Defines the client interface to a task that get the set of parameters
 * required to convert document
 *
 */
public interface IGetDocumentConversionOptionsTask extends ITask {
	/**
	 * Get the conversion parameters that is related with specified output format
	 * @return a {@link List} of {@link IConversionParameter}
	 */
	public List getConversionParameters();
	
	/**
	 * Set the output format
	 *  
	 * @param outputFormat the output format
	 */
	public void setOutputFormat(String outputFormat);
	
	/**
	 * Get the output format
	 * 
	 * @return the output format
	 */
	public String getOutputFormat();
}
