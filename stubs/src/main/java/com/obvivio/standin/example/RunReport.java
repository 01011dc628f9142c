/*
 * The example: does what a report server does with JREM, with the stand-in engine and
 * server parts of stubs/. It runs the sample design stubs/volume/Sales.rptdesign, prints
 * the document and its page 2, and shuts JREM down. Arguments: parameter values, name=value.
 */
package com.obvivio.standin.example;

import com.obvivio.reportapi.engine.IReportGenerationTask;
import com.obvivio.reportapi.engine.ITask;
import com.obvivio.reportapi.engine.IViewReportTask;
import com.obvivio.reportapi.engine.ReportJobInfo;
import com.obvivio.reportapi.engine.ReportParameterValue;
import com.obvivio.reportapi.engine.TaskEventHandler;
import com.obvivio.reportapi.engine.TaskInfo;
import com.obvivio.reportapi.enginemanager.ReportEngineConfig;
import com.obvivio.reportapi.enginemanager.ReportEngineManager;
import com.obvivio.standin.server.FolderVolumeManager;
import com.obvivio.standin.server.MonitorService;
import com.obvivio.standin.server.SessionInfo;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

public class RunReport
{
	private static final String[] STATUS_NAMES = { "BASE", "PENDING", "DONE", "FAILED", "CANCELLED" };

	public static void main( String[] args ) throws Exception
	{
		Logger.getLogger( "" ).setLevel( Level.WARNING );
		FolderVolumeManager volume = new FolderVolumeManager( new File( "stubs/volume" ) );
		MonitorService monitor = new MonitorService( );
		ReportEngineConfig birtConfig = new ReportEngineConfig( );
		birtConfig.setEngineName( "birt" );
		birtConfig.registerMonitorService( MonitorService.NAME, monitor );
		ArrayList configs = new ArrayList( );
		configs.add( new ReportEngineConfig( ) );
		configs.add( birtConfig );

		ReportEngineManager jrem = ReportEngineManager.getInstance( );
		jrem.setJREMRoot( "stubs/jrem" );
		jrem.setVolumeManager( volume );
		jrem.startup( configs );
		try
		{
			SessionInfo session = new SessionInfo( "sample", "Administrator", "rptdesign" );
			IReportGenerationTask generation = (IReportGenerationTask) jrem.newTask(
					new TaskInfo( ITask.REPORT_GENERATION, "rptdesign" ) );
			generation.setSessionInfo( session );
			generation.setReportJobInfo( new ReportJobInfo( ) );
			generation.setExecutableFile( volume.getRepositoryFile( "/Sales.rptdesign", session ) );
			generation.setOutputFile( volume.createRepositoryFile( "/Reports/Sales {yyyy-mm-dd}.rptdocument", session ) );
			ArrayList values = new ArrayList( );
			for ( String arg : args )
			{
				int eq = arg.indexOf( '=' );
				values.add( new ReportParameterValue( arg.substring( 0, eq ), arg.substring( eq + 1 ) ) );
			}
			generation.setParameters( values );
			run( generation );

			String document = generation.getOutputFile( ).getLogicalPath( );
			File documentFile = new File( volume.getPhysicalPath( session, document ).getAbsolutePath( ) );
			System.out.println( "Output: " + document + " (" + documentFile + ")" );
			System.out.println( "Status: " + STATUS_NAMES[generation.getExecutionStatus( )]
					+ ", pages: " + generation.getCurrentPageNumber( ) );
			System.out.print( new String( Files.readAllBytes( documentFile.toPath( ) ), StandardCharsets.UTF_8 ) );

			System.out.println( "Page 2:" );
			IViewReportTask view = (IViewReportTask) jrem.newTask( new TaskInfo( ITask.REPORT_VIEWING, "rptdocument" ) );
			view.setSessionInfo( new SessionInfo( "sample", "Administrator", "rptdocument" ) );
			view.setReportFile( volume.getRepositoryFile( document, session ) );
			view.setPage( "2" );
			view.setOutputStream( System.out );
			run( view );
		}
		finally
		{
			jrem.shutdown( false, 1 );
			ReportEngineManager.DestroyInstance( );
		}
		System.out.println( "Monitor service received:" );
		for ( String update : monitor.getUpdates( ) )
			System.out.println( update );
	}

	// submits the task to JREM's pool and waits for it
	private static void run( ITask task ) throws Exception
	{
		TaskEventHandler handler = new TaskEventHandler( task );
		task.setTaskEventHandler( handler );
		task.submit( );
		handler.waitForExecution( );
		if ( task.getError( ) != null )
			throw task.getError( );
	}
}
