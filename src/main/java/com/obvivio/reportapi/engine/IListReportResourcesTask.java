package com.obvivio.reportapi.engine;

import com.obvivio.repository.file.IInputRepositoryFile;

import java.util.List;

/**
 * This interface defines the client interface of a task that list all the
 * resources of a report design. Currently, following resources will be
 * collected in a report design: library, font, composite font, and url
 * resources.
 * 
 *
 */
public interface IListReportResourcesTask extends ITask {

	/**
	 * Sets the report design file
	 * 
	 * @param reportFile -
	 * 	report design to collect resources.
	 */
	public void setReportFile( IInputRepositoryFile reportFile );

	/**
	 * Using this method, the returned resources are listed in following order:
	 * library, font, composite font, url
	 * 
	 * @return The list of resources. The return value should be list of
	 * {@link Resource} object. Most of the resources are represented with only
	 * the RP file path, while the font object has the extra font family and
	 * font typeface information.
	 */
	public List<Resource> getResources();
	
}
