package com.obvivio.reportapi.engine;

import com.obvivio.repository.file.IInputRepositoryFile;

import java.util.Properties;

/**
 * The interface that defines client interface which get the document of an
 * embedded component.
 * 
 */
public interface IGetEmbeddedComponentTask extends IReportDocumentOperationTask,IStreamOutputTask {

	/**
	 * Sets the report view handle
	 * 
	 * @param viewHandle
	 * 
	 * @param docFile
	 */
	public void setViewHandle(ReportViewHandle viewHandle,
			IInputRepositoryFile docFile);

	/**
	 * Set Component properties of the embedded component
	 * 
	 * @param componentProperties
	 */
	public void setComponentProperties(Properties componentProperties);

}
