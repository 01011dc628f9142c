/*
 * Stand-in for the report server's date-time evaluator (com.obvivio.common.datetimeevaluator):
 * thrown for a symbol inside braces that the evaluator does not know.
 */
package com.obvivio.common.datetimeevaluator;

public class TokenMgrError extends Error
{
	private static final long serialVersionUID = 1L;

	public TokenMgrError( String message )
	{
		super( message );
	}
}
