/*
 * Stand-in for the report server's localization module (com.obvivio.common.localization):
 * an exception with an error code whose message is read from a resource bundle in its locale.
 */
package com.obvivio.common.localization;

import java.util.List;
import java.util.Locale;

public abstract class ActuLocalizedException extends Exception
{
	private static final long serialVersionUID = 1L;

	private final int errorCode;
	private final Locale locale;
	// the values put into the message: {0}, {1}, ...
	private final Object[] values;

	public ActuLocalizedException( int errorCode, Locale locale )
	{
		this( errorCode, null, locale, new Object[0] );
	}

	public ActuLocalizedException( int errorCode, String message, Locale locale )
	{
		this( errorCode, null, locale, new Object[] { message } );
	}

	public ActuLocalizedException( int errorCode, String message, Throwable cause, Locale locale )
	{
		this( errorCode, cause, locale, new Object[] { message } );
	}

	public ActuLocalizedException( int errorCode, Throwable cause, Locale locale )
	{
		this( errorCode, cause, locale, new Object[] { cause == null ? null : cause.getMessage( ) } );
	}

	public ActuLocalizedException( int errorCode, String message, String detail, Locale locale )
	{
		this( errorCode, null, locale, new Object[] { message, detail } );
	}

	public ActuLocalizedException( int errorCode, String message, String detail, String cause,
			Locale locale )
	{
		this( errorCode, null, locale, new Object[] { message, detail, cause } );
	}

	public ActuLocalizedException( int errorCode, List params, Locale locale )
	{
		this( errorCode, null, locale, params == null ? new Object[0] : params.toArray( ) );
	}

	public ActuLocalizedException( int errorCode, String message, String detail, Throwable cause,
			Locale locale )
	{
		this( errorCode, cause, locale, new Object[] { message, detail } );
	}

	private ActuLocalizedException( int errorCode, Throwable cause, Locale locale, Object[] values )
	{
		super( cause );
		this.errorCode = errorCode;
		this.locale = locale;
		this.values = values;
	}

	public int getErrorCode( )
	{
		return errorCode;
	}

	public String getMessage( )
	{
		return getLocalizedMessage( );
	}

	public String getLocalizedMessage( )
	{
		return MessageFormatter.format( getMsgId( ), values, locale, getMsgResource( ) );
	}

	/**
	 * @return the name of the resource bundle holding the messages
	 */
	protected abstract String getMsgResource( );

	/**
	 * @return the key of this exception's message in the resource bundle
	 */
	protected abstract String getMsgId( );
}
