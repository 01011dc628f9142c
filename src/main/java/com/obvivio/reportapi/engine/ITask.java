/*
 * Generic contract shared by engine tasks: numeric state and task-type codes with parallel name
 * tables, lifecycle entry points for preparing, submitting, executing, cancelling and destroying,
 * and the per-request data a task carries, such as user, locale, session, workspace, request IDs,
 * timing limits and errors. Dependent tasks coordinate through an ITaskEventHandler, which a task
 * may ask to wait for other tasks before its doTask work begins.
 */
package com.obvivio.reportapi.engine;

import com.obvivio.common.util.FileType;
import com.obvivio.reportapi.enginemanager.ISessionInfo;
import com.obvivio.reportapi.enginemanager.JREMException;
import com.obvivio.transientstore.IWorkspace;

import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public interface ITask {
	/**
	 * State codes run 0 to 6 and line up with positions in taskStateNames, e.g.
	 * taskStateNames[EXECUTING] is "Executing"; a new state needs its name inserted at the
	 * matching position.
	 */
	public static final int UNINITIALIZED = 0; 
	public static final int PREPARING = 1; 
	public static final int QUEUING = 2;
	public static final int EXECUTING = 3; 
	public static final int CANCELLING = 4;
	public static final int CANCELLED = 5; 
	public static final int FINISHED  = 6; 

	/**
	 * Seven entries, one per state code; the trailing comma is legal Java.
	 */
	public static final String[] taskStateNames = { 
		"Uninitialized", 
		"Preparing",
		"Queuing",
		"Executing", 
		"Cancelling",
		"Cancelled", 
		"Finished",
	};

	
	/**
	 * Task type codes run 0 to 29 and line up with taskTypeNames, which has 30 entries.
	 * TASK_TYPE_MAX equals that count, so a valid type t satisfies 0 <= t < TASK_TYPE_MAX. Adding
	 * a type means a new code, a name at the matching index, and a higher TASK_TYPE_MAX.
	 */
	public static final int UNDEFINED_TASK 					= 0;
	
	public static final int REPORT_GENERATION 				= 1;
	public static final int REPORT_VIEWING 					= 2;
	public static final int GET_TOC 						= 3;
	public static final int GET_REPORT_PARAMETER 			= 4;
	public static final int GET_PARAMETER_PICKLIST 			= 5;
	public static final int DATA_EXTRACTION 				= 6;
	public static final int GET_EMBEDED_COMPONENT 			= 7;
	public static final int GET_PAGE_COUNT 					= 8;
	public static final int GET_PAGE_NUMBER 				= 9;
	public static final int GET_RESULTSET_META_DATA 		= 10;
	public static final int GET_REPORT_DESIGN 				= 11;
	public static final int GET_REPORT_CONVERSION_OPTIONS 	= 12;
	public static final int SAVE_TRANSIENT_REPORT			= 13;
	public static final int GET_DATA_EXTRACTION_FORMATS		= 14;
	public static final int CUBE_EXTRACTION 				= 15;
	public static final int GET_CUBE_RESULTSET_META_DATA    = 16;
	public static final int WAIT_GADGET_GENERATION			= 17;
	public static final int GET_BOOKMARK_TASK				= 18;
	public static final int DATAMART_DATA_EXTRACTION_TASK	= 19;	
	public static final int GET_INSTANCE_ID_TASK			= 20;
	public static final int RELEASE_REPORT_DOCUMENT_TASK	= 21;
	public static final int DATA_SET_PREVIEW_TASK			= 22;
	public static final int APP_RUN_TASK 					= 23;
	public static final int APP_RENDER_TASK					= 24;
	public static final int APP_DATA_TASK					= 25;
	public static final int APP_GET_IMAGE_TASK				= 26;
	public static final int APP_GET_DATAVIEW_METADATA_TASK	= 27;
	public static final int LIST_REPORT_RESOURCES_TASK		= 28;
	public static final int APP_GET_RESOURCE_TASK			= 29;
	public static final int TASK_TYPE_MAX					= 30;
	
	public static final int TASK_INITIAL_TIMEOUT	= -1;
	
	public static final String[] taskTypeNames = {
		"Undefined task",
		"Report generation",
		"Report viewing",
		"Get table of content",
		"Get report parameters",
		"Get parameter pick list",
		"Report data extraction", 
		"Get embedded component",
		"Get page count",
		"Get page number",
		"Get resultset meta data", 
		"Get report design",
		"Get document conversion options",		
		"Save transient report document",
		"Get data extraction formats",
		"Cube extraction",
		"Get cube resultset meta data",
		"Wait Gadget generation",
		"Get bookmark",
		"Datamart Data Extraction",
		"Get Instance ID",
		"Release report document",
		"Data set previewing",
		"Application Run", 
		"Application Render",
		"Application Data",
		"Application Image",
		"Application Data View Metadata",
		"List report resources",
		"Appolication Resource"
	};
	
	public void initialize();
	
	public IReportEngine getReportEngine();
	
	/**
	 * Values are the state codes above; the setter is public, so any holder of the task can change
	 * its state.
	 */
	public void setState(int state);
	public int getState();
	
	public int getTaskID();	
	
	public int getTaskType();
	
	/**
	 * execute and doTask, like prepare and doPrepare, are separate public entry points. The event
	 * handler contract waits for dependent tasks before doTask begins.
	 */
	public void execute() throws JREMException;
	
	public void doTask() throws JREMException;

	public void prepare() throws JREMException;
	
	public void doPrepare() throws JREMException;
	
    public void postTask() throws JREMException;

    /**
     * Preparation has its own flags and its own submit call, submitForPrepare, alongside plain
     * submit.
     */
    public boolean supportPrepare();
    
    public void disablePrepare();
    
    public boolean getForPrepare();
    
	public void submit() throws JREMException;
	
	public void submitForPrepare() throws JREMException;
	
	/**
	 * The handler receives ITaskEventHandler event codes from other tasks through onEvent, and
	 * hands this task back through getTask.
	 */
	public void setTaskEventHandler(ITaskEventHandler taskEventHandler);
	
	public ITaskEventHandler getTaskEventHandler();
	
	/**
	 * Raw List; this contract does not fix the ACL entry type.
	 */
	public void setUserACL(List ACL);
	
	public List getUserACL();
	
	/**
	 * Cancel task cancellation is an async call. System do not gurantee that
	 * the task will be cancel immediately. It is possible that after the task
	 * entered EXECUTING, the execution does not regression until it's done and
	 * its state is switched to FINISHED.
	 * 
	 * Caller can monitor task state change and get terminating status on 
	 * completion event.
	 */
	public void cancel();
	
	/**
	 * Destroy task is called when a task is expired. System will also do final cleanup
	 * which will cancel task.
	 */
	public void destroy();
	
	public void setUserName(String userName);
	public String getUserName();	
	
	public void setRequestType(String requestType);
	public String getRequestType();
	
	public void setLocale(Locale locale);
	public Locale getLocale();
		
	/**
	 * The setter takes a TimeZone but the getter returns an ID string, so a round trip yields
	 * text, not the object.
	 */
	public void setTimeZone(TimeZone timeZone);	
	public String getTimeZoneID();
	
	/**
	 * 
	 * @return the volume name of the task
	 */
	public String getVolumeName();
	public String getAuthID();
	
	public void setSessionInfo(ISessionInfo sessionInfo);
	public ISessionInfo getSessionInfo();
	
	/**
	 * ReportServer URI waiting for Agent for callback.
	 */
	public String getServerURI();
	public void setServerURI(String serverURI);
	
	public String getSOAPDispatcherURL();
	public void setSOAPDispatcherURL(String soapDispatcherURL);
	public void setSoapRequestID(String soapRequestID);	
	public String getSoapRequestID();
	
	public void setRequestID(String requestID);
	public String getRequestID();
	
	public IWorkspace getWorkspace();
	public void setWorkspace(IWorkspace taskWorkspace);
	public void setWorkingFolder(String workingFolder);
	
	/**
	 * Maximum duration is an int, whereas getMinDuration and the timestamps below are long values.
	 */
	public void setMaxDuration(int maxDurationTime);
	public int getMaxDuration();
	
	public void onExpiration();
	
	/**
	 * Get minimal allowed duration. Min duration * queue size + min duration * pool size
	 * will set max prepare time and execution time.
	 */ 	
	public long getMinDuration();
	
	/**
	 * 
	 * @return
	 * Returns task related information, this information will be logged and used for
	 * debugging at failure.
	 */
	public String getTaskLogInfo();
	
	public String getErrorDescription();		
	
	public void setHasRequiredTask(boolean hasRequiredTask);
	
	/**
	 * Error object and error description are set independently, so one can be present without the
	 * other.
	 */
	public Exception getError();
	
	public void setError(Exception e);
	
	public void setErrorDescription(String errorDescription);
	
	public void setFileTypeParameter(List fileTypeParameter);	
	public void setFileType(FileType fileType);
	
	public String dumpTask();
	
	/**
	 * Entry, start and both expiration times are long values; the timed-out flag is held as its
	 * own boolean.
	 */
	public void setTaskEntryTime(long taskEntry);
	public long getTaskEntryTime();
	
	public void setTaskExecutionStartTime(long startTime);
	public long getTaskExecutionStartTime();
	
	public void setTaskTimedOut(boolean taskTimedOut);
	public boolean getTaskTimedOut();
	
	public void setTaskExecExpirationTime(long taskExecExpirationTime);
	public long getTaskExecExpirationTime();
	
	public void setTaskQueueExpirationTime(long taskQueueExpirationTime);
	public long getTaskQueueExpirationTime();

	/**
	 * Returns ServerContext, not the IServerContext interface declared in this package.
	 */
	ServerContext getServerContext();
	
	/**
	 * JREMContext in this package is one implementation of IJREMContext.
	 */
	public IJREMContext getJREMContext();
	
	/**
	 * Typed as Object, so this contract compiles without the servlet API; callers must cast the
	 * returned value.
	 */
	public void setHttpServletRequest(Object request);
	
	public Object getHttpServletRequest();
	
	boolean isIgnoreNonFatalError();

	public void setIgnoreNonFatalError(boolean ignoreNonFatalError);
}
