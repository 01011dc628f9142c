package com.obvivio.reportapi.engine;

import com.obvivio.repository.file.IInputRepositoryFile;

/**
 * This interface defines the basic client interface of task which does some
 * operation on a ROI or RPT file. Most task interfaces in this package will be
 * derived from this interface. This interface will be implemented by various
 * reportengine classes.
 * 
 * For more usage information, please refer to the Developer Guide.
 * 
 */
public interface IReportDocumentOperationTask extends ITask {

	/**
	 * Sets the report file
	 * 
	 * @param fileObject
	 *            IInputRepositoryFile
	 */
	public void setReportFile(IInputRepositoryFile fileObject);

	/**
	 * May or may not be used by the task. Gets the report file
	 * 
	 * Keep this method public because it's being used by JREM to retrieve
	 * report file.
	 * 
	 * @return IInputRepositoryFile
	 */
	public IInputRepositoryFile getReportFile();

	/**
	 * Used for some special cases for those reports containing MAP gadget or
	 * CrossTab gadget(with shared dimension type) with resource. For more
	 * information, This method only be used for new report engine
	 * 
	 * @param referencePath
	 *            String
	 */
	public void setReferencePath(String referencePath);

	/**
	 * Returns the reference path
	 * 
	 * @return String
	 */
	public String getReferencePath();

	/**
	 * Registers a report document with JREM.
	 * 
	 * @param reportDoc
	 *            document to be registered
	 */
	public void addJREMDocument(IJREMReportDocument reportDoc);

	/**
	 * Unregisters a report document with JREM.
	 * 
	 * @param reportDoc
	 *            document to be unregistered
	 */
	public void removeJREMDocumentRef(IJREMReportDocument reportDoc);
}
