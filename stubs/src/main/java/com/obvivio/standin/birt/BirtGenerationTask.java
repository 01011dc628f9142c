/*
 * Part of the stand-in "birt" engine (see BirtReportEngine): generates a report document
 * from a stand-in design, filling in the parameter values page by page.
 */
package com.obvivio.standin.birt;

import com.obvivio.reportapi.engine.IReportEngine;
import com.obvivio.reportapi.engine.IReportGenTaskEventHandler;
import com.obvivio.reportapi.engine.ReportGenerationTaskBase;
import com.obvivio.reportapi.engine.ServerContext;
import com.obvivio.reportapi.enginemanager.JREMException;
import com.obvivio.repository.RepositoryException;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;

public class BirtGenerationTask extends ReportGenerationTaskBase
{
	public BirtGenerationTask( IReportEngine reportEngine )
	{
		super( reportEngine );
	}

	public void generateReport( ) throws JREMException
	{
		serverContext = new ServerContext( getVolumeName( ), getUserName( ),
				workspace != null ? workspace : reportEngine.getWorkspace( ), getAuthID( ),
				reportEngine.getVolumeManager( ), sessionInfo );
		try
		{
			Design design = new Design( this, executableFile );
			CounterOutputStream out = new CounterOutputStream(
					new FileOutputStream( outputFile.getPhysicalFilePath( ) ) );
			try
			{
				for ( List<String> page : design.pages )
				{
					if ( taskState == 4 )
						break;
					StringBuilder text = new StringBuilder( );
					if ( currentPageNumber > 0 )
						text.append( Design.PAGE_END ).append( '\n' );
					for ( String line : page )
						text.append( design.fill( line, parameters ) ).append( '\n' );
					out.write( text.toString( ).getBytes( StandardCharsets.UTF_8 ) );
					currentPageNumber++;
					onTaskEvent( IReportGenTaskEventHandler.REPORT_GENERATION_PAGE_FINISH );
				}
			}
			finally
			{
				out.close( );
				if ( outputFile.isTransient( ) )
					transientCount = out.getSize( );
				else
					persistentCount = out.getSize( );
			}
		}
		catch ( IOException e )
		{
			throw new JREMException( JREMException.JREM_RPTGENERATION_ERROR, e, locale );
		}
		catch ( RepositoryException e )
		{
			throw new JREMException( JREMException.JREM_RPTGENERATION_ERROR, e, locale );
		}
	}

	// the stand-in has no gadgets and no sample data: these settings change nothing

	public void setEnableSampleDataPreview( Boolean enableSampleDataPreview )
	{
	}

	public void setDashboardGadgets( String[] gadgetNames, String gadgetTitles )
	{
	}

	public void setDashboardRefreshData( boolean dashboardRefreshData )
	{
	}
}
