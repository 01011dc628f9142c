package com.obvivio.reportapi.engine;

import com.obvivio.repository.file.IInputRepositoryFile;

import java.util.List;

/**
 * This interface defines client interface of task which get pick list for given
 * parameter.
 * 
 * For more usage information, please refer to the Developer Guide.
 * 
 */
public interface IGetParameterPickListTask extends ITask {

	/**
	 * Set the repository file of which the parameter is defined
	 * 
	 * @param document
	 *            : {@link IInputRepositoryFile}
	 */
	public void setFile(IInputRepositoryFile document);

	/**
	 * Set the group name of given parameter if this parameter is in a parameter
	 * group
	 * 
	 * @param groupName
	 *            : String
	 */
	public void setGroupName(String groupName);

	/**
	 * Set the name of parameter to get pick list
	 * 
	 * @param paraName
	 *            : String
	 */
	public void setParameterName(String paraName);

	/**
	 * Set the preceding values of selected items
	 * 
	 * @param precedingValues
	 *            : {@link List}
	 */
	public void setPrecedingValues(List precedingValues);

	/**
	 * Set the filter expression for pick list item
	 * 
	 * @param filterXML
	 *            : The filter expression represented in Xml
	 */
	public void setFilter(String filterXML);

	/**
	 * Set the fetch size
	 * 
	 * @param fetchSize
	 */
	public void setFetchSize(long fetchSize);

	/**
	 * Set the start index of pick list item to fetch
	 * 
	 * @param startIndex
	 */
	public void setStartIndex(long startIndex);

	/**
	 * This method is used to enable pagination for extended design.
	 * 
	 * set the limit for returned data.
	 * 
	 * @param countLimit
	 *            The limit for returned data. If negative, the limit will be
	 *            ignored. In other words, all data will be returned.
	 * 
	 * @see #getTotalCount()
	 */
	public void setCountLimit(long countLimit);

	/**
	 * Get the parameter pick list
	 * 
	 * @return {@link List}
	 */
	public List getParameterPickList();

	/**
	 * On pagination enabled, this method is used to get the "totalCount"
	 * attribute in the right part of the return result Xml String. It will
	 * provide the maximum row number of a query which it can fetch back.
	 * 
	 * @return total count of rows in a list.
	 */
	public long getTotalCount();

	/**
	 * Control output the blank value as first value
	 * 
	 * @param appendBlank
	 */
	public void setAppendBlank(final boolean appendBlank);

}
