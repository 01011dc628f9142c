/*
 * Stand-in for the report server's common module (com.obvivio.common.util.AcLocale):
 * a server locale, carrying the java.util.Locale whose names and formats it uses.
 */
package com.obvivio.common.util;

import java.util.Locale;

public class AcLocale
{
	private final Locale locale;

	AcLocale( Locale locale )
	{
		this.locale = locale;
	}

	public Locale getLocale( )
	{
		return locale;
	}
}
