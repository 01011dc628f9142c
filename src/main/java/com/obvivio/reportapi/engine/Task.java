/*
 * Runs one unit of report-engine work for a request and carries that request's identity, session,
 * locale, timing and error data. A task gets a unique ID when built. initialize() must run next,
 * because it creates the context that setUserName and setLocale write to. The task is then queued
 * through submit() or submitForPrepare(). Later, prepare() and/or execute() wrap the subclass
 * hooks doPrepare(), doTask() and postTask() with dependency waiting, thread-local context,
 * class-loader switching, registration and state events. cancel() only flags the state, and the
 * run methods turn that flag into CANCELLED. destroy() releases the registration and the workspace
 * and reports counts to the engine.
 */
package com.obvivio.reportapi.engine;

import com.obvivio.common.util.FileType;
import com.obvivio.reportapi.enginemanager.ISessionInfo;
import com.obvivio.reportapi.enginemanager.JREMException;
import com.obvivio.reportapi.enginemanager.ReportEngineManager;
import com.obvivio.repository.file.IInputRepositoryFile;
import com.obvivio.repository.file.IRepositoryFile;
import com.obvivio.transientstore.ITransientFile;
import com.obvivio.transientstore.ITransientItem;
import com.obvivio.transientstore.IWorkspace;
import com.obvivio.transientstore.TransientManager;

import java.io.File;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class Task implements ITask
{
	// Logger
	protected static Logger logger = Logger.getLogger( Task.class.getName( ) );

	protected IReportEngine reportEngine;

	/**
	 * Starts as UNINITIALIZED. It moves to PREPARING in initialize() and prepare(), to EXECUTING
	 * in execute(), and to FINISHED or CANCELLED when a run ends. cancel() may set CANCELLING from
	 * any thread.
	 */
	protected int taskState = UNINITIALIZED;
	protected int taskType = UNDEFINED_TASK;
	/**
	 * Assigned once from generateTaskID() and used as the key for unregistering, for events and in
	 * the logs.
	 */
	protected int taskID;
	protected int duration;
	protected Calendar startupTime;
	protected IWorkspace workspace = null;

	protected String workingFolder = null;
	protected String userName = null;
	protected String requestType = null;
	/**
	 * English until setLocale() runs; getLocale() supplies this to every JREMException the task
	 * builds.
	 */
	protected Locale locale = new Locale( "en" );
	protected TimeZone timeZone = null;
	protected String serverURI = null;
	protected String dispatcherSOAPURL = null;
	protected String requestID = null;
	/**
	 * Filled from the session in setSessionInfo() or by setSoapRequestID(); passed to
	 * unregisterTask in destroy() and written into the transient log.
	 */
	protected String soapRequestID;

	protected FileType fileType = null;

	protected String errorDescription = null;
	protected Exception error = null;
	// keep tracks of the parameters for the request
	protected List fileTypeParamList = null;
	protected ITaskEventHandler eventHandler = null;
	// current security session info
	protected ISessionInfo sessionInfo = null;
	// Http request of the caller
	protected Object httpRequest = null;
	/**
	 * Shared by all tasks and read or changed only while holding counterMutex.
	 */
	private static int idCounter = 0;
	private static Object counterMutex = new Object( );

	protected boolean isTaskTimedOut = false;
	protected long taskEntryTime = 0;
	protected boolean hasRequiredTask = false;

	protected long taskRuntimeBegin = 0;
	// expiration time for executing the task, -1 when not set
	protected long taskExecExpirationTime = TASK_INITIAL_TIMEOUT;
	// expiration time for waiting in the task queue, -1 when not set
	protected long taskQueueExpirationTime = TASK_INITIAL_TIMEOUT;

	/**
	 * Lets doSubmit() and execute() register the task with the engine manager only once; destroy()
	 * unregisters only when it is set.
	 */
	protected boolean taskRegistered = false;
	protected boolean supportPrepare = false;
	/**
	 * Set by prepare() before it does any work and by execute() after doPrepare() returns, so a
	 * later execute() skips doPrepare().
	 */
	protected boolean isPrepareCalled = false;
	protected boolean forPrepare = false;
	protected boolean ignoreNonFatalError = false;

	/**
	 * Returned by getUserACL() only when the engine does not allow transient ACLs.
	 */
	protected List<String> userACL = null;

	protected ServerContext serverContext = null;
	protected JREMContext jremContext;

	/**
	 * Added to the engine's counters in destroy() and shown in the transient log.
	 */
	protected long transientCount = 0;
	protected long persistentCount = 0;

	/**
	 * IDs run from 1 through Integer.MAX_VALUE. When the counter holds MAX_VALUE it is reset to 0
	 * before the increment, so the next ID is 1 and no ID is ever 0 or negative. The lock gives
	 * tasks created on different threads distinct values until the counter wraps.
	 */
	private static int generateTaskID( )
	{
		synchronized ( counterMutex )
		{
			if ( idCounter == Integer.MAX_VALUE )
			{
				idCounter = 0;
			}
			idCounter++;
			return idCounter;
		}
	}

	public Task( IReportEngine reportEngine, int taskType )
	{
		this( reportEngine, taskType, false );
	}

	/**
	 * With supportPrepare set, execute() runs doPrepare() itself when prepare() was not called
	 * first.
	 */
	public Task( IReportEngine reportEngine, int taskType,
			boolean supportPrepare )
	{
		this.reportEngine = reportEngine;
		this.taskType = taskType;
		taskID = generateTaskID( );
		this.supportPrepare = supportPrepare;
	}

	public void setHasRequiredTask( boolean hasRequiredTask )
	{
		this.hasRequiredTask = hasRequiredTask;
	}

	public boolean supportPrepare( )
	{
		return supportPrepare;
	}

	public void disablePrepare( )
	{
		supportPrepare = false;
	}

	public boolean getForPrepare( )
	{
		return forPrepare;
	}

	public int getTaskType( )
	{
		return taskType;
	}

	public void setFileType( FileType fileType )
	{
		this.fileType = fileType;
	}

	public IReportEngine getReportEngine( )
	{
		return reportEngine;
	}

	public int getTaskState( )
	{
		return taskState;
	}

	public int getTaskID( )
	{
		return taskID;
	}

	/**
	 * Must run before setUserName() or setLocale(), since both write to the JREMContext created
	 * here. It also stamps startupTime, which getTrasientLog() reads.
	 */
	public void initialize( )
	{
		taskState = PREPARING;
		startupTime = Calendar.getInstance( );

		jremContext = new JREMContext( taskID, taskType );
	}

	/**
	 * Being synchronized keeps execute() and prepare() on one task from overlapping. cancel() is
	 * not synchronized and can change the state during the run, so the state is checked at entry,
	 * after the dependency wait and again in finally.
	 */
	public synchronized void execute( ) throws JREMException
	{
		// A task cancelled while still queued is finished off here without running: it is dropped
		// from the thread pool's execution list, the cancel event fires and the task is destroyed.
		if ( taskState == CANCELLING )
		{
			taskState = CANCELLED;
			ReportEngineManager.getInstance( )
					.removeTaskFromExecListInThreadpool( this );
			onTaskEvent( ITaskEventHandler.TASK_EXECUTION_CANCELLED );
			destroy( );
			return;
		}

		String lineSeparator = System.getProperty( "line.separator" );

		// Transfer the state to running state
		taskState = EXECUTING;
		long startTime = 0, delay = 0;

		ClassLoader saveCallLoader = null;
		ClassLoader taskClassLoader = null;
		try
		{
			// wait for the tasks this one depends on
			if ( eventHandler != null )
			{
				if ( hasRequiredTask )
				{
					// Blocks until the tasks this one depends on are done. A cancel that arrives
					// during the wait ends the run here, and the finally block still fires the
					// cancel event, destroys the task and clears the context.
					eventHandler.waitForDependentTask( );
					if ( taskState == CANCELLING )
					{
						taskState = CANCELLED;
						return;
					}
				}
			}

			// startTime is taken only when FINE logging is on; the elapsed time in finally is
			// computed under the same check.
			if ( logger.isLoggable( Level.FINE ) )
			{
				startTime = Calendar.getInstance( ).getTimeInMillis( );
				logger.fine( "Start to execute task:" + lineSeparator
						+ this.dumpTask( ) );
			}

			// set up the thread-local execution context
			initThreadLocal( );

			saveCallLoader = Thread.currentThread( ).getContextClassLoader( );
			// The pooled loader is looked up by volume name and file type. When the pool is off or
			// returns null, the engine class's loader is used. The caller's loader was saved above
			// and is restored in finally.
			if ( ReportEngineManager.getInstance( )
					.classLoaderPoolEnabled( ) )
			{
				taskClassLoader = ReportEngineManager.getInstance( )
						.getClassLoaderPool( )
						.getURLClassLoader( getVolumeName( ),
								fileType == null ? null : fileType.toString( ) );
			}

			// fall back to the engine's class loader
			if ( taskClassLoader == null )
				taskClassLoader = reportEngine.getClass( ).getClassLoader( );
			if ( taskClassLoader != null )
			{
				Thread.currentThread( ).setContextClassLoader( taskClassLoader );
			}
			if ( !taskRegistered )
			{
				ReportEngineManager.getInstance( ).registerTask( this );
				taskRegistered = true;
			}
			// The task stays in the thread pool's execution list only while it runs; finally
			// removes it on every path.
			ReportEngineManager.getInstance( )
					.addTaskToExecListInThreadpool( this );
			// Runs the prepare step inline for tasks that support it but were not prepared through
			// prepare().
			if ( supportPrepare && !isPrepareCalled )
			{
				doPrepare( );
				isPrepareCalled = true;
			}
			doTask( );

			postTask( );
		}
		catch ( Throwable e )
		{
			// Moving to FINISHED here means finally no longer sees EXECUTING, so it fires no
			// finish event after the failure event. Any other throwable is wrapped as
			// JREM_TASK_EXECUTION_FAILURE in the task's locale, stored through setError() so
			// getErrorDescription() returns its message, and rethrown.
			if ( taskState == EXECUTING )
			{
				taskState = FINISHED;
			}
			JREMException jremException = null;
			if ( e instanceof JREMException )
			{
				jremException = (JREMException) e;
			}
			else
				jremException = new JREMException( JREMException.JREM_TASK_EXECUTION_FAILURE,
						e,
						this.getLocale( ) );
			setError( jremException );
			onTaskEvent( ITaskEventHandler.TASK_EXECUTION_FAILED );
			throw jremException;
		}
		finally
		{
			ReportEngineManager.getInstance( )
					.removeTaskFromExecListInThreadpool( this );
			if ( taskClassLoader != null )
			{
				Thread.currentThread( ).setContextClassLoader( saveCallLoader );
			}

			// leave the running state once the task has stopped
			if ( taskState == EXECUTING )
			{
				// Only a run that ended normally is still EXECUTING here. A cancel seen during the
				// run becomes CANCELLED with a cancel event instead.
				taskState = FINISHED;
				onTaskEvent( ITaskEventHandler.TASK_EXECUTION_FINISH );
			}
			else if ( taskState == CANCELLED
					|| taskState == CANCELLING )
			{
				taskState = CANCELLED;
				onTaskEvent( ITaskEventHandler.TASK_EXECUTION_CANCELLED );
			}
			if ( logger.isLoggable( Level.FINE ) )
			{
				long endTime = Calendar.getInstance( ).getTimeInMillis( );
				delay = endTime - startTime;
				logger.fine( "Task execution stopped."
						+ "\nTask ID: "
						+ taskID
						+ "\n"
						+ "Task state: "
						+ taskStateNames[this.taskState] );
				logger.fine( "task end! total time milliseconds=" + delay );
			}
			// destroy() runs on every exit, whether success, failure or cancel, and before the
			// thread-local context is cleared.
			destroy( );
			resetThreadLocal( );
		}
	}

	/**
	 * Runs only the prepare step. A second call returns at once, and because isPrepareCalled is
	 * set first, a later execute() skips doPrepare().
	 */
	public synchronized void prepare( ) throws JREMException
	{
		if ( isPrepareCalled )
		{
			return;
		}
		isPrepareCalled = true;
		// Same early cancel path as in execute(); a cancelled prepare still counts as called.
		if ( taskState == CANCELLING )
		{
			taskState = CANCELLED;
			ReportEngineManager.getInstance( )
					.removeTaskFromExecListInThreadpool( this );
			onTaskEvent( ITaskEventHandler.TASK_EXECUTION_CANCELLED );
			destroy( );
			return;
		}

		String lineSeparator = System.getProperty( "line.separator" );

		taskState = PREPARING;
		long startTime = 0, delay = 0;
		// wait for the tasks this one depends on
		if ( eventHandler != null )
		{
			if ( hasRequiredTask )
			{
				eventHandler.waitForDependentTask( );
			}
		}

		if ( logger.isLoggable( Level.FINEST ) )
		{
			startTime = Calendar.getInstance( ).getTimeInMillis( );
			logger.finest( "Start to prepare task:" + lineSeparator
					+ this.dumpTask( ) );
		}

		// set up the thread-local execution context
		initThreadLocal( );

		// Same loader choice as in execute(), but made before the try, so the loader is in place
		// before the task joins the execution list.
		ClassLoader saveCallLoader = Thread.currentThread( )
				.getContextClassLoader( );
		ClassLoader taskClassLoader = null;
		if ( ReportEngineManager.getInstance( ).classLoaderPoolEnabled( ) )
		{
			taskClassLoader = ReportEngineManager.getInstance( )
					.getClassLoaderPool( )
					.getURLClassLoader( getVolumeName( ),
							fileType == null ? null : fileType.toString( ) );
		}

		// fall back to the engine's class loader
		if ( taskClassLoader == null )
			taskClassLoader = reportEngine.getClass( ).getClassLoader( );
		if ( taskClassLoader != null )
		{
			Thread.currentThread( ).setContextClassLoader( taskClassLoader );
		}
		try
		{
			ReportEngineManager.getInstance( )
					.addTaskToExecListInThreadpool( this );
			doPrepare( );
		}
		catch ( Throwable e )
		{
			// A failure moves PREPARING to FINISHED, so finally skips the preparation-done event
			// and destroys the task.
			if ( taskState == PREPARING )
			{
				taskState = FINISHED;
			}
			JREMException jremException = null;
			if ( e instanceof JREMException )
			{
				jremException = (JREMException) e;
			}
			else
				jremException = new JREMException( JREMException.JREM_TASK_EXECUTION_FAILURE,
						e,
						this.getLocale( ) );
			setError( jremException );
			onTaskEvent( ITaskEventHandler.TASK_EXECUTION_FAILED );
			throw jremException;
		}
		finally
		{
			ReportEngineManager.getInstance( )
					.removeTaskFromExecListInThreadpool( this );
			if ( taskClassLoader != null )
			{
				Thread.currentThread( ).setContextClassLoader( saveCallLoader );
			}

			// After a successful prepare the state stays PREPARING and the task is kept alive for
			// a later execute(); listeners get TASK_PREPARAION_DONE.
			if ( taskState == PREPARING )
				onTaskEvent( ITaskEventHandler.TASK_PREPARAION_DONE );
			else if ( taskState == CANCELLING )
			{
				taskState = CANCELLED;
				onTaskEvent( ITaskEventHandler.TASK_EXECUTION_CANCELLED );
			}
			if ( logger.isLoggable( Level.FINEST ) )
			{
				long endTime = Calendar.getInstance( ).getTimeInMillis( );
				delay = endTime - startTime;
				logger.finest( "Task prepare stopped." + "\nTask ID: " + taskID
						+ "\n" + "Task state: "
						+ taskStateNames[this.taskState] );
				logger.finest( "task end! total time milliseconds=" + delay );
			}

			// destroy the task here if it failed or was cancelled, otherwise
			// it is destroyed in execute()
			if ( taskState == FINISHED
					|| taskState == CANCELLED )
				destroy( );

			resetThreadLocal( );
		}
	}

	/**
	 * The default prepare step does nothing, so a task without its own doPrepare() prepares at
	 * once.
	 */
	public void doPrepare( ) throws JREMException
	{
		return;
	}

	/**
	 * Publishes the auth ID and volume name (both null without a session) and the working folder
	 * to ExecutionContext for code on this thread. resetThreadLocal() clears all of it in the
	 * finally of prepare() and execute().
	 */
	private void initThreadLocal( )
	{
		ExecutionContext.setAuthID( this.getAuthID( ) );
		ExecutionContext.setVolumeName( this.getVolumeName( ) );
		ExecutionContext.setWorkingFolder( this.workingFolder );
	}

	private void resetThreadLocal( )
	{
		ExecutionContext.resetAll( );
	}

	/**
	 * Both submit paths share doSubmit(); only forPrepare differs, and getForPrepare() reads it
	 * back.
	 */
	public void submit( ) throws JREMException
	{
		// normal task submit
		forPrepare = false;
		doSubmit( );
	}

	public void submitForPrepare( ) throws JREMException
	{
		// submit the task flagged for its prepare step
		forPrepare = true;
		doSubmit( );
	}

	/**
	 * assignTask returning false means the queue is full, and a JREM_TASK_QUEUE_FULL error
	 * carrying the task ID is thrown. appendResult also stays false when assignTask throws, so in
	 * both cases finally destroys and unregisters the task. A task that was queued is left alive.
	 */
	private void doSubmit( ) throws JREMException
	{
		if ( !taskRegistered )
		{
			ReportEngineManager.getInstance( ).registerTask( this );
			taskRegistered = true;
		}

		boolean appendResult = false;
		try
		{
			// Here we append current task to the taskqueue in ReportEngineManager.
			appendResult = ReportEngineManager.getInstance( ).assignTask( this );
			if ( !appendResult )
			{
				throw new JREMException( JREMException.JREM_TASK_QUEUE_FULL,
						String.valueOf( this.taskID ),
						locale );
			}
		}
		finally
		{
			if ( !appendResult )
			{
				destroy( );
			}
		}
	}

	/**
	 * Stops nothing by itself. The flag is read at the checkpoints in execute() and prepare(),
	 * which move it to CANCELLED and fire the event.
	 */
	public void cancel( )
	{
		// mark as cancelling; execute() and prepare() finish the cancellation
		taskState = CANCELLING;
	}

	/**
	 * Unregisters the task if it was registered and asks the workspace to expire at once. It then
	 * sends the transient log line to the monitor service if there is one and adds the persistent
	 * and transient counts to the engine's data.
	 */
	public void destroy( )
	{
		if ( taskRegistered )
			ReportEngineManager.getInstance( )
					.unregisterTask( taskID, soapRequestID );

		if ( workspace != null )
		{
			workspace.expireIn( 0 );
		}

		JremUtil.logTimeOfTask( this.getClass( ).getName( )
				+ " is destroyed." );
		IReportEngine.Data countData = reportEngine.getData( );
		IMonitorService monitorService = reportEngine.getMonitorService( );
		if ( monitorService != null )
		{

			monitorService.update( IMonitorService.DATA, getTrasientLog( ) );
		}

		// Counts are added unless the file type is DATADESIGN or DATA. A task with fileType DATA
		// adds nothing, while one with no file type adds both counts.
		if ( fileType == null || fileType != null
				&& !fileType.equals( FileType.DATADESIGN ) && !fileType.equals( FileType.DATA ) )
			countData.incrementAndGet( persistentCount, transientCount );
	}

	public void setUserName( String userName )
	{
		this.userName = userName;
		// Requires initialize() first, because jremContext is created there.
		this.jremContext.setUserName( userName );
	}

	public String getUserName( )
	{
		return userName;
	}

	public void setRequestType( String requestType )
	{
		this.requestType = requestType;
	}

	public String getRequestType( )
	{
		return requestType;
	}

	/**
	 * The assert only fires with assertions enabled. Otherwise a null locale is logged and stored,
	 * and dumpTaskGeneralInfo() then reports the JVM default locale. Requires initialize(), like
	 * setUserName().
	 */
	public void setLocale( Locale locale )
	{
		assert ( locale != null ) : "locale is null";
		if ( locale == null )
			logger.warning( "locale is null" );
		this.locale = locale;

		this.jremContext.setLocale( locale );
	}

	public Locale getLocale( )
	{
		return this.locale;
	}

	/**
	 * Volume name and auth ID come only from the session, so both are null until setSessionInfo()
	 * runs.
	 */
	public String getVolumeName( )
	{
		if ( sessionInfo != null )
			return sessionInfo.getVolumeName( );
		return null;
	}

	/**
	 * A working folder set earlier is pushed into the new session, and the session's SOAP request
	 * ID replaces any value set by setSoapRequestID().
	 */
	public void setSessionInfo( ISessionInfo sessionInfo )
	{
		this.sessionInfo = sessionInfo;

		if ( this.workingFolder != null )
			sessionInfo.setWorkingFolder( this.workingFolder );

		this.soapRequestID = sessionInfo.getSoapRequestId( );

	}

	public ISessionInfo getSessionInfo( )
	{
		return sessionInfo;
	}

	public void setServerURI( String serverURI )
	{
		this.serverURI = serverURI;
	}

	public String getServerURI( )
	{
		return this.serverURI;
	}

	public String getSOAPDispatcherURL( )
	{
		return dispatcherSOAPURL;
	}

	public void setSOAPDispatcherURL( String url )
	{
		dispatcherSOAPURL = url;
	}

	public String getAuthID( )
	{
		if ( sessionInfo != null )
			return sessionInfo.getAuthID( );
		return null;
	}

	public void setSoapRequestID( String soapRequestID )
	{
		this.soapRequestID = soapRequestID;
	}

	public String getSoapRequestID( )
	{
		return soapRequestID;
	}

	public void setRequestID( String requestID )
	{
		this.requestID = requestID;
	}

	public String getRequestID( )
	{
		return this.requestID;
	}

	// returns task state
	public int getState( )
	{
		return taskState;
	}

	// set task state
	public void setState( int state )
	{
		this.taskState = state;
	}

	public void setMaxDuration( int d )
	{
		this.duration = d;
	}

	public int getMaxDuration( )
	{
		return duration;
	}

	public void onExpiration( )
	{
	}

	public long getMinDuration( )
	{
		return 0;
	}

	/**
	 * When the engine allows transient ACLs, the list is rebuilt on each call from the
	 * TransientSecurityID system property and setUserACL() is ignored; a missing property gives
	 * null.
	 */
	public List<String> getUserACL( )
	{
		if ( this.reportEngine.allowTransientACL( ) )
		{
			return convertACLStringToList( System.getProperty( "TransientSecurityID" ) );
		}
		else
		{
			return userACL;
		}
	}

	/**
	 * Splits on commas and drops empty items. For "a,,b,": "a" is added and ",b," remains; the
	 * leading comma is skipped and "b," remains; "b" is added and "" remains, which is not added,
	 * giving [a, b]. null gives null, and "" gives an empty list.
	 */
	protected List<String> convertACLStringToList( String acl )
	{
		if ( acl == null )
			return null;
		List<String> ret = new ArrayList<String>( );
		int pos = acl.indexOf( ',' );
		for ( ; pos != -1; pos = acl.indexOf( ',' ) )
		{
			if ( pos != 0 )
				ret.add( acl.substring( 0, pos ) );
			acl = acl.substring( pos + 1 );
		}

		if ( acl.length( ) > 0 )
			ret.add( acl );

		return ret;
	}

	public void setUserACL( List aclList )
	{
		this.userACL = aclList;
	}

	public void setWorkingFolder( String workingFolder )
	{
		this.workingFolder = workingFolder;
	}

	/**
	 * The working folder becomes the parent of the file's logical path, so /reports/x.rptdesign
	 * gives /reports on a system whose separator is /. A null file or path leaves it unchanged.
	 * Unlike the String overload, this also updates the session.
	 */
	protected void setWorkingFolder( IRepositoryFile file )
	{
		if ( file != null && file.getLogicalPath( ) != null )
		{
			this.workingFolder = new File( file.getLogicalPath( ) ).getParent( );
			if ( getSessionInfo( ) != null )
			{
				getSessionInfo( ).setWorkingFolder( this.workingFolder );
			}
		}
	}

	public void setWorkspace( IWorkspace workspace )
	{
		this.workspace = workspace;
	}

	public IWorkspace getWorkspace( )
	{
		return workspace;
	}

	/**
	 * taskType and taskState index the name arrays directly; null fields print as empty text.
	 */
	public String getTaskLogInfo( )
	{
		String lineSeparator = System.getProperty( "line.separator" );
		return ( "TaskID: " + String.valueOf( taskID ) + lineSeparator
				+ "Task type: " + taskTypeNames[taskType] + lineSeparator
				+ "Task state: " + taskStateNames[taskState] + lineSeparator
				+ "Task startup time: "
				+ ( ( startupTime == null ) ? "" : startupTime.getTime( )
						.toString( ) )
				+ lineSeparator + "User name: "
				+ ( userName == null ? "" : userName ) + lineSeparator
				+ "Request type: "
				+ ( requestType == null ? "" : requestType ) + lineSeparator
				+ "Request ID: " + ( requestID == null ? "" : requestID )
				+ lineSeparator + "Volume name: "
				+ ( getVolumeName( ) == null ? "" : getVolumeName( ) )
				+ lineSeparator + "authid:"
				+ ( getAuthID( ) == null ? "" : getAuthID( ) ) + lineSeparator
				+ "serverURI:"
				+ ( serverURI == null ? "" : serverURI ) + lineSeparator
				+ "MaxDuration:" + duration );
	}

	/**
	 * Builds "||user||soapRequestID||taskType||fileType||volume||count||elapsedMs", with "-" for a
	 * missing user and empty text for other nulls. The count is transientCount when it is at least
	 * 1, else persistentCount, so 0 transient and 3 persistent give 3. Elapsed time is measured
	 * from startupTime, so initialize() must have run.
	 */
	public String getTrasientLog( )
	{
		String delim = "||";
		return delim + ( userName == null ? "-" : userName )
				+ delim
				+ ( soapRequestID == null ? "" : soapRequestID )
				+ delim
				+ taskTypeNames[taskType]
				+ delim
				+ ( fileType == null ? "" : fileType )
				+ delim
				+ ( getVolumeName( ) == null ? "" : getVolumeName( ) )
				+ delim
				+ String.valueOf( transientCount < 1 ? persistentCount : transientCount )
				+ delim + ( System.currentTimeMillis( ) - startupTime.getTimeInMillis( ) );
	}

	/**
	 * A stored exception's localized message takes precedence over any text from
	 * setErrorDescription().
	 */
	public String getErrorDescription( )
	{
		if ( this.error != null )
		{
			return error.getLocalizedMessage( );
		}
		return this.errorDescription;
	}

	public void setErrorDescription( String errorDescription )
	{
		this.errorDescription = errorDescription;
	}

	public Exception getError( )
	{
		return this.error;
	}

	public void setError( Exception exception )
	{
		this.error = exception;
	}

	public void setTaskEventHandler( ITaskEventHandler handler )
	{
		this.eventHandler = handler;
	}

	public ITaskEventHandler getTaskEventHandler( )
	{
		return this.eventHandler;
	}

	/**
	 * Events carry this task's ID; with no handler set they are dropped.
	 */
	public void onTaskEvent( int eventType )
	{
		if ( this.eventHandler != null )
			this.eventHandler.onEvent( eventType, taskID );
	}

	public void setFileTypeParameter( List fileTypeParamList )
	{
		this.fileTypeParamList = fileTypeParamList;
	}

	/**
	 * Adds to getTaskLogInfo() the locale (the JVM default when none is set), the workspace's
	 * physical path and the user ACL joined with commas.
	 */
	public String dumpTaskGeneralInfo( )
	{
		String lineSeparator = System.getProperty( "line.separator" );
		String taskLogInfo = this.getTaskLogInfo( );
		String localeInfo = "";
		if ( locale == null )
		{
			localeInfo = "Default locale language="
					+ Locale.getDefault( ).getLanguage( );
			localeInfo += " country=" + Locale.getDefault( ).getCountry( );
		}
		else
		{
			localeInfo = "language=" + locale.getLanguage( );
			localeInfo += " country=" + locale.getCountry( );
		}
		String workspace = "work space="
				+ ( this.workspace == null ? ""
						: this.workspace.getPhysicalPath( ) );
		StringBuffer userACL = new StringBuffer( );
		userACL.append( "userACL: " );
		List aclList = this.getUserACL( );
		if ( aclList != null )
		{
			String aclString = JremUtil.convertArrayOfStringToCommaSeperatedString( (String[]) aclList.toArray( new String[0] ) );
			userACL.append( aclString );
		}
		else
			userACL.append( "" );

		String taskInfo = taskLogInfo + lineSeparator + localeInfo
				+ lineSeparator + workspace + lineSeparator + userACL;

		return taskInfo;

	}

	/**
	 * Each element goes on its own line after a line separator, so a non-empty result starts with
	 * a line break; null or empty lists give empty text.
	 */
	public String dumpListData( List data )
	{
		if ( data == null || data.size( ) == 0 )
			return "";

		StringBuffer sb = new StringBuffer( );
		String lineSeparator = System.getProperty( "line.separator" );
		if ( !data.isEmpty( ) )
		{
			int size = data.size( );
			for ( int i = 0; i < size; i++ )
			{
				sb.append( lineSeparator ).append( data.get( i ).toString( ) );
			}
		}
		return sb.toString( );
	}

	public String dumpMapData( Map data )
	{
		if ( data == null || data.size( ) == 0 )
			return "";
		else
			return data.toString( );
	}

	public void setTaskEntryTime( long taskEntryTime )
	{
		this.taskEntryTime = taskEntryTime;
	}

	public long getTaskEntryTime( )
	{
		return taskEntryTime;
	}

	public void setTaskTimedOut( boolean isTaskTimedOut )
	{
		this.isTaskTimedOut = isTaskTimedOut;
	}

	public boolean getTaskTimedOut( )
	{
		return isTaskTimedOut;
	}

	public void setTaskExecutionStartTime( long taskRuntimeBegin )
	{
		this.taskRuntimeBegin = taskRuntimeBegin;
	}

	public long getTaskExecutionStartTime( )
	{
		return taskRuntimeBegin;
	}

	public void setTaskExecExpirationTime( long startTime )
	{
		this.taskExecExpirationTime = startTime;
	}

	public long getTaskExecExpirationTime( )
	{
		return taskExecExpirationTime;
	}

	public void setTaskQueueExpirationTime( long queueExpirationTime )
	{
		this.taskQueueExpirationTime = queueExpirationTime;
	}

	public long getTaskQueueExpirationTime( )
	{
		return taskQueueExpirationTime;
	}

	/**
	 * @return the ignoreNonFatalError
	 */
	public boolean isIgnoreNonFatalError( )
	{
		return ignoreNonFatalError;
	}

	/**
	 * @param ignoreNonFatalError
	 *            the ignoreNonFatalError to set
	 */
	public void setIgnoreNonFatalError( boolean ignoreNonFatalError )
	{
		this.ignoreNonFatalError = ignoreNonFatalError;
	}

	public void postTask( ) throws JREMException
	{
		// hook for subclasses, called after doTask()
	}

	public ServerContext getServerContext( )
	{
		return this.serverContext;
	}

	public IJREMContext getJREMContext( )
	{
		return this.jremContext;
	}

	public void setTimeZone( TimeZone timeZone )
	{
		assert timeZone != null : "TimeZone is null";
		if ( timeZone == null )
			logger.warning( "TimeZone is null" );
		this.timeZone = timeZone;
	}

	public String getTimeZoneID( )
	{
		if (timeZone == null)
			return null;
		return timeZone.getID();
	}

	public Object getHttpServletRequest( )
	{
		return this.httpRequest;
	}

	public void setHttpServletRequest( Object httpRequest )
	{
		this.httpRequest = httpRequest;
	}

	/**
	 * Prefixes "/" to relative paths, so "reports/a.rptdesign" becomes "/reports/a.rptdesign".
	 * Paths starting with "/" or "~" stay as they are, and a null path is written back unchanged.
	 */
	protected void toAbsolutePath( IInputRepositoryFile reportDesignFile )
	{
		if ( reportDesignFile != null )
		{
			String logicalPath = reportDesignFile.getLogicalPath( );
			if ( logicalPath != null && !logicalPath.startsWith( "/" )
					&& !logicalPath.startsWith( "~" ) )
			{
				logicalPath = "/" + logicalPath;
			}
			reportDesignFile.setLogicalPath( logicalPath );
		}
	}

	/**
	 * Adds a reference to the transient store item behind a transient repository file.
	 * unlockTransientFile() removes one, so the two are meant to be called in pairs.
	 */
	protected void lockTransientFile( IRepositoryFile file )
	{
		ITransientFile tfile = getTransientFile( file );
		if ( tfile != null )
		{
			tfile.addReference( );
		}
	}

	protected void unlockTransientFile( IRepositoryFile file )
	{
		ITransientFile tfile = getTransientFile( file );
		if ( tfile != null )
		{
			tfile.removeReference( );
		}
	}

	/**
	 * Returns an item only when the file is flagged transient, has a logical path, and
	 * TransientManager holds an ITransientFile under that path. Otherwise it returns null, and
	 * lock and unlock do nothing.
	 */
	private ITransientFile getTransientFile( IRepositoryFile file )
	{
		ITransientFile tfile = null;
		if ( file != null )
		{
			String filename = file.getLogicalPath( );
			if ( file.isTransient( ) && filename != null )
			{
				ITransientItem titem = TransientManager.getInstance( )
						.getTransientItem( filename );
				if ( titem instanceof ITransientFile )
				{
					tfile = (ITransientFile) titem;
				}
			}
		}

		return tfile;
	}

	/**
	 * Counts the bytes handed to the wrapped stream. The counted flag lets only the outermost
	 * write on this stream add to size, so a write that re-enters this stream while another is in
	 * progress is not counted twice. Bytes are added only after the wrapped write returns, so a
	 * write that throws adds nothing.
	 */
	protected class CounterOutputStream extends FilterOutputStream
	{

		private long size = 0;

		/**
		 * Holds the wrapped stream so that every write goes straight to it, rather than through
		 * FilterOutputStream's byte-by-byte loop for array writes.
		 */
		private OutputStream out;

		private boolean counted = false;

		public CounterOutputStream( OutputStream out )
		{
			super( out );
			this.out = out;
		}

		public void write( byte[] b ) throws IOException
		{
			boolean isOuter = false;
			if ( !counted )
			{
				counted = true;
				isOuter = true;
			}
			try
			{
				out.write( b );
				if ( isOuter )
					size += b.length;
			}
			finally
			{
				if ( isOuter )
				{
					counted = false;
				}
			}
		}

		public void write( byte[] b, int off, int len ) throws IOException
		{
			boolean isOuter = false;
			if ( !counted )
			{
				counted = true;
				isOuter = true;
			}
			try
			{
				out.write( b, off, len );
				if ( isOuter )
					size += len;
			}
			finally
			{
				if ( isOuter )
				{
					counted = false;
				}
			}
		}

		public void write( int b ) throws IOException
		{
			boolean isOuter = false;
			if ( !counted )
			{
				counted = true;
				isOuter = true;
			}
			try
			{
				out.write( b );
				if ( isOuter )
					size += 1;
			}
			finally
			{
				if ( isOuter )
				{
					counted = false;
				}
			}
		}

		/**
		 * Flushes and then closes the wrapped stream; getSize() still returns the total
		 * afterwards.
		 */
		public void close( ) throws IOException
		{
			if ( out != null )
			{
				out.flush( );
				out.close( );
			}
		}

		public long getSize( )
		{
			return size;
		}
	}
}
