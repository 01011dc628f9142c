/*
 * Part of the stand-in "birt" engine (see BirtReportEngine): reads a stand-in design or
 * report document, plain text whose lines "---" end pages.
 */
package com.obvivio.standin.birt;

import com.obvivio.reportapi.engine.ITask;
import com.obvivio.reportapi.engine.JremUtil;
import com.obvivio.reportapi.engine.ReportParameter;
import com.obvivio.reportapi.engine.ReportParameterValue;
import com.obvivio.repository.RepositoryException;
import com.obvivio.repository.file.IRepositoryFile;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

class Design
{
	static final String PAGE_END = "---";

	private static final List<String> TYPE_NAMES = Arrays.asList( "STRING", "BOOLEAN",
			"CURRENCY", "DATETIME", "DOUBLE", "INTEGER", "STRUCTURE", "TABLE", "DATE", "TIME" );

	final List<ReportParameter> parameters = new ArrayList<ReportParameter>( );
	final List<List<String>> pages = new ArrayList<List<String>>( );

	/**
	 * Reads the file through the volume manager of the task's engine.
	 */
	Design( ITask task, IRepositoryFile file ) throws IOException, RepositoryException
	{
		String path = task.getReportEngine( ).getVolumeManager( )
				.getPhysicalPath( task.getSessionInfo( ), file.getLogicalPath( ) ).getAbsolutePath( );
		List<String> page = new ArrayList<String>( );
		for ( String line : Files.readAllLines( new File( path ).toPath( ), StandardCharsets.UTF_8 ) )
		{
			if ( line.startsWith( "param " ) && line.indexOf( '=' ) > 0 )
			{
				parameters.add( parseParameter( line ) );
			}
			else if ( line.equals( PAGE_END ) )
			{
				pages.add( page );
				page = new ArrayList<String>( );
			}
			else
			{
				page.add( line );
			}
		}
		if ( !page.isEmpty( ) )
			pages.add( page );
	}

	// param <name> [type <TYPE>] [group <group>] = <default>
	private static ReportParameter parseParameter( String line )
	{
		int eq = line.indexOf( '=' );
		String[] words = line.substring( "param ".length( ), eq ).trim( ).split( "\\s+" );
		ReportParameter parameter = new ReportParameter( );
		parameter.setName( words[0] );
		parameter.setDefaultValue( line.substring( eq + 1 ).trim( ) );
		for ( int i = 1; i + 1 < words.length; i += 2 )
		{
			if ( words[i].equals( "group" ) )
				parameter.setGroupName( words[i + 1] );
			else if ( words[i].equals( "type" ) )
				parameter.setDataType( TYPE_NAMES.indexOf( words[i + 1].toUpperCase( ) ) );
		}
		return parameter;
	}

	/**
	 * @return the line with each ${name} replaced by the given value of that
	 *         parameter, or its default
	 */
	String fill( String line, ArrayList values )
	{
		for ( ReportParameter parameter : parameters )
		{
			ReportParameterValue value = JremUtil.getParameterValueByName( parameter.getName( ), values );
			line = line.replace( "${" + parameter.getName( ) + "}",
					value == null ? parameter.getDefaultValue( ) : value.getValue( ) );
		}
		return line;
	}
}
