/*
 * Stand-in for the report server's common module (com.obvivio.common.util.FileType):
 * the file types JREM names, looked up by name.
 */
package com.obvivio.common.util;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FileType
{
	private static final Map<String, FileType> types = new ConcurrentHashMap<String, FileType>( );

	public static final FileType RPTDESIGN = register( "RPTDESIGN", null );
	public static final FileType RPTDOCUMENT = register( "RPTDOCUMENT", "RPTDESIGN" );
	public static final FileType DATADESIGN = register( "DATADESIGN", null );
	public static final FileType DATA = register( "DATA", "DATADESIGN" );
	public static final FileType DASHBOARD = register( "DASHBOARD", null );

	private final String name;
	// the design file type of a document file type, null for other types
	private final String designFileType;

	private FileType( String name, String designFileType )
	{
		this.name = name;
		this.designFileType = designFileType;
	}

	private static FileType register( String name, String designFileType )
	{
		FileType type = new FileType( name, designFileType );
		types.put( name, type );
		return type;
	}

	/**
	 * @return the file type of that name, any case; null for a null or empty name
	 */
	public static FileType getFileType( String name )
	{
		if ( name == null || name.length( ) == 0 )
			return null;
		String key = name.toUpperCase( );
		FileType type = types.get( key );
		if ( type == null )
		{
			types.putIfAbsent( key, new FileType( key, null ) );
			type = types.get( key );
		}
		return type;
	}

	public boolean isReportDocument( )
	{
		return designFileType != null;
	}

	public String getDesignFileTypeForDocumentFileType( )
	{
		return designFileType;
	}

	public String toString( )
	{
		return name;
	}
}
