package com.obvivio.reportapi.engine;

import com.obvivio.repository.file.IInputRepositoryFile;

import java.io.OutputStream;

/**
 * ActuateReportEngine gateway interface used to get the meta data of data
 * views
 * 
 * 
 * 
 */
public interface IAppGetDataViewMetaDataTask extends ITask {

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
	 * Sets the data view names
	 * 
	 * @param dataViewNames
	 *            String[]
	 */
	public void setDataViewNames(String[] dataViewNames);

	/**
	 * Sets the input file
	 * 
	 * @param inputFile
	 *            IInputRepositoryFile
	 */
	public void setInputFile(IInputRepositoryFile inputFile);

	/**
	 * Sets the output stream
	 * 
	 * @param outputStream
	 *            OutputStream
	 */
	public void setOutputStream(OutputStream outputStream);
	
}
