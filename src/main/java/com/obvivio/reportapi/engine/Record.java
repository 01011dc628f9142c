/*
 * Holds one record as a list of name-value pairs; the constructor and setter store the given list
 * itself, and null is accepted.
 */
package com.obvivio.reportapi.engine;

import java.util.List;

public class Record
{
	protected List<NameValuePair> fieldValue = null;

	public Record( List<NameValuePair> fieldValue )
	{
		super( );
		this.fieldValue = fieldValue;
	}

	public List<NameValuePair> getFieldValue( )
	{
		return fieldValue;
	}

	public void setFieldValueArray( List<NameValuePair> fieldValue )
	{
		this.fieldValue = fieldValue;
	}
}
