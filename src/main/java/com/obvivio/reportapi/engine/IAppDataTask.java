package com.obvivio.reportapi.engine;

import com.obvivio.repository.file.IInputRepositoryFile;

import java.io.OutputStream;

/**
 * ActuateReportEngine gateway interface used to get the data of a data view
 * 
 * 
 * 
 */
public interface IAppDataTask extends ITask {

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
	 * Sets the data view name
	 * 
	 * @param dataViewName
	 *            String
	 */
	public void setDataViewName(String dataViewName);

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
	
	/**
	 * Set the export meta data flag
	 * 
	 * @param exportMetaData
	 *            the flag for export meta data
	 */
	
	public void setExportMetaData(boolean exportMetaData);
	
	/**
	 * Set columns collection
	 * @param columns
	 *            the column collection
	 */
	public void setColumns(String[] columns);
	
	/**
	 * Sets Filter collection
	 * @param filters
	 *            the Filter
	 */
	public void setFilters(FilterCondition[] filters);
	
	/**
	 * Sets Sorts collection
	 * @param sorts
	 *            the Sort 
	 */
	public void setSorts(SortCriteria[] sorts);
	
	/**
	 * Sets Start Row
	 * @param startRow
	 *            the start row
	 */
	public void setStartRow(int startRow);
	
	/**
	 * Sets Max Row
	 * @param maxRow
	 *            the Max row
	 */
	public void setMaxRow(int maxRow);
}
