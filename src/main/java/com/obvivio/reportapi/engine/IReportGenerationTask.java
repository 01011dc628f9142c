/*
 * Contract for a task that produces report output. Callers supply a design or executable file,
 * parameters, an output file and server-side settings through setters, then call generateReport.
 * Afterwards they read back the execution status, current page number, output file and output
 * properties. Because it extends ITask, it also carries the generic task states, which are
 * separate from the execution status codes declared here.
 */
package com.obvivio.reportapi.engine;

import com.obvivio.reportapi.enginemanager.JREMException;
import com.obvivio.repository.RepositoryException;
import com.obvivio.repository.file.IInputRepositoryFile;
import com.obvivio.repository.file.IOutputRepositoryFile;

import java.util.List;
import java.util.Map;

/**
 * Report generation API
 *
 */
public interface IReportGenerationTask extends ITask {

	
	/**
	 * Execution status codes for getExecutionStatus. They reuse small integers that mean something
	 * else among ITask states, e.g. 4 is EXE_STATUS_CANCELLED here but CANCELLING in ITask, so the
	 * two sets must not be mixed.
	 */
	public static final int EXE_STATUS_BASE = 0;
	public static final int EXE_STATUS_PENDING = 1;
	public static final int EXE_STATUS_DONE = 2;
	public static final int EXE_STATUS_FAILED = 3;
	public static final int EXE_STATUS_CANCELLED = 4;
	
	public ReportJobInfo getReportJobInfo();
	public void setReportJobInfo(ReportJobInfo info);

	public void setReportDesign(Object design);
	
	public void setExecutableFile(IInputRepositoryFile execFile);
	
	/**
	 * Raw List, so the parameter element type is not checked at compile time.
	 */
	public void setParameters(List parameters);
	
	public void setOutputFile(IOutputRepositoryFile resultFile);
	
	public IOutputRepositoryFile getOutputFile();
	
	public int getCurrentPageNumber();

	public int getExecutionStatus();
	
	public void generateReport() throws JREMException;	
    	
	public void setIsProgressive(boolean isProgressive);
	public boolean getIsProgressive();
	
	public void setIsSynchronousJob(boolean isSynchronousJob);
	public boolean getIsSynchronousJob();
	
	/**
	 * The three output-file operations throw RepositoryException rather than JREMException, so
	 * callers must handle repository failures apart from generateReport failures.
	 */
	public IOutputRepositoryFile createOutputFile(String format) throws RepositoryException;
	public void renameOutputFile(String newName) throws RepositoryException;
	public void registerOutputFile(IOutputRepositoryFile resultFile) throws RepositoryException;
	
	public void setBookmark(String bookmark);
	
	//CONTEXT-SENSITIVE and SERVER-SENSITIVE parameters
	public ServerContext getServerContext();
	public void setMemoryDataSetCache(String memoryDataSetCache);
	public void setDataSetCacheRowLimit(String dataSetCacheRowLimit);
	public void setCubeFetchRowLimit(Integer cubeFetchRowLimit);
	public void setCubeFetchColumnLimit(Integer cubeFetchColumnLimit);
	
	public void setQueryExecutionSessionID(String queryExecutionSessionID);
	public void setEnableSampleDataPreview(Boolean enableSampleDataPreview);
	public void setDashboardGadgets(String[] gadgetNames, String gadgetTitles);

	public void setDashboardRefreshData(boolean dashboardRefreshData);
	public void setDocumentRefreshData(Boolean documentRefreshData);	
	
	public void setRunRequestUsingObject();
	
	public void cancelGadgetGeneration(String[] gadgetNames); 

	public void setConnectionHandle(String connectionHandle);
	public Map<String, Object> getOutputProperties();
}
