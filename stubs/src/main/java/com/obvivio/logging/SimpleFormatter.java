/*
 * Stand-in for the report server's logging module (com.obvivio.logging):
 * formats a log record as one line carrying the request id of the thread that logged it.
 */
package com.obvivio.logging;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Formatter;
import java.util.logging.LogRecord;

public class SimpleFormatter extends Formatter
{
	/**
	 * Keeps the request id of the current thread.
	 */
	public static class ThreadRequestID
	{
		private static final ThreadLocal<String> requestID = new ThreadLocal<String>( );

		public static void setRequestID( String id )
		{
			requestID.set( id );
		}

		public static String getRequestID( )
		{
			return requestID.get( );
		}
	}

	public String format( LogRecord record )
	{
		String id = ThreadRequestID.getRequestID( );
		return new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss.SSS" ).format( new Date( record.getMillis( ) ) )
				+ " " + record.getLevel( ) + " [" + ( id == null ? "-" : id ) + "] "
				+ record.getLoggerName( ) + ": " + formatMessage( record )
				+ System.getProperty( "line.separator" );
	}
}
