/*
 * Stand-in for the report server's common module (com.obvivio.common.util.ExceptionUtil):
 * turns exceptions into text for the log.
 */
package com.obvivio.common.util;

import java.io.PrintWriter;
import java.io.StringWriter;

public class ExceptionUtil
{
	/**
	 * @return the printed stack trace of the throwable
	 */
	public static String getStackTrace( Throwable e )
	{
		StringWriter sw = new StringWriter( );
		e.printStackTrace( new PrintWriter( sw ) );
		return sw.toString( );
	}

	/**
	 * @return class and message of the throwable and of each cause, then its stack trace
	 */
	public static String encapsulatedExceptionString( Throwable e )
	{
		StringBuilder sb = new StringBuilder( );
		for ( Throwable t = e; t != null; t = t.getCause( ) )
		{
			if ( t != e )
				sb.append( "Caused by: " );
			sb.append( t.getClass( ).getName( ) ).append( ": " )
					.append( t.getMessage( ) ).append( System.getProperty( "line.separator" ) );
		}
		return sb.append( getStackTrace( e ) ).toString( );
	}
}
