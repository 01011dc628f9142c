package com.obvivio.reportapi.engine;

import java.io.OutputStream;
import java.util.List;
import java.util.Map;

/**
 * This interface defines client interface of task which gets report TOC tree
 * 
 * For more usage instruction, please refer to the Developer Guide.
 * 
 */
public interface IGetReportTOCTask extends IReportDocumentOperationTask {

	/**
	 * Sets the report view handle
	 * 
	 * @param viewHandle
	 *            : {@link ReportViewHandle}
	 */
	public void setReportViewHandle(ReportViewHandle viewHandle);

	/**
	 * Sets the viewing parameters
	 * 
	 * @param parameters
	 *            : {@link List}
	 */
	public void setViewingParameters(List parameters);

    /**
     * Set the output stream
     * @param output : {@link OutputStream}
     */
    public void setOutput(OutputStream output);

	/**
	 * Returns the report view handle
	 * 
	 * @return {@link ReportViewHandle}
	 */
	public ReportViewHandle GetReportViewHandle();

	/**
	 * The TOC tree includes the bookmark in all the report sections. If you
	 * want to exclude some specific report sections, you can sets up a
	 * parameter "ComponentIDs" in pInfoKeys when creating
	 * IGetReportTOCTask.This enables RTI to only get the bookmark from the
	 * specific report section(s).
	 * 
	 * @param component -
	 * 			"ComponentIDs" -  the RTI objectID of the report section's component which you want to get the bookmark from. 
	 * 			"Explorer" - denotes true/false to use the explorer number format;if set true,the explorer number format
	 * 							      is 1.1.1 else use the common report api format 3.3.3
	 * 			"Plain" -	  denotes true/false to get the plain text bookmark title ;
	 * 							    if set true, the bookmark will be plain text, else it will be whatever is there
	 */
	public void setComponent(Map component);
	
	/**
	 * Set the recursive flag
	 * 
	 * @param flag - boolean.
	 */
	public void setRecursiveFlag(boolean flag);
}
