/*
 * Stand-in for the "birt" report engine plug-in that a report server installs under
 * <JREM root>/engines/birt. The real engine is a renderer and is not rebuilt here: this
 * one only lets JREM's code run. A design is plain text: lines
 * "param <name> [type <TYPE>] [group <group>] = <default>" declare parameters, the other
 * lines are the report, where ${name} takes the parameter's value, and a line "---" ends
 * a page. A report document holds the filled-in pages the same way.
 */
package com.obvivio.standin.birt;

import com.obvivio.reportapi.engine.ICubeExtractionTask;
import com.obvivio.reportapi.engine.IDataExtractionTask;
import com.obvivio.reportapi.engine.IDatamartDataExtractionTask;
import com.obvivio.reportapi.engine.IDatasetPreviewTask;
import com.obvivio.reportapi.engine.IGetBookmarkTask;
import com.obvivio.reportapi.engine.IGetDataExtractionFormatsTask;
import com.obvivio.reportapi.engine.IGetDocumentConversionOptionsTask;
import com.obvivio.reportapi.engine.IGetEmbeddedComponentTask;
import com.obvivio.reportapi.engine.IGetInstanceIdTask;
import com.obvivio.reportapi.engine.IGetPageCount;
import com.obvivio.reportapi.engine.IGetPageNumber;
import com.obvivio.reportapi.engine.IGetParameterPickListTask;
import com.obvivio.reportapi.engine.IGetReportDesignTask;
import com.obvivio.reportapi.engine.IGetReportParameterTask;
import com.obvivio.reportapi.engine.IGetReportTOCTask;
import com.obvivio.reportapi.engine.IGetResultSetMetaDataTask;
import com.obvivio.reportapi.engine.IReleaseReportDocumentTask;
import com.obvivio.reportapi.engine.IReportGenerationTask;
import com.obvivio.reportapi.engine.ISaveTransientReportTask;
import com.obvivio.reportapi.engine.ITask;
import com.obvivio.reportapi.engine.IViewReportTask;
import com.obvivio.reportapi.engine.IWaitGadgetGenerationTask;
import com.obvivio.reportapi.engine.ReportEngine;
import com.obvivio.reportapi.engine.TaskInfo;
import com.obvivio.reportapi.enginemanager.ConfigurationChange;
import com.obvivio.reportapi.enginemanager.ReportEngineConfig;

import java.util.Set;

public class BirtReportEngine extends ReportEngine
{
	private ConfigurationChange lastConfigurationChange = null;
	private Set<String> offlineVolumes = null;

	public BirtReportEngine( )
	{
		engineName = "birt";
	}

	protected void initSupportedTasks( ReportEngineConfig config )
	{
		addSupportedTask( new TaskInfo( ITask.REPORT_GENERATION, "RPTDESIGN" ) );
		addSupportedTask( new TaskInfo( ITask.REPORT_GENERATION, "DASHBOARD" ) );
		addSupportedTask( new TaskInfo( ITask.REPORT_VIEWING, "RPTDOCUMENT" ) );
		addSupportedTask( new TaskInfo( ITask.GET_REPORT_PARAMETER, "RPTDESIGN" ) );
	}

	public IReportGenerationTask createReportGenerationTask( )
	{
		return new BirtGenerationTask( this );
	}

	public IViewReportTask createViewReportTask( )
	{
		return new BirtViewTask( this );
	}

	public IGetReportParameterTask createGetReportParameterTask( )
	{
		return new BirtGetParametersTask( this );
	}

	public void onConfigurationChange( ConfigurationChange change )
	{
		lastConfigurationChange = change;
	}

	public ConfigurationChange getLastConfigurationChange( )
	{
		return lastConfigurationChange;
	}

	public void notifyOfflineVolumes( Set<String> volumes )
	{
		offlineVolumes = volumes;
	}

	public Set<String> getOfflineVolumes( )
	{
		return offlineVolumes;
	}

	// the tasks this stand-in does not support

	public ITask createTask( TaskInfo taskInfo )
	{
		return null;
	}

	public IGetReportTOCTask createGetTOCTask( )
	{
		return null;
	}

	public IGetDocumentConversionOptionsTask createGetReportConversionOptionsTask( )
	{
		return null;
	}

	public IGetParameterPickListTask createGetParameterPickListTask( )
	{
		return null;
	}

	public IDataExtractionTask createDataExtractionTask( )
	{
		return null;
	}

	public IDatasetPreviewTask createDatasetPreviewTask( )
	{
		return null;
	}

	public IGetEmbeddedComponentTask createGetEmbeddedComponentTask( )
	{
		return null;
	}

	public IGetPageCount createGetPageCountTask( )
	{
		return null;
	}

	public IGetPageNumber createGetPageNumberTask( )
	{
		return null;
	}

	public IGetResultSetMetaDataTask createGetResultSetMetaDataTask( )
	{
		return null;
	}

	public IGetReportDesignTask createGetReportDesignTask( )
	{
		return null;
	}

	public ISaveTransientReportTask createSaveTransientReportTask( )
	{
		return null;
	}

	public IGetDataExtractionFormatsTask createGetDataExtractionFormatsTask( )
	{
		return null;
	}

	public ICubeExtractionTask createCubeExtractionTask( )
	{
		return null;
	}

	public IGetResultSetMetaDataTask createGetCubeResultSetMetaDataTask( )
	{
		return null;
	}

	public IWaitGadgetGenerationTask createGadgetGenerationTask( )
	{
		return null;
	}

	public IGetBookmarkTask createGetBookmarkTask( )
	{
		return null;
	}

	public IGetInstanceIdTask createGetInstanceIdTask( )
	{
		return null;
	}

	public IDatamartDataExtractionTask createDatamartDataExtractionTask( )
	{
		return null;
	}

	public IReleaseReportDocumentTask createReleaseReportDocumentTask( )
	{
		return null;
	}
}
