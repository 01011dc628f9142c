/*
 * Stand-in for the report server's date-time evaluator (com.obvivio.common.datetimeevaluator):
 * replaces each {...} of a text by the current date-time in the format the braces name.
 */
package com.obvivio.common.datetimeevaluator;

import com.obvivio.common.util.AcLocale;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Evaluator
{
	private static final String[] NAMED_FORMATS = { "General Date", "Long Date",
			"Long Time", "Medium Date", "Medium Time", "Short Date", "Short Time" };

	/**
	 * Keeps the text outside braces and replaces each {...} by the current
	 * date-time formatted as the braces say, in the given locale.
	 * 
	 * @throws ParseException for a "{" with no "}", a nested "{" or a "}" with no "{"
	 * @throws TokenMgrError for a letter inside braces that is no known symbol
	 */
	public static String evaluate( String text, AcLocale locale ) throws ParseException
	{
		Locale loc = locale == null ? Locale.getDefault( ) : locale.getLocale( );
		Date now = new Date( );
		StringBuilder result = new StringBuilder( );
		int open = -1;
		for ( int i = 0; i < text.length( ); i++ )
		{
			char c = text.charAt( i );
			if ( c == '{' )
			{
				if ( open >= 0 )
					throw new ParseException( "Nested \"{\" at position " + i );
				open = i;
			}
			else if ( c == '}' )
			{
				if ( open < 0 )
					throw new ParseException( "\"}\" without \"{\" at position " + i );
				String pattern = toDatePattern( text.substring( open + 1, i ), loc, open + 1 );
				result.append( new SimpleDateFormat( pattern, loc ).format( now ) );
				open = -1;
			}
			else if ( open < 0 )
			{
				result.append( c );
			}
		}
		if ( open >= 0 )
			throw new ParseException( "\"{\" without \"}\" at position " + open );
		return result.toString( );
	}

	// translates the text inside braces to a SimpleDateFormat pattern
	private static String toDatePattern( String format, Locale locale, int offset )
	{
		boolean twelveHour = format.toUpperCase( ).contains( "AM/PM" );
		boolean afterHour = false;
		StringBuilder pattern = new StringBuilder( );
		int i = 0;
		while ( i < format.length( ) )
		{
			String named = namedFormat( format, i );
			if ( named != null )
			{
				pattern.append( namedPattern( named, locale ) );
				i += named.length( );
				afterHour = false;
				continue;
			}
			if ( format.regionMatches( true, i, "AM/PM", 0, 5 ) )
			{
				pattern.append( 'a' );
				i += 5;
				afterHour = false;
				continue;
			}
			char c = Character.toLowerCase( format.charAt( i ) );
			if ( !Character.isLetter( c ) )
			{
				pattern.append( c == '\'' ? "''" : "'" + c + "'" );
				i++;
				continue;
			}
			int n = 1;
			while ( i + n < format.length( )
					&& Character.toLowerCase( format.charAt( i + n ) ) == c )
				n++;
			String symbol = symbolPattern( c, n, afterHour, twelveHour );
			if ( symbol == null )
				throw new TokenMgrError( "Lexical error at position " + ( offset + i )
						+ ": unknown symbol \"" + format.substring( i, i + n ) + "\"" );
			pattern.append( symbol );
			afterHour = c == 'h';
			i += n;
		}
		return pattern.toString( );
	}

	private static String namedFormat( String format, int start )
	{
		for ( String named : NAMED_FORMATS )
		{
			if ( format.regionMatches( true, start, named, 0, named.length( ) ) )
				return named;
		}
		return null;
	}

	private static String namedPattern( String named, Locale locale )
	{
		DateFormat df;
		if ( named.equals( "General Date" ) )
			df = DateFormat.getDateTimeInstance( DateFormat.SHORT, DateFormat.MEDIUM, locale );
		else if ( named.equals( "Long Date" ) )
			df = DateFormat.getDateInstance( DateFormat.LONG, locale );
		else if ( named.equals( "Long Time" ) )
			df = DateFormat.getTimeInstance( DateFormat.MEDIUM, locale );
		else if ( named.equals( "Medium Date" ) )
			return "dd-MMM-yy";
		else if ( named.equals( "Medium Time" ) )
			return "hh:mm a";
		else if ( named.equals( "Short Date" ) )
			df = DateFormat.getDateInstance( DateFormat.SHORT, locale );
		else
			df = DateFormat.getTimeInstance( DateFormat.SHORT, locale );
		return ( (SimpleDateFormat) df ).toPattern( );
	}

	// the pattern of a run of n equal symbol letters, null when there is none
	private static String symbolPattern( char c, int n, boolean afterHour, boolean twelveHour )
	{
		switch ( c )
		{
			case 'd' :
				return n > 4 ? null : n > 2 ? ( n == 3 ? "EEE" : "EEEE" ) : repeat( 'd', n );
			case 'm' :
				if ( afterHour && n <= 2 )
					return repeat( 'm', n );
				return n > 4 ? null : repeat( 'M', n );
			case 'y' :
				return n == 2 || n == 4 ? repeat( 'y', n ) : null;
			case 'h' :
				return n > 2 ? null : repeat( twelveHour ? 'h' : 'H', n );
			case 'n' :
				return n > 2 ? null : repeat( 'm', n );
			case 's' :
				return n > 2 ? null : repeat( 's', n );
			default :
				return null;
		}
	}

	private static String repeat( char c, int n )
	{
		return new String( new char[n] ).replace( '\0', c );
	}
}
