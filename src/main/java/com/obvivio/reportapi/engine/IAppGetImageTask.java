package com.obvivio.reportapi.engine;

import java.io.OutputStream;

/**
 * ActuateReportEngine gateway interface used to get an image from a design gadget
 * 
 * 
 * 
 */
public interface IAppGetImageTask extends ITask {

	/**
	 * Sets the application name
	 * 
	 * @param appName
	 *            String
	 */
	public void setAppName(String appName);

	/**
	 * Sets the design name
	 * 
	 * @param designName
	 *            String
	 */
	public void setDesignName(String designName);

	/**
	 * Sets the screen name
	 * 
	 * @param screenName
	 *            String
	 */
	public void setScreenName(String screenName);

	/**
	 * Sets the device name
	 * 
	 * @param deviceName
	 *            String
	 */
	public void setDeviceName(String deviceName);

	/**
	 * Sets the image name
	 * 
	 * @param imageName
	 *            String
	 */
	public void setImageName(String imageName);

	/**
	 * Sets the output stream
	 * 
	 * @param outputStream
	 *            OutputStream
	 */
	public void setOutputStream(OutputStream outputStream);
}
