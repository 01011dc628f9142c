/*
 * Part of the stand-in "birt" engine (see BirtReportEngine): streams a report document,
 * or the page that setPage names, to the output stream and, when set, the output file.
 */
package com.obvivio.standin.birt;

import com.obvivio.reportapi.engine.IReportEngine;
import com.obvivio.reportapi.engine.ViewReportTaskBase;
import com.obvivio.reportapi.enginemanager.JREMException;
import com.obvivio.repository.RepositoryException;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public class BirtViewTask extends ViewReportTaskBase
{
	public BirtViewTask( IReportEngine reportEngine )
	{
		super( reportEngine );
	}

	public void doTask( ) throws JREMException
	{
		try
		{
			Design document = new Design( this, reportFile );
			StringBuilder text = new StringBuilder( );
			for ( int i = 0; i < document.pages.size( ); i++ )
			{
				if ( pageId != null && Integer.parseInt( pageId ) != i + 1 )
					continue;
				if ( text.length( ) > 0 )
					text.append( Design.PAGE_END ).append( '\n' );
				for ( String line : document.pages.get( i ) )
					text.append( line ).append( '\n' );
			}
			byte[] bytes = text.toString( ).getBytes( StandardCharsets.UTF_8 );
			if ( output != null )
			{
				CounterOutputStream out = new CounterOutputStream( output );
				out.write( bytes );
				out.flush( );
				transientCount = out.getSize( );
			}
			if ( outputFile != null )
			{
				OutputStream file = new FileOutputStream( outputFile.getPhysicalFilePath( ) );
				try
				{
					file.write( bytes );
				}
				finally
				{
					file.close( );
				}
			}
		}
		catch ( IOException e )
		{
			throw new JREMException( JREMException.JREM_VIEWRPTTASK_ERROR, e, locale );
		}
		catch ( RepositoryException e )
		{
			throw new JREMException( JREMException.JREM_VIEWRPTTASK_ERROR, e, locale );
		}
	}
}
