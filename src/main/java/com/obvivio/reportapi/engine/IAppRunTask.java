package com.obvivio.reportapi.engine;

import com.obvivio.repository.file.IOutputRepositoryFile;

/**
 * ActuateReportEngine gateway interface used to run design
 * 
 * 
 * 
 */
public interface IAppRunTask extends ITask {

	/**
	 * Sets the application name
	 * 
	 * @param appName
	 *            String
	 */
	public void setAppName(String appName);

	/**
	 * Sets the output file
	 * 
	 * @param outputFile
	 *            IOutputRepositoryFile
	 */
	public void setOutputFile(IOutputRepositoryFile outputFile);	
}
