/*
 * Base engine that records, for each task type, the file types it can handle, and tracks a started
 * flag. Subclasses fill the table in initSupportedTasks, which initialize calls with the current
 * configuration. Workspace, root folder, volume manager and configuration are plain settable
 * fields.
 */
package com.obvivio.reportapi.engine;

import com.obvivio.reportapi.enginemanager.IVolumeManager;
import com.obvivio.reportapi.enginemanager.JREMException;
import com.obvivio.reportapi.enginemanager.ReportEngineConfig;
import com.obvivio.transientstore.IWorkspace;

import java.util.HashSet;
import java.util.Set;
import java.util.logging.Logger;

abstract public class ReportEngine implements IReportEngine
{
	private static Logger logger = Logger.getLogger( ReportEngine.class.getName( ) );
	protected String engineName = "ReportEngineBase";
	/**
	 * One set of file type strings per task type, indexed from 0 to TASK_TYPE_MAX - 1; the
	 * constructor fills every slot, so lookups never meet a null set.
	 */
	protected HashSet[] supportedTasks = new HashSet[ITask.TASK_TYPE_MAX];
	protected boolean isEngineStarted = false;
	protected IWorkspace workspace = null;
	protected String rootFolder = null;
	protected IVolumeManager classPathManager = null;
	protected ReportEngineConfig reportEngineConfig = null;
	protected boolean allowTransientACL = false;
	protected IReportEngine.Data data = new IReportEngine.Data( );

	public ReportEngine( )
	{
		for ( int i = 0; i < ITask.TASK_TYPE_MAX; i++ )
		{
			supportedTasks[i] = new HashSet( );
		}
	}

	public boolean allowTransientACL( )
	{
		return allowTransientACL;
	}

	/**
	 * The task type is used directly as an index, so a value outside 0..TASK_TYPE_MAX-1 throws;
	 * the file type is matched exactly as given.
	 */
	public boolean isTaskSupported( TaskInfo taskInfo )
	{
		return supportedTasks[taskInfo.getTaskType( )].contains( taskInfo.getFileType( ) );
	}

	/**
	 * Upper-cases the query and searches every task type's set, so it matches only entries stored
	 * in upper case; a null fileType throws.
	 */
	public boolean isFileTypeSupported( String fileType )
	{
		for ( int i = 0; i < ITask.TASK_TYPE_MAX; i++ )
		{
			if ( supportedTasks[i].contains( fileType.toUpperCase( ) ) )
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * Ignored after startup and for null input; an out-of-range type or a null or empty file type
	 * is logged and skipped, and duplicates collapse in the set.
	 */
	protected void addSupportedTask( TaskInfo taskInfo )
	{
		if ( isEngineStarted )
		{
			return;
		}

		if ( taskInfo == null )
		{
			return;
		}

		if ( taskInfo.getTaskType( ) >= 0
				&& taskInfo.getTaskType( ) < ITask.TASK_TYPE_MAX )
		{
			if ( taskInfo.getFileType( ) != null && taskInfo.getFileType( ).length( )!= 0)
			{
				supportedTasks[taskInfo.getTaskType( )].add( taskInfo.getFileType( ) );
			}
			else
			{
				logger.warning( "Empty task file type is not allowed." );
			}
		}
		else
		{
			logger.warning( "Invalid task type: " + taskInfo.getTaskType( ) );
		}
	}

	public String getEngineName( )
	{
		return engineName;
	}

	public void setReportEngineConfig( ReportEngineConfig engineConfiguration )
	{
		this.reportEngineConfig = engineConfiguration;
	}

	public ReportEngineConfig getReportEngineConfig( )
	{
		return reportEngineConfig;
	}

	public synchronized void startup( ) throws JREMException
	{
		if ( isEngineStarted )
		{
			return;
		}

		isEngineStarted = true;
	}

	public void shutdown( )
	{
		isEngineStarted = false;
	}

	public IWorkspace getWorkspace( )
	{
		return workspace;
	}

	public void setWorkspace( IWorkspace workspace )
	{
		this.workspace = workspace;
	}

	public void setEngineRoot( String rootFolder )
	{
		this.rootFolder = rootFolder;
	}

	public String getEngineRoot( )
	{
		return rootFolder;
	}

	public void setClassPathManager( IVolumeManager cpManager )
	{
		classPathManager = cpManager;
	}
	
	public IVolumeManager getVolumeManager( )
	{
		return classPathManager;
	}

	public IListReportResourcesTask createListReportResourcesTask( )
			throws JREMException
	{
		return null;
	}

	public void notifyOfflineVolumes( Set<String> offlineVolumes )
	{
	}

	public boolean isStarted()
	{
		return isEngineStarted;
	}
	
	protected abstract void initSupportedTasks( ReportEngineConfig reportEngineConfig );
	
	/**
	 * Uses whatever configuration is set now, so setReportEngineConfig should come first, and this
	 * should come before startup, because later addSupportedTask calls are ignored.
	 */
	public void initialize()
	{
		initSupportedTasks(reportEngineConfig);
	}

	public IReportEngine.Data getData()
	{
		return data;
	}
	/**
	 * Needs the configuration to be set already; the named service is cast to IMonitorService.
	 */
	public IMonitorService getMonitorService()
	{
		return (IMonitorService)reportEngineConfig.getService("com.obvivio.javaserver.monitor");
	}
}
