package com.obvivio.reportapi.engine;

/**
 * The value of a report parameter given by the caller of a task, e.g. in the
 * lists passed to setParameters( ) or setPrecedingValues( ).
 */
public class ReportParameterValue extends NameValuePair
{
	/**
	 * Adds no state of its own to the name and value pair.
	 */
	public ReportParameterValue( String name, String value )
	{
		super( name, value );
	}
}
