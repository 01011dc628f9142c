/*
 * Stand-in for the report server's common module (com.obvivio.common.util.LocaleManager):
 * hands out one AcLocale per locale id ("ll_CC", the country part may be empty).
 */
package com.obvivio.common.util;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class LocaleManager
{
	private static final LocaleManager instance = new LocaleManager( );

	private final Map<String, AcLocale> locales = new ConcurrentHashMap<String, AcLocale>( );

	public static LocaleManager instance( )
	{
		return instance;
	}

	public AcLocale getLocale( String localeId )
	{
		AcLocale acLocale = locales.get( localeId );
		if ( acLocale == null )
		{
			int pos = localeId.indexOf( '_' );
			Locale locale = pos < 0 ? new Locale( localeId )
					: new Locale( localeId.substring( 0, pos ), localeId.substring( pos + 1 ) );
			locales.putIfAbsent( localeId, new AcLocale( locale ) );
			acLocale = locales.get( localeId );
		}
		return acLocale;
	}
}
