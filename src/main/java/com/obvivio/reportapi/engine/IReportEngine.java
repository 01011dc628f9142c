package com.obvivio.reportapi.engine;

import com.obvivio.reportapi.enginemanager.ConfigurationChange;
import com.obvivio.reportapi.enginemanager.IVolumeManager;
import com.obvivio.reportapi.enginemanager.JREMException;
import com.obvivio.reportapi.enginemanager.ReportEngineConfig;
import com.obvivio.transientstore.IWorkspace;

import java.util.Set;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * The interface represents an report engine object. Performances and
 * resource usage in the engine is monitored by an associated monitor service.
 * 
 * Engine extends lifecycle by providing operations like engine initialization,
 * startup and shutdown. Engine defines the functionalities it handles.
 */
public interface IReportEngine {
	
	/**
	 * check if a given TaskInfo can be handled by this engine.
	 */
	public boolean isTaskSupported(TaskInfo taskInfo);
	
	/**
	 * create a task for given TaskInfo. 
	 */
	public ITask createTask(TaskInfo taskInfo) throws JREMException;
	
	
	/**
	 * read user options, engine can make decision if some file mime type can be handled
	 * at its best effort.
	 */
	public boolean isFileTypeSupported(String mimeType);
	
	/**
	 * initialize the engine
	 */
	public void initialize();
	
	/**
	 * 
	 * @return engine name under engine extension
	 */
	public String getEngineName();
	
	/**
	 * set engine configuration
	 */
	public void setReportEngineConfig(ReportEngineConfig config);
	
	/**
	 * get engine configurations
	 */
	public ReportEngineConfig getReportEngineConfig();
	
		
	/**
	 * startup the engine
	 */
	public void startup() throws JREMException;

	/**
	 * shutdown the engine
	 */	
	public void shutdown();
	
	/**
	 * Whether this engin allow the use of transient prefix in output repository file.
	 */
	public boolean allowTransientACL();

    /**
     * Process configuration changes
     */
    void onConfigurationChange( ConfigurationChange change );

    /**
     * Set engine root path
     */
	public void setEngineRoot(String rootPath);

	/**
	 * Get engine root path
	 */
	public String getEngineRoot();
	
	/**
	 * For engine commands require access to transient store (result files and working files)
	 * @param workspace	transient store workspace.
	 */
	public void setWorkspace(IWorkspace workspace);
	
	/**
	 * Return transient store workspace.
	 */
	public IWorkspace getWorkspace();
	
	/**
	 * For engine commands may require access to class path files
	 * @param classPathManager	class path manager, e.g. a local cache of remote stored files
	 */
	public void setClassPathManager(IVolumeManager classPathManager);

	public IVolumeManager getVolumeManager();
	
	// ========================================= Abstract task factory ====================================	
	
	/**
	 * Create report generation task
	 */
	public IReportGenerationTask createReportGenerationTask() throws JREMException;

	/**
	 * Create report viewing task
	 */
	public IViewReportTask createViewReportTask() throws JREMException;
	
	/**
	 * Create get report table of content task
	 */
	public IGetReportTOCTask createGetTOCTask() throws JREMException;
	
	/**
	 * Create get report parameter task
	 */
	public IGetReportParameterTask createGetReportParameterTask();
	
	/**
	 * Create get document conversion options task
	 */
	public IGetDocumentConversionOptionsTask createGetReportConversionOptionsTask();	
	
	
	/**
	 * Create get parameter pick list task
	 */
	public IGetParameterPickListTask createGetParameterPickListTask() throws JREMException;
	
	/**
	 * Create data extraction task
	 */
	public IDataExtractionTask createDataExtractionTask() throws JREMException;
	
	/**
	 * Create dataset Preview task
	 */
	public IDatasetPreviewTask createDatasetPreviewTask() throws JREMException;
		
	/**
	 * Create get embedded component task
	 */
	public IGetEmbeddedComponentTask createGetEmbeddedComponentTask() throws JREMException;
	
	/**
	 * Create get page count task
	 */
	public IGetPageCount createGetPageCountTask() throws JREMException;
	
	/**
	 * Create getPageNumberTask task
	 */
	public IGetPageNumber createGetPageNumberTask() throws JREMException;
	
	/**
	 * Create IGetResultSetMetaDataTask task
	 */
	public IGetResultSetMetaDataTask createGetResultSetMetaDataTask() throws JREMException;
		
	/**
	 * Create get report documentation information task
	 */ 
	public IGetReportDesignTask createGetReportDesignTask() throws JREMException;
	
	/**
	 * Create save transient report
	 */
	public ISaveTransientReportTask createSaveTransientReportTask() throws JREMException;

	/**
	 * Create get data extraction formats task
	 */
	public IGetDataExtractionFormatsTask createGetDataExtractionFormatsTask() throws JREMException;	
	

	/**
	 * Process notification of offline volumes that reference this engine
	 */
    public void notifyOfflineVolumes( Set<String> offlineVolumes );    
    
	public ICubeExtractionTask createCubeExtractionTask() throws JREMException;    
	
	/**
	 * 
	 * @return	An IGetResultSetMetaDataTask task typed as a cube resultset metadata task.
	 * @throws JREMException 
	 */
	public IGetResultSetMetaDataTask createGetCubeResultSetMetaDataTask() throws JREMException;	
	
	public IWaitGadgetGenerationTask createGadgetGenerationTask() throws JREMException;
	
	/**
	 * Create get bookmark task
	 */
	public IGetBookmarkTask createGetBookmarkTask() throws JREMException;

	public IGetInstanceIdTask createGetInstanceIdTask() throws JREMException;

	public IDatamartDataExtractionTask createDatamartDataExtractionTask() throws JREMException;
	
	/**
	 * Create release report document task
	 */
	public IReleaseReportDocumentTask createReleaseReportDocumentTask() throws JREMException;
	
	/**
	 * Create the List Report Resources Task
	 */
	public IListReportResourcesTask createListReportResourcesTask() throws JREMException;
	
	public boolean isStarted();

	/**
	 * Running totals of persistent and transient data out, shared across threads. Every method
	 * returns a new two-element array {persistent, transient}, read under the lock so the pair is
	 * consistent.
	 */
	public static class Data {
		
		/**
		 * Both totals start at zero, and reset() brings them back to zero.
		 */
		private long persistentDataOut = 0;
		private long transientDataOut = 0;
		private ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
		
		public void reset() {
			ReentrantReadWriteLock.WriteLock lock = this.lock.writeLock();
			lock.lock();
			this.persistentDataOut = 0;
			this.transientDataOut = 0;			
			lock.unlock();
		}
		
		/**
		 * Adds both deltas and returns the totals after this update. For example, from {10, 5},
		 * incrementAndGet(3, 2) returns {13, 7}. The totals are not clamped, so a negative delta
		 * subtracts.
		 */
		public long[] incrementAndGet(long persistentData, long transientData) {
			ReentrantReadWriteLock.WriteLock lock = this.lock.writeLock();
			lock.lock();
			this.persistentDataOut += persistentData;
			this.transientDataOut += transientData;	
			// The snapshot is built before unlocking, so it cannot include another thread's later
			// change.
			long dataOut[] = { this.persistentDataOut, this.transientDataOut };
			lock.unlock();
			return dataOut;
		}
		
		/**
		 * Subtracts both amounts and returns the new totals. For example, from {13, 7},
		 * decrement(3, 2) returns {10, 5}. Nothing keeps the results at or above zero.
		 */
		public long[] decrement(long persistentData, long transientData) {
			ReentrantReadWriteLock.WriteLock lock = this.lock.writeLock();
			lock.lock();
			this.persistentDataOut -= persistentData;
			this.transientDataOut -= transientData;	
			long[] dataOut = { this.persistentDataOut, this.transientDataOut };
			lock.unlock();
			return dataOut;
		}
		
		/**
		 * The read lock lets many readers run together while excluding writers. Because the array
		 * is fresh, changing it does not touch the totals.
		 */
		public long[] getDataOut() {
			ReentrantReadWriteLock.ReadLock lock = this.lock.readLock();
			lock.lock();
			long dataOut[] = { this.persistentDataOut, this.transientDataOut };
			lock.unlock();
			return dataOut;
		}		
	}
	
	/**
	 * Data-out counters of this engine. They are updated and read through Data's locked methods.
	 */
	public Data getData();
	
	
	public IMonitorService getMonitorService();
}
