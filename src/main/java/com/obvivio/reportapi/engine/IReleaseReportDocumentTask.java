package com.obvivio.reportapi.engine;

/**
 * This interface defines the client interface of a task that closes report
 * document.
 * 
 * For more usage instruction, please refer to the Developer Guide.
 * 
 */
public interface IReleaseReportDocumentTask extends
		IReportDocumentOperationTask {
}
