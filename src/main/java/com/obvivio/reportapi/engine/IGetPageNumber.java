package com.obvivio.reportapi.engine;

import java.util.HashMap;

/**
 * This task is used to get total page number in a given document with
 * parameters
 * 
 * 
 */
public interface IGetPageNumber extends IReportDocumentOperationTask {
	/**
	 * Requires a HashMap, so other Map types must first be copied into one.
	 */
	public void setPageProperties(HashMap pageProps);

	/**
	 * The page number is returned as a String, not a number.
	 */
	public String getPageNumber();
}
