/*
 * Stand-in for the report server's localization module (com.obvivio.common.localization):
 * formats the text of a message key from a resource bundle.
 */
package com.obvivio.common.localization;

import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class MessageFormatter
{
	/**
	 * @return the bundle's text for the key formatted with the arguments; when
	 *         the bundle or the key is missing, the key followed by the arguments
	 */
	public static String format( String key, Object[] args, Locale locale, String bundle )
	{
		try
		{
			String text = ResourceBundle.getBundle( bundle,
					locale == null ? Locale.getDefault( ) : locale ).getString( key );
			return MessageFormat.format( text, args );
		}
		catch ( MissingResourceException e )
		{
			return args == null || args.length == 0 ? key : key + " " + Arrays.asList( args );
		}
	}
}
