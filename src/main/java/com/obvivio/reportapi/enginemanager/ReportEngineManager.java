package com.obvivio.reportapi.enginemanager;

import com.obvivio.common.util.ExceptionUtil;
import com.obvivio.common.util.FileType;
import com.obvivio.reportapi.engine.IReportEngine;
import com.obvivio.reportapi.engine.ITask;
import com.obvivio.reportapi.engine.JremUtil;
import com.obvivio.reportapi.engine.TaskInfo;
import com.obvivio.transientstore.TransientManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.FileHandler;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

import javax.servlet.ServletContext;

/**
 * The report engine manager.  This class starts up, shuts down, loads and 
 * unloads report engines. It can be used to create tasks and obtain a report engine object.
 */
public class ReportEngineManager {
	
	/**
	 * Volatile is required for the double-checked locking in getInstance, so that no thread sees a
	 * partly constructed instance.
	 */
	private static volatile ReportEngineManager sm_reportEngineManager = null;

	/**
	 * Get the static instance of the report engine manager.
	 * 
	 * @return
	 */
	public static ReportEngineManager getInstance() {
		if (sm_reportEngineManager == null) {
			synchronized (ReportEngineManager.class) {
				if (sm_reportEngineManager == null) {
					sm_reportEngineManager = new ReportEngineManager();
				}
			}
		}
		return sm_reportEngineManager;
	}
	
	/**
	 * The private constructor for the report engine manager.
	 */
	private ReportEngineManager(){}
	
	private static Logger logger = Logger.getLogger(ReportEngineManager.class.getName());

	/* Report engine manager states - Possible values are: */

	/**
	 * The report engine manager is in uninitialized state.
	 * 
	 * @see #startup
	 * @see #shutdown
	 * @see #getState
	 */
	public static final int JREM_STATE_UNINITIALIZED = 0;
	
	/**
	 * The report engine manager is in starting state.
	 * 
	 * @see #startup
	 * @see #shutdown
	 * @see #getState
	 */
	public static final int JREM_STATE_STARTING = 1;
	
	/**
	 * The report engine manager is in started state.
	 * 
	 * @see #startup
	 * @see #shutdown
	 * @see #getState
	 */
	public static final int JREM_STATE_STARTED = 2;
	
	/**
	 * The report engine manager is in stopping state.
	 * 
	 * @see #startup
	 * @see #shutdown
	 * @see #getState
	 */
	public static final int JREM_STATE_STOPPING = 3;

	/** Array of the report engine manager states in string format. */
	private static final String[] stateStrings = {
		"UNINITIALIZED",
		"STARTING",
		"STARTED",
		"STOPPING", };

	private int state = JREM_STATE_UNINITIALIZED;
	/**
	 * Static and shared by every instance, so it outlives DestroyInstance; only shutdown clears
	 * it. Engines are kept in load order, which decides which engine wins a task lookup.
	 */
	private static Vector reportEngines = new Vector();
	
	private ThreadPool threadPool;
	private int threadPoolSize = 5;			//default size
	private int multipler = 8;
	private int taskQueueSize = 1;			//default size
	private int taskQTimeout = 600;
	private int taskSyncExecutionTimeout = 300;
	private int taskSyncRequestTimeout = 300;
	private int monitorThreadSleepInterval = 30; 
	
	/** The JREM root directory */
	private String reportEngineManagerRoot = null;
	
	/**
	 * This allows turning on and off initializing log system by the owner of ReportEngineManager instance.
	 */
	private boolean initLog = false;
	private Handler handler = null;
	
	
	// fast responding Cache
	private Map<Integer, ITask> taskId2Tasks = null;										//one task to one task Map
	private ConcurrentHashMap<String, List<ITask>> requestId2Tasks = null;					//request id to one or multiple tasks Map
	private TaskChainManager taskChains;
	private int concurrencyLevel = 20;
	private float defaultLodFactorForConHashMap = 0.75f;
	
	private ClassLoaderPool clPool = null;
	private IVolumeManager classPathManager = null;
	
	private ServletContext context = null;
	private ArrayList configurations = null;
	
	private List<String> initialEngineList = new ArrayList<String>();
	private boolean allEngineLoaded = false;

	/**
	 * Destroy the instance of the report engine manager.
	 */
	public static void DestroyInstance() {
		logger.info("Destroy JREM instance.");
		if (sm_reportEngineManager != null) {
			// The file handler is removed only if the log was initialized. Engines and the pool
			// are left running, and the next getInstance builds a fresh manager.
			if ( sm_reportEngineManager.initLog && sm_reportEngineManager.handler != null )
			{
				Logger.getLogger("").removeHandler( sm_reportEngineManager.handler );
				sm_reportEngineManager.handler.close();
			}
			sm_reportEngineManager = null;
		}
	}

	/**
	 * Turn initialization of the log system on or off.
	 * 
	 * @param bValue boolean
	 */
	public void SetInitLog ( boolean bValue )
	{
		initLog = bValue;
	}
	
	/**
	 * set the IVolumeManager, this method should be called before startup.
	 * @param volume volume manager
	 */
	public void setVolumeManager(IVolumeManager volume)
	{
		this.classPathManager = volume;
	}
	
	/**
	 * Get the IVolumeManager, if it had been set
	 * @return volume manager, which been set ; or null
	 */
	public IVolumeManager getVolumeManager()
	{
		return classPathManager;
	}
	
	/**
	 * Set up the report engine manager root directory. This should be called before calling other methods
	 * of the report engine manager. It is used to create the report engine report engine objects.
	 * 
	 * @param strRoot the report engine manager root directory
	 */
	public void setJREMRoot(String strRoot) {
		reportEngineManagerRoot = strRoot;
	}

	/**
	 * Shut down all loaded engines and the thread pool.
	 * 
	 * @param killTask
	 * @param gracePeriod
	 * @throws JREMException if state is not JREM_STATE_STARTED
	 */
	public void shutdown(boolean killTask, int gracePeriod)
		throws JREMException{
		logger.info("Start to shut down JREM ... ");
		
		// The state check and the move to STOPPING are atomic, so only one caller proceeds. Engine
		// and pool shutdown run outside the lock.
		synchronized (this) {
			checkOperationState("shutdown", JREM_STATE_STARTED);
			state = JREM_STATE_STOPPING;
		}

        // Engines are shut down and the shared list is cleared before the pool is stopped. Later
        // lookups then find no engine while the workers drain.
        for(int i = 0; i < reportEngines.size(); ++i)
        {
        	((IReportEngine)reportEngines.get(i)).shutdown();
        }
        reportEngines.clear();

        Calendar calendar;
		// gracePeriod is in seconds and waitTime in milliseconds, so 30 gives 30000. A gracePeriod
		// above 2147483 overflows int and makes waitTime negative.
		int waitTime = gracePeriod * 1000;
		
        threadPool.shutdown();
        
        while(true)
		{
	        if(threadPool.getCurrentThreadCount() == 0)
	        {
	        	logger.info("JREM shutdown complete.");
	        	break;
	        }
	        // check logger level before building the messages
	        if ( logger.isLoggable( Level.FINEST ) )
	        {
	        	logger.info("Thread pool threads active thread: " 
	        		+ new Integer(threadPool.getActiveThreadCount()).toString());
	        	logger.info("Thread pool busy work unit #: " 
	        		+ new Integer(threadPool.getCurrentBusyWorkUnitNumber()).toString());
	        }
			calendar = Calendar.getInstance();
	        long timestamp = calendar.getTimeInMillis();
	        
	        try
	        {
	        	// A non-positive gracePeriod waits without limit on each pass. The loop then skips
	        	// the budget check and only ends when no pool threads remain or the thread is
	        	// interrupted.
	        	threadPool.awaitTermination(gracePeriod <= 0 ? Long.MAX_VALUE : waitTime);
	        }
	        catch(InterruptedException e)
	        {
	        	// The interrupt flag is restored before leaving, and the state is still reset to
	        	// UNINITIALIZED below.
	        	Thread.currentThread().interrupt();
	        	break;
	        }
	        if(gracePeriod <= 0)
	        	continue;
	        // Elapsed wall time is taken off the remaining budget. With 30000 ms and a pass of
	        // 12000 ms, 18000 ms remain for the next wait.
	        waitTime -= Calendar.getInstance().getTimeInMillis() - timestamp;
	        if(waitTime <= 0)
	        {
	        	logger.warning("JREM shutdown timeout.");
	        	break;
	        }
		
		}
		
		synchronized (this) {
			state = JREM_STATE_UNINITIALIZED;
		}
	}

	/**
	 * Get the state of the report engine manager.
	 * 
	 * @return the state of the report engine manager
	 * @see #JREM_STATE_STARTED
	 * @see #JREM_STATE_STARTING
	 * @see #JREM_STATE_STOPPING
	 * @see #JREM_STATE_UNINITIALIZED
	 */
	public int getState() {
		return state;
	}

	/**
	 * 
	 * @throws JREMException if the manager is not uninitialized or no valid root is set
	 */
	public synchronized void startup(ArrayList configurations) 
	throws JREMException {
		// If any step after this throws, state stays STARTING and any further startup call fails
		// the state check.
		checkOperationState("startup", JREM_STATE_UNINITIALIZED);
		state = JREM_STATE_STARTING;

		this.configurations = configurations;
		
		checkRequiredStartupParam();
		initializeLog();
		
		// A null engine name selects the global configuration entry, the one without an engine
		// name. populateConfig dereferences it without a null check, so such an entry must exist.
		ReportEngineConfig config = getEngineConfig(configurations, null);
		populateConfig( config );
		
		// The caches are sized from threadPoolSize and taskQueueSize, so they must be created
		// after populateConfig.
		initTaskCache();
		initThreadPool();
		
		// A pool is created only if setVolumeManager was called before startup.
		initClassLoaderPool();
		
		// report engine must be started after configure properties have been populated
		loadEngines(configurations, initialEngineList);
		state = JREM_STATE_STARTED;
	}
	
	private void initClassLoaderPool(){
		if ( this.classPathManager != null )
			clPool = new ClassLoaderPool(31, this.classPathManager);
	}
	
	/**
	 * If ClassLoaderPool enable.
	 * @return boolean
	 */
	public boolean classLoaderPoolEnabled() {
		return ( clPool != null );
	}
	
	/**
	 * Return current ClassLoaderPool instance
	 * @return ClassLoaderPool instance or null
	 */
	public ClassLoaderPool getClassLoaderPool()
	{
		return clPool;
	}
	
	private void initThreadPool(){
		threadPool = new ThreadPool(threadPoolSize, taskQueueSize, monitorThreadSleepInterval, multipler);
        threadPool.startThreadPool();
	}
	
	public void addTaskToExecListInThreadpool(ITask task)
	{
		threadPool.addToExecTask(task);
	}
	
	public void removeTaskFromExecListInThreadpool(ITask task)
	{
		threadPool.removeFromExecTask(task);
	}
	
	/**
	 * Hand a task to the thread pool.
	 * 
	 * @param task
	 * @return whether the thread pool accepted the task
	 */
	public boolean assignTask( ITask task )
	{
		return threadPool.addNewTask( task ); 
	}
	
	private void initTaskCache(){
		// Initial capacity is pool size plus queue size, 5 + 1 = 6 with the defaults.
		taskId2Tasks = new ConcurrentHashMap<Integer, ITask>(threadPoolSize + taskQueueSize, 
        		defaultLodFactorForConHashMap, concurrencyLevel);
		requestId2Tasks = new ConcurrentHashMap<String, List<ITask>>(threadPoolSize + taskQueueSize, 
        		defaultLodFactorForConHashMap, concurrencyLevel);
		taskChains = new TaskChainManager();
	}
	
	private void checkRequiredStartupParam() throws JREMException {
		if ((reportEngineManagerRoot == null)
			|| (reportEngineManagerRoot.length() == 0))
		{
			throw new JREMException( JREMException.JREM_REM_ENGINEROOT_ERROR,
					null);
		}
	}
	
	/**
	 * Each engine failure is logged and skipped, so one bad engine never stops the others from
	 * loading.
	 */
	private synchronized void loadEngines(ArrayList configList, List<String> engineNames) throws JREMException {
		if (allEngineLoaded)
			return;
		String engineFolderPath = reportEngineManagerRoot + "/engines";
		List engineFolderList = getEngineFolderList(engineFolderPath);
		for (int i =0; i < engineFolderList.size(); i++)
		{
			String engineName = (String) engineFolderList.get(i);
			String engineRoot = engineFolderPath + "/" + engineName;
			if ( engineNames == null || engineNames.contains(engineName) ) {
				try
				{
					ReportEngineConfig config = getEngineConfig(configList, engineName);
					loadEngine(engineName, engineRoot, config);
				} 
				catch (Throwable e)
				{
					logger.severe("load engine failed: " + engineName + 
							System.getProperty("line.separator")
							+ ExceptionUtil.encapsulatedExceptionString( e ) );
				}
			}
		}
		// allEngineLoaded becomes true only when every engine folder produced a loaded engine.
		// After a preload of a subset, or after any failed load, the next unsupported task
		// triggers another full loading pass.
		if (engineFolderList.size() == reportEngines.size())
			allEngineLoaded = true;
	}
	
	public boolean underWebContainer(){
		return context != null;
	}
	
	private List getEngineFolderList(String engineParentFolder) {
		ArrayList engineFolderList = new ArrayList();
		if ( underWebContainer() ) {
			Set pathSet = context.getResourcePaths(engineParentFolder);
			// getResourcePaths returns null when the folder does not exist, so a missing folder
			// yields no engines.
			Iterator iter = pathSet == null ? Collections.emptyIterator() : pathSet.iterator();
			while ( iter.hasNext() ) {
				String path = (String) iter.next();
				if ( path.endsWith("/") ) {
					// ends with "/" indicates directory
					// now get engine name
					int start = path.lastIndexOf("/", path.lastIndexOf("/") - 1) + 1;
					String engineName = path.substring(start, path.lastIndexOf("/"));
					engineFolderList.add(engineName);
				}
			}
		} else {
			File engineFolder = new File( engineParentFolder );
			File[] engineFiles = engineFolder.listFiles();
			// listFiles returns null when the path is not a readable directory, and the loop then
			// adds nothing.
			for (int i =0; engineFiles != null && i < engineFiles.length; i++)
			{
				if (engineFiles[i].isDirectory() )
				{
					String engineName = engineFiles[i].getName();
					engineFolderList.add(engineName);
				}
			}
		}
		return engineFolderList;
	}
	
	/**
	 * Initialize Log system
	 */
	private void initializeLog(){
		
		if ( !initLog )
			return;
		// initialize log
		String path = reportEngineManagerRoot + "/log";
		File dir = new File(path);
		if ( !dir.exists() )
		{
			dir.mkdirs();
		}
		String logFile = path + "/jrem.log";
		// Any earlier file handler is removed and closed first, so a repeated startup does not
		// stack handlers on the root logger.
		if ( handler != null )
		{
			Logger.getLogger("").removeHandler( handler );
			handler.close();
		}
		try
		{
			handler = new FileHandler(logFile);
			SimpleFormatter formater = new SimpleFormatter();
			handler.setFormatter(formater);			
		}
		catch(IOException e)
		{
			// Without a log file, startup carries on with the existing handlers.
			System.err.println("Cannot create log file:" + logFile);
			return;
		}

		Logger.getLogger("").addHandler( handler );
		// This raises the root logger of the whole JVM to ALL, not just this class's logger.
		Logger.getLogger("").setLevel( Level.ALL );
	}
	
	private void populateConfig(ReportEngineConfig config) throws JREMException {
		context = config.getServletContext();
		String value =  config.getConfigProperties().getProperty("PRELOAD_ENGINE_LIST");
		// An absent PRELOAD_ENGINE_LIST preloads only "birt", and an empty one preloads nothing.
		// Entries are appended to the existing list, so a repeated startup adds them again.
		if ( value == null )
		{
			initialEngineList.add( "birt" );
        }
		else if ( value.length() > 0 )
		{
			// Values are split on commas without trimming. "birt,x" gives ["birt","x"], ",a" gives
			// ["","a"], "a," gives ["a"], and " x" keeps its space, so it matches no folder.
			int nBegin = 0;
			int nEnd = 0;
			int nPos = value.indexOf(",", nBegin);
			while (nBegin < value.length()) {
				if (nPos == -1) {
					initialEngineList.add(value.substring(nBegin));
					nBegin = value.length() + 1;
				} else {
					initialEngineList.add(value.substring(nBegin,nPos));
					nBegin = nPos + 1;
				}
				nPos = value.indexOf(",", nBegin);
			}
		}
        final String MaxThreadNum = "MaxThreadNum";	
        value = config.getConfigProperties().getProperty(MaxThreadNum);
        if (value != null)
        {
			// A non-numeric value throws NumberFormatException out of startup. Values of zero or
			// less keep the default.
			int i = Integer.parseInt(value, 10);
			if (i > 0)
			{
				threadPoolSize = i;
			}
        }
        
		final String threadMultipler = "threadmultipler";
		value = config.getConfigProperties().getProperty(threadMultipler);
		if (value != null)
		{
			int i = Integer.parseInt(value, 10);
			if (i > 0)
			{
				multipler = i;
			}
		}
        
        final String TaskQueueSize = "TaskQueueSize";
        value = config.getConfigProperties().getProperty(TaskQueueSize);
        if (value != null)
        {
			int i = Integer.parseInt(value, 10);
			if (i > 0)
			{
				taskQueueSize = i;
			}
        }
        final String taskQTimeout = "taskQTimeout";
        value = config.getConfigProperties().getProperty(taskQTimeout);
        if (value != null)
        {
			int i = Integer.parseInt(value, 10);
			if (i > 0)
			{
				this.taskQTimeout = i;
			}
        }
        final String taskRuntimeTimeout = "taskRuntimeTimeout";
        value = config.getConfigProperties().getProperty(taskRuntimeTimeout);
        if (value != null)
        {
			int i = Integer.parseInt(value, 10);
			if (i > 0)
			{
				taskSyncExecutionTimeout = i;
			}
        }
        final String taskSyncRequestTimeout = "taskSyncRequestTimeout";
        value = config.getConfigProperties().getProperty(taskSyncRequestTimeout);
        if (value != null)
        {
			int i = Integer.parseInt(value, 10);
			if (i > 0)
			{
				this.taskSyncRequestTimeout = i;
			}
        }
        final String monitorThreadSleepInterval = "monitorThreadSleepInterval";
        value = config.getConfigProperties().getProperty(monitorThreadSleepInterval);
        if (value != null)
        {
			int i = Integer.parseInt(value, 10);
			if (i > 0)
			{
				this.monitorThreadSleepInterval = i;
			}
        }
        // log configuration values
        String nl = System.getProperty("line.separator");
		// Only the thread and queue sizes are logged; the other settings are not.
		logger.config( "JREM configuration values:" 
				+ nl + MaxThreadNum + ": " + threadPoolSize 
				+ nl + TaskQueueSize + ": " + taskQueueSize + nl
		);
	}
	
	/**
	 * A null list gives null. A null or empty engineName matches the first entry that has no
	 * engine name; otherwise the match is case-insensitive. Null entries are skipped.
	 */
	private ReportEngineConfig getEngineConfig(ArrayList configList,
			String engineName) {
		if (configList == null)
			return null;
		for( int i = 0; i < configList.size(); i++)
		{
			ReportEngineConfig config = (ReportEngineConfig) configList.get(i);
			if (config == null)
				continue;
			if (( engineName == null ) || (engineName.length() == 0 ) )
			{
				if ( ( config.getEngineName() == null )
						|| ( config.getEngineName().length() == 0 ) )
					return config;
				else
					continue;
			}
			else if (engineName.equalsIgnoreCase(config.getEngineName()))
				return config;
			
		}
		return null;
	}	

	/**
	 * Load a report engine with the specified class path.
	 * An engine that is already loaded is skipped; load failures are logged.
	 * @param engineName the name of the engine
	 * @param engineRoot the root folder of the engine
	 * @param config the configuration of the engine
	 * @throws JREMException
	 */
	public synchronized void loadEngine(String engineName, String engineRoot, 
			ReportEngineConfig config) 
		throws JREMException {
		// Names match case-insensitively, so "BIRT" counts as already loaded when "birt" is.
		if ( getReportEngine(engineName) != null ) {
			logger.fine("Failed to load engine: " + engineName 
					+ " because it's already been loaded.");
			return;
		}

		logger.info("Start to load JREM engine: " + engineName);

		IReportEngine engine = null;

		try
		{
			InputStream is;
			Properties properties;
			String engineClassName;
			String classPathFile = engineRoot + "/" + "class.properties";
			is = null;
			// In a web container the path is resolved against the servlet context, otherwise
			// against the file system.
			if ( underWebContainer() ) {
				is = context.getResourceAsStream(classPathFile);
			} else {
				is = new FileInputStream( classPathFile );
			}
			if(is == null)
			{
				throw new FileNotFoundException(classPathFile
						+ " not found");
			}
			properties = new Properties();
			try
			{
				properties.load(is);
			}
			finally
			{
				is.close();
			}
			// A missing "class" property makes loadClass fail, and the error is logged by the
			// catch below.
			engineClassName = properties.getProperty("class");
			ArrayList urlList = new ArrayList();
			// The engine's own lib folder comes before EngineClassPath, and URL order decides
			// which class wins when both hold the same name.
			addJarFiles(engineRoot + "/lib", urlList);
			if ( config != null ) {
				String classPath = config.getConfigProperties().getProperty("EngineClassPath");
				if ( classPath != null ) {
					addJarFiles(classPath, urlList);
				}
				config.setServletContext(context);
			}
			URL classpath[] = (URL[]) urlList.toArray(new URL[0]); 
			// Each engine gets its own class loader, parented to the caller's context class
			// loader. The engine class needs a public no-argument constructor.
			engine = (IReportEngine) (new URLClassLoader(classpath, Thread.currentThread().getContextClassLoader())).loadClass(engineClassName).newInstance();
			engine.setEngineRoot(engineRoot);
			engine.setClassPathManager( this.classPathManager );
			engine.setReportEngineConfig(config);
			engine.setWorkspace( TransientManager.getInstance().getWorkspaceNoExpiration() );
			engine.initialize();
			// An engine is listed only after initialize succeeds. Any Throwable is logged here and
			// not rethrown, so callers see no failure.
			reportEngines.add(engine);
			logger.info("Engine: " + engineName + " is loaded successfully.\n"
					+ "Class name: " + engineClassName);
		} catch ( Throwable e ) {
			logger.severe("Failed to load engine: " + engineName 
				+ System.getProperty("line.separator") 
				+ e.getLocalizedMessage()
				+ " " + e.getCause()
				+ " " + ExceptionUtil.getStackTrace(e) );
		}

		logger.info("Finish loading JREM engine: " + engineName);
	}
	
	@SuppressWarnings("unchecked")
	private void addJarFiles(String folder, List urlList) {
		if ( underWebContainer() ) {
			Set pathSet = context.getResourcePaths(folder);
			Iterator iter = pathSet == null ? Collections.emptyIterator() : pathSet.iterator();
			while ( iter.hasNext() ) {
				String path = (String) iter.next();
				if ( path.endsWith("/") ) {	// ignore directory
					continue;
				}
				try
				{
					URL url = context.getResource(path);
					if ( isJarFile( url ) )
					{
						urlList.add(url);
						logger.info("Adding jar file to class path: " + url.toString());
					}
				}
				catch (MalformedURLException e1) {
					// ignore exception
				}
			}
			try
			{
				// The folder itself is added after its jars, so loose classes and resources in it
				// are also found.
				URL url = context.getResource(folder);
				if ( url != null )
				{
					urlList.add(url);
					logger.info("Adding folder to class path:" + url.toString());
				}
			}
			catch (MalformedURLException e1) {
				e1.printStackTrace();
			}
		} else {
			File libFolder = new File( folder );
			File[] libFiles = libFolder.listFiles();
			for (int i =0; libFiles != null && i < libFiles.length; i++)
			{
				if ( !libFiles[i].isDirectory() )
				{
					try
					{
						URL url = libFiles[i].toURL();
						if (isJarFile( url ))
						{
							urlList.add(url);
							logger.info("Adding jar file to class path: " 
									+ libFiles[i].getAbsolutePath());
						}
					}
					catch (MalformedURLException e) {
						// ignore exception
					}
				}
			}
			try
			{
				URL url = libFolder.toURL();
				if ( url != null )
				{
					urlList.add(url);
					logger.info("Adding folder to class path:" + url.toString());
				}
			}
			catch (MalformedURLException e) {
				e.printStackTrace();
			}
		}
	}
	
	private boolean isJarFile(URL url) {
		if ( url != null )
			return isJarFile( url.getFile() );
		else
			return false;
	}
	
	/**
	 * Both .jar and .zip archives qualify, and case is ignored.
	 */
	private boolean isJarFile(String path) {
		if ( path.toLowerCase().endsWith(".jar") )
		{
			return true;
		}
		else if ( path.toLowerCase().endsWith(".zip") )
		{
			return true;
		}
		else
		return false;
	}

	/**
	 * Only checks that the manager is in stopping state.
	 * 
	 * @param engineName
	 * @param requireShutdown
	 * @param graceperiod
	 * @throws JREMException
	 */
	public synchronized void unloadEngine(String engineName,
		boolean requireShutdown, int graceperiod)
		throws JREMException {
		checkOperationState("unload engine", JREM_STATE_STOPPING);
	}

	/**
	 * get report engine for given task
	 * @param work the report engine task
	 * @return the instance of the report engine
	 */
	protected IReportEngine getReportEngine(TaskInfo work)
		throws JREMException
	{
		// The first engine in load order that supports the task wins and is started on first use.
		for(int index = 0; index < reportEngines.size(); ++index)
		{
			IReportEngine reportEngine = (IReportEngine)reportEngines.get(index);
			if(reportEngine.isTaskSupported(work))
			{
				if(!reportEngine.isStarted())
				{
					reportEngine.startup();
				}
				return reportEngine;
			}
		}
		// taskTypeNames is indexed by the task type value.
		throw new JREMException(JREMException.JREM_REM_TASK_NOT_SUPPORT,
				work.getFileType(), ITask.taskTypeNames[work.getTaskType()], null);
	}
	
	/**
	 * pass off volumes to engines
	 * @param volumes name of volumes being turned offline
	 */
	public void notifyOfflineVolumes( Set<String> volumes)
	{
		// Only the engine named "birt" is told about offline volumes.
		IReportEngine engine = getReportEngine( "birt" );
		if ( engine != null )
			engine.notifyOfflineVolumes(volumes);
	}
	
	/**
	 * get report engine for given file type
	 * the instance of the report engine for getting the engine specific file extension
	 * @param fileType the name of the file type
	 * @return the instance of the report engine
	 */
	public IReportEngine getReportEngineForFileType( String fileType ){
		for(int index = 0; index < reportEngines.size(); ++index)
		{
			IReportEngine reportEngine = (IReportEngine)reportEngines.get(index);
			if(reportEngine.isFileTypeSupported(fileType))
			{
				return reportEngine;
			}
		}
		return null;
	}
	
	/**
	 * Get the specified report engine.
	 * @param engineName the engine name
	 * @return the instance of the report engine
	 */
	public IReportEngine getReportEngine(String engineName)
	{
		if ( engineName == null )
		{
			logger.warning("engine name is null");
			return null;
		}
		if( reportEngines.size() == 0 )
		{
			return null;
		}
		for (int i =0; i < reportEngines.size(); i++)
		{
			IReportEngine engine = (IReportEngine)reportEngines.get(i);
			if ( engine.getEngineName().equalsIgnoreCase(engineName) )
				return engine;
		}
		return null;
	}

	public void onConfigChange(ArrayList configList)
	{
		for( int i = 0; i < configList.size(); i++)
		{
			ConfigurationChange configChange = (ConfigurationChange) configList.get(i);
			// Entries with no engine name go to the manager's own handler. Entries naming an
			// engine that is not loaded are logged and dropped.
			if (( configChange.getEngineName() == null )
				|| ( configChange.getEngineName().length() == 0))
			{
				onConfigChange( configChange );
				continue;
			}
			else
			{
				IReportEngine engine = getReportEngine( configChange.getEngineName() );
				if ( engine != null ) {
					// relay configuration change to engine
					engine.onConfigurationChange( configChange );
				} else {
					logger.severe("Can not find engine with engineName=" + configChange.getEngineName() );
				}
			}
		}
	}
	
	private synchronized void onConfigChange( ConfigurationChange configChange )
	{
	}


	
	private void checkOperationState(String operationName, int operationState)
		throws JREMException {
		// stateStrings is indexed by the state constants 0 to 3.
		if (operationState != state)
		{
			throw new JREMException(JREMException.JREM_REM_OPERATION_NOT_ALLOWED,
					operationName, stateStrings[operationState], stateStrings[state], null);
		}
	}
	
	/**
	 * Create a task.
	 * 
	 * @param work the task information
	 * @throws JREMException if fails to create task
	 */
	public ITask newTask(TaskInfo work)
		throws JREMException
	{
		// In the started state no lock is taken. Otherwise the state is re-checked under the lock,
		// which throws the operation-not-allowed error.
		if(state != JREM_STATE_STARTED)
		{
			synchronized(this)
			{
				checkOperationState("create task", JREM_STATE_STARTED);
			}
		}
		IReportEngine reportEngine;
		try {
			reportEngine = getInstance().getReportEngine(work);
		} catch (JREMException e) {
			// Only a task-not-supported error is retried, and only while some engine folders are
			// still unloaded. A null name list loads every remaining folder, and the lookup is
			// retried once; a second failure propagates.
			if (JREMException.JREM_REM_TASK_NOT_SUPPORT != e.getErrorCode()
					|| this.allEngineLoaded)
				throw e;
			loadEngines(configurations, null);
			reportEngine = getInstance().getReportEngine(work);
		}
		ITask task = null;
		switch (work.getTaskType())
		{
			// Any type without its own case goes through the engine's generic createTask, and a
			// null result is reported as unsupported.
			default:
				task = reportEngine.createTask( work );
				if ( task == null)
				{
					throw new JREMException( JREMException.JREM_REM_TASK_NOT_SUPPORT,
							work.getFileType(), ITask.taskTypeNames[work
						    		  .getTaskType()], null);
				}
				break;
			case ITask.REPORT_GENERATION:
				task = reportEngine.createReportGenerationTask();
				// Report generation uses the execution timeout, while the other timed cases use
				// the request timeout. Cases that set neither keep the task's own defaults.
				task.setTaskExecExpirationTime( taskSyncExecutionTimeout );
				task.setTaskQueueExpirationTime( taskQTimeout );
				break;
			case ITask.REPORT_VIEWING:
				task = reportEngine.createViewReportTask();
				task.setTaskExecExpirationTime( taskSyncRequestTimeout );
				task.setTaskQueueExpirationTime( taskQTimeout );
				break;
			case ITask.GET_TOC:
				task = reportEngine.createGetTOCTask();
				task.setTaskExecExpirationTime( taskSyncRequestTimeout );
				task.setTaskQueueExpirationTime( taskQTimeout );
				break;
			case ITask.GET_REPORT_PARAMETER:
				task = reportEngine.createGetReportParameterTask();
				task.setTaskExecExpirationTime( taskSyncRequestTimeout );
				task.setTaskQueueExpirationTime( taskQTimeout );
				break;
			case ITask.GET_PARAMETER_PICKLIST:
				task = reportEngine.createGetParameterPickListTask();
				task.setTaskExecExpirationTime( taskSyncRequestTimeout );
				task.setTaskQueueExpirationTime( taskQTimeout );
				break;
			case ITask.DATA_EXTRACTION:
				task = reportEngine.createDataExtractionTask();
				task.setTaskExecExpirationTime( taskSyncRequestTimeout );
				task.setTaskQueueExpirationTime( taskQTimeout );
				break;
			case ITask.GET_EMBEDED_COMPONENT:
				task = reportEngine.createGetEmbeddedComponentTask();
				task.setTaskExecExpirationTime( taskSyncRequestTimeout );
				task.setTaskQueueExpirationTime( taskQTimeout );
				break;
			case ITask.GET_PAGE_COUNT:
				task = reportEngine.createGetPageCountTask();
				task.setTaskExecExpirationTime( taskSyncRequestTimeout );
				task.setTaskQueueExpirationTime( taskQTimeout );
				break;
			case ITask.GET_PAGE_NUMBER:
				task = reportEngine.createGetPageNumberTask();
				task.setTaskExecExpirationTime( taskSyncRequestTimeout );
				task.setTaskQueueExpirationTime( taskQTimeout );
				break;
			case ITask.GET_RESULTSET_META_DATA:
				task = reportEngine.createGetResultSetMetaDataTask();
				task.setTaskExecExpirationTime( taskSyncRequestTimeout );
				task.setTaskQueueExpirationTime( taskQTimeout );
				break;
			case ITask.GET_REPORT_DESIGN:
				task = reportEngine.createGetReportDesignTask();
				break;
			case ITask.GET_REPORT_CONVERSION_OPTIONS:
				task = reportEngine.createGetReportConversionOptionsTask();
				break;
			case ITask.SAVE_TRANSIENT_REPORT:
				task = reportEngine.createSaveTransientReportTask();
				task.setTaskExecExpirationTime( taskSyncRequestTimeout );
				task.setTaskQueueExpirationTime( taskQTimeout );
				break;
			case ITask.GET_DATA_EXTRACTION_FORMATS:
				task = reportEngine.createGetDataExtractionFormatsTask();
				break;
			case ITask.CUBE_EXTRACTION:
				task = reportEngine.createCubeExtractionTask();
				task.setTaskExecExpirationTime( taskSyncRequestTimeout );
				task.setTaskQueueExpirationTime( taskQTimeout );
				break;
			case ITask.GET_CUBE_RESULTSET_META_DATA:
				task = reportEngine.createGetCubeResultSetMetaDataTask();
				task.setTaskExecExpirationTime( taskSyncRequestTimeout );
				task.setTaskQueueExpirationTime( taskQTimeout );
				break;
			case ITask.WAIT_GADGET_GENERATION:
				task = reportEngine.createGadgetGenerationTask();
				break;
			case ITask.GET_BOOKMARK_TASK:
				task = reportEngine.createGetBookmarkTask();
				task.setTaskExecExpirationTime( taskSyncRequestTimeout );
				task.setTaskQueueExpirationTime( taskQTimeout );
				break;				
			case ITask.DATAMART_DATA_EXTRACTION_TASK:
				task = reportEngine.createDatamartDataExtractionTask();
				task.setTaskExecExpirationTime( taskSyncRequestTimeout );
				task.setTaskQueueExpirationTime( taskQTimeout );
				break;
			case ITask.GET_INSTANCE_ID_TASK:
				task = reportEngine.createGetInstanceIdTask();
				break;
			case ITask.RELEASE_REPORT_DOCUMENT_TASK:
				task = reportEngine.createReleaseReportDocumentTask();
				break;
			case ITask.DATA_SET_PREVIEW_TASK:
				task = reportEngine.createDatasetPreviewTask();
				task.setTaskExecExpirationTime( taskSyncRequestTimeout );
				task.setTaskQueueExpirationTime( taskQTimeout );
				break;
			case ITask.LIST_REPORT_RESOURCES_TASK:
				task = reportEngine.createListReportResourcesTask();					
				task.setTaskExecExpirationTime( taskSyncRequestTimeout );
				task.setTaskQueueExpirationTime( taskQTimeout );
				break;
		}
		JremUtil.logTimeOfTask(task.getClass().getName() + " is created.");
		
		// The file type is set after initialize.
		task.initialize();
		task.setFileType( FileType.getFileType( work.getFileType() ) );
		return task;
	}
	
	public ITask getTask(int taskId) {
		// Valid only after startup, which creates the map.
		return taskId2Tasks.get(taskId);
	}
	
	public synchronized void registerTask( ITask task ){
		// cache task 
		addToRequestIdMap(task);
		taskId2Tasks.put(task.getTaskID(), task);
	}
	
	public synchronized void unregisterTask( int taskId, String requestId ){
		// remove from caches
		if ( requestId != null ) {
			List tasks = requestId2Tasks.get(requestId);
			boolean removed = false;
			if ( tasks != null ) {
				// remove found task from requestId2Task map
				removed = tasks.remove(taskId2Tasks.get(taskId));
				if ( tasks.size() == 0 ) {
					// no task under this soapRequestID anymore, remove soapRequestID
					// from requestId2Tasks Map
					requestId2Tasks.remove(requestId);
				}
			}
			if ( !removed )
				logger.warning("Cannot find task with soapRequest id : " + requestId);
		}
		taskChains.removeTask(taskId);
		ITask task = taskId2Tasks.remove(taskId);
		if ( task == null )
			logger.warning("Cannot find task with task id : " + taskId);
		
		// During STOPPING this wakes threads that wait on reportEngines for tasks to finish.
		if ( state == JREM_STATE_STOPPING ) {
			synchronized (reportEngines) {
				reportEngines.notifyAll();
			}
		}
	}

	/**
	 * Get the max number of threads of the report engine manager.
	 * 
	 * @return The max number of threads
	 */
	public int getMaxThreads()
	{
		return threadPool.getMaxThreads();
	}
	
	/**
	 * Get the current number of threads of the report engine manager.
	 * 
	 * @return The current number of threads
	 */
	public int getCurrentThreadCount()
	{
		return threadPool.getCurrentThreadCount();
	}
	
	/**
	 * Get the current number of queued tasks.
	 * 
	 * @return The current number of queued tasks
	 */
	public int getTaskQueueLength()
	{
		return threadPool.getTaskQueueLength();
	}
	
	/**
	 * Get the current number of busy threads.
	 * 
	 * @return The current number of busy threads
	 */
	public int getCurrentThreadBusyCount()
	{
		return threadPool.getCurrentBusyWorkUnitNumber();
	}

	/**
	 * Get the historical peak number of busy threads.
	 * 
	 * @return The peak number of busy threads
	 */
	public int getPeakBusyThreads()
	{
		return threadPool.getPeakBusyThreads();
	}

	/**
	 * Affects only tasks created after the call.
	 */
	public void setTaskSyncExecutionTimeout( int timeout ){
		taskSyncExecutionTimeout = timeout;
	}
	
	public void setTaskSyncRequestTimeout( int timeout ){
		taskSyncRequestTimeout = timeout;
	}
	
	private synchronized void addToRequestIdMap(ITask task) {
		String reqId = task.getSoapRequestID();
		if(reqId == null)
			return;
		List tasks = new ArrayList(1);
		// putIfAbsent returns the existing list, in which case the new one is dropped. The lists
		// are plain ArrayLists and are touched only inside synchronized methods of this manager.
		List retTasks = requestId2Tasks.putIfAbsent(reqId, tasks);
		if ( retTasks != null )
			tasks = retTasks;
		tasks.add(task);
	}
	
	public synchronized String[] cancelTask( String reqId ){
		// The lowest state among the cancelled tasks is reported. When nothing is found, FINISHED
		// is returned.
		int minState = ITask.FINISHED;
		String msg = "Task with soapRequestID=" + reqId + " is cancelled";
		List tasks = requestId2Tasks.get(reqId);
		if ( tasks == null || tasks.isEmpty() )
		{
			msg = "Task with soapRequestID=" + reqId + " is not found";
			logger.info(msg);
		}
		else
		{
			Iterator it = tasks.iterator();
			while( it.hasNext() )
			{
				ITask task = (ITask) it.next();
				logger.info("Task with soapRequestID=" + reqId 
						+ " taskId=" + task.getTaskID() 
						+ " task=" + task.getClass().getSimpleName()
						+ " taskstatus=" + task.getState() );
				task.cancel();
				if ( minState > task.getState() )
					minState = task.getState();
			}
		}
		// taskStateNames is indexed by the task state value.
		return new String[] { msg, ITask.taskStateNames[minState] };
	}
	
	public synchronized int addTaskChain(ITask[] taskChain) {
		List taskIds = new ArrayList(3);
		// Null entries are skipped. A single task forms no chain, the first non-null id is
		// returned, and an all-null array throws.
		for ( int i = 0; i < taskChain.length; i++ ) {
			if ( taskChain[i] != null )
				taskIds.add(taskChain[i].getTaskID());
		}
		if ( taskIds.isEmpty() ) {
			throw new IllegalArgumentException("all null tasks");
		} else if ( taskIds.size() > 1 ){
			int[] taskIdsToAdd = new int[taskIds.size()];
			for ( int i = 0; i < taskIdsToAdd.length; i++ ){
				taskIdsToAdd[i] = ((Integer)taskIds.get(i)).intValue();
			}
			taskChains.createTaskChain(taskIdsToAdd);
		}
		return ((Integer)taskIds.get(0)).intValue();
	}
	
	public synchronized String[] cancelTask( int taskId ){
		StringBuilder retMsg = new StringBuilder();
		int minState = ITask.FINISHED;
		// A task in a chain cancels every task of that chain. An unknown id still reports
		// "cancelled", with state FINISHED.
		int[] tasks = taskChains.getTasks(taskId);
		if ( tasks != null )
		{
			for ( int i =0; i < tasks.length; i++ )
			{
				ITask task = taskId2Tasks.get(tasks[i]);
				if ( task != null ) {
					task.cancel();
					if ( minState > task.getState() )
						minState = task.getState();
				}
			}
			retMsg.append("Task with taskId=").append(taskId).append(" is cancelled");
		}
		else
		{
			ITask task = taskId2Tasks.get(taskId);
			if ( task != null ) {
				task.cancel();
				minState = task.getState();
			}
			retMsg.append("Task with taskId=").append(taskId).append(" is cancelled");
		}
		logger.info(retMsg.toString());
		return new String[] { retMsg.toString(), ITask.taskStateNames[minState] };
	}
}
