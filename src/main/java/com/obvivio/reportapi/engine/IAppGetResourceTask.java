package com.obvivio.reportapi.engine;

import java.io.OutputStream;

/**
 * ActuateReportEngine gateway interface used to get an application resource
 * 
 * 
 * 
 */
public interface IAppGetResourceTask extends ITask {

	/**
	 * Sets the application name
	 * 
	 * @param appName
	 *            String
	 */
	public void setAppName(String appName);

	/**
	 * Sets the resource path
	 * 
	 * @param resourcePath
	 *            String
	 */
	public void setResourcePath(String resourcePath);

	/**
	 * Sets the output stream
	 * 
	 * @param outputStream
	 *            OutputStream
	 */
	public void setOutputStream(OutputStream outputStream);
	
}
