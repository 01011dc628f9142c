/*
 * Document operation task whose only addition is an output repository file setter.
 */
package com.obvivio.reportapi.engine;

import com.obvivio.repository.file.IOutputRepositoryFile;

public interface ISaveTransientReportTask extends IReportDocumentOperationTask {

	public void setOutputFile(IOutputRepositoryFile rFile);	
	
}
