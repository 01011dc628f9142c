package com.obvivio.reportapi.engine;

/**
 * This interface defines client interface of task which do get total page count
 * in a document
 * 
 * 
 */
public interface IGetPageCount extends IReportDocumentOperationTask {

	/**
	 * After the task has been executed, the page count is returned, this is
	 * always the last page number
	 * 
	 *  
	 */
	public long getPageCount();
	

	/**
	 * After the task has been executed, a flag is returned to denote if the
	 * report Document is completed or not
	 * 
	 * @return boolean
	 */
	public boolean getReportCompleted();

	/**
	 * Set Gadget id
	 * 
	 * @param gadget
	 *            String
	 */
	public void setGadget(String gadget);
}
