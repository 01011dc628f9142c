package com.obvivio.reportapi.engine;

/**
 * A name and its value, e.g. a field of a record or an entry of a
 * parameter's selection list.
 */
public class NameValuePair
{
	protected String name = null;
	protected String value = null;

	public NameValuePair( String name, String value )
	{
		this.name = name;
		this.value = value;
	}

	public String getName( )
	{
		return name;
	}

	public String getValue( )
	{
		return value;
	}

	public String toString( )
	{
		// Either part may be null and then prints as "null", e.g. "Region=null".
		return name + "=" + value;
	}
}
