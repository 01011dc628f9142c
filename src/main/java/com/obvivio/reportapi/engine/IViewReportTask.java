/*
 * Contract for a task that renders an existing report document. It combines the document-operation
 * and stream-output contracts, so output can go to a stream or to an output repository file, with
 * format, page, page range, printer and viewing options set through setters.
 */
package com.obvivio.reportapi.engine;

import com.obvivio.repository.file.IOutputRepositoryFile;

import java.util.List;
import java.util.Map;

/**
 * Report viewing API
 *
 */
public interface IViewReportTask extends IReportDocumentOperationTask, IStreamOutputTask {
	
	public void setReportDesign(Object design);
	
	public void setReportViewHandle(ReportViewHandle viewHandle);
	
	public ReportJobInfo getReportJobInfo();
	public void setReportJobInfo(ReportJobInfo info);

	public void setParameters(List parameters);

	public void setOutputFormat(String outputFormat);

	/**
	 * Page and page range are passed as strings, not numbers.
	 */
	public void setPage(String page);

	public void setPageRange(String pageRange);

	/**
	 * Raw Map here, while printer options use a typed Map.
	 */
	public void setViewingProperties(Map viewingProperties);
	
	public Map<String, Object> getOutputProperties();
	
	public ReportViewHandle getReportViewHandle();

	public void setConnectionHandle(String connectionHandle);
	
	public String getConnectionHandle();
	
	public void setOutputFile(IOutputRepositoryFile outputFile);

	public IOutputRepositoryFile getOutputFile();
	
	public void setPrinterName(String printerName);

	public void setPrinterOptions(Map<String, Object> printerOptions);	

	public void setMetaDataFilter(Object dataExtractionFilter);
	

	/**
	 * To determine the context for context and server-sensitive parameters
	 */
	public ServerContext getServerContext();
	
	/**
	 * Indicates if additional content will be made available.
	 */
	public void setIsAsynchronousJob(boolean isAsynchronousJob);
	public boolean getIsAsynchronousJob();
	
	public boolean isPLSEnabled();
}
