package com.obvivio.reportapi.engine;

/**
 * A report document whose references are counted by JREM.
 */
public interface IJREMReportDocument {
	/**
	 * Method that JREM calls to increase it's internal counter for this 
	 * IJREMReportDocument.
	 */
	public boolean addRef();

	/**
	 * Method that JREM calls to decrease it's internal counter for this 
	 * IJREMReportDocument.
	 */
	public void removeRef( int taskID );
	
	/**
	 * This method should return unique id of the document.
	 */
	public String getKey();
	
	/**
	 * Method returns number of references to this document.
	 */
	public int getReferenceCount();
}
