/*
 * Stand-in for the report server's date-time evaluator (com.obvivio.common.datetimeevaluator):
 * thrown for unbalanced or nested braces.
 */
package com.obvivio.common.datetimeevaluator;

public class ParseException extends Exception
{
	private static final long serialVersionUID = 1L;

	public ParseException( String message )
	{
		super( message );
	}
}
