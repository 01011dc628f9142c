package com.obvivio.reportapi.engine;

/**
 * FieldDefinition is a JavaBean that describes a parameter definition. The GetParameterDefinitionTask
 * class returns an object of FieldDefinition for each parameter, which is used together with additional Task
 * methods to input parameters to a report. Each object contains the parameter values.
 */
public class FieldDefinition
{

	/**
	 * Describes one parameter. Every field is filled only through its setter.
	 */
	protected String name = null;		// parameter name
	protected String displayName = null;// parameter display name
	protected String helpText = null;	// parameter help text
	/**
	 * dataType and controlType are 0 until set.
	 */
	protected int    dataType = 0;		// parameter data type
	/**
	 * The Boolean flags stay null until their setter is called, so null means "never set" and is
	 * not the same as false. Unboxing a flag that was never set throws NullPointerException.
	 */
	protected Boolean isHidden = null;	// parameter isHidden
	/**
	 * defaultValue and isDefaultValueNull are independent. Setting one never updates the other.
	 */
	protected String defaultValue = null;	// parameter default value
	protected Boolean isDefaultValueNull = null;	// parameter is default value null
	protected Boolean allowEmtpyValue = null;		// parameter allow empty value
	protected Boolean allowNullValue = null;		// parameter allow null value
	protected Boolean isRequired = null;	// parameter is required
	/**
	 * Stored as an ArrayList but handed out as a List.
	 */
	protected java.util.ArrayList selectNameValueList = null;	// parameter selection list
	protected int controlType = 0;		// control style type
	
	public FieldDefinition()
	{
	}

	/**
	 * Gets the name of a object parameter.
	 * 
	 * @return A string that specifies the name of the object parameter.
	 */
	public String getName( )
	{
		return name;
	}

	/**
	 * Sets the name of a object parameter.
	 * 
	 * @param nm A string that specifies the name of the object parameter.
	 */
	public void setName( String nm )
	{
		name = nm;
	}

	/**
	 * Gets the display name of the object parameter. The display name is set during development.
	 * 
	 * @return A string that contains the display name.
	 * @see #setDisplayName(String)
	 */
	public String getDisplayName( )
	{
		return displayName;
	}

	/**
	 * Sets the display name of the object parameter. The display name is set during development.
	 * @param nm A string that contains the display name.
	 */
	public void setDisplayName( String nm )
	{
		displayName = nm;
	}

	/**
	 * Returns the help text string associated with the parameter definition.
	 */
	public String getHelpText( )
	{
		return helpText;
	}

	/**
	 * Sets the help text string associated with the parameter definition.
	 */
	public void setHelpText( String nm )
	{
		helpText = nm;
	}

	/**
	 * Gets the data type of a parameter.
	 * 
	 * @return An enumeration value that specifies the data type.
	 * @see #setDataType(int)
	 */
	public int getDataType( )
	{
		return dataType;
	}

	/**
	 * Sets the data type of a parameter.
	 * 
	 * @param rs The constant that defines the data type of the parameter.
	 */
	public void setDataType( int rs )
	{
		dataType = rs;
	}

	/**
	 * Gets the default parameter value. The default value is set during development.
	 * 
	 * @return A string that contains the default parameter value.
	 * @see #setDefaultValue(String)
	 */
	public String getDefaultValue( )
	{
		return defaultValue;
	}

	/**
	 * Sets the default parameter value. The default value is set during development.
	 * 
	 * @param dv A string that contains the default parameter value.
	 */
	public void setDefaultValue( String dv )
	{
		defaultValue = dv;
	}

	/**
	 * Returns a value that indicates whether the default value of the object parameter is not set.
	 */
	public Boolean getIsDefaultValueNull( )
	{
		return isDefaultValueNull;
	}

	/**
	 * Sets a value that indicates whether the default value of the object parameter is not set.
	 */
	public void setIsDefaultValueNull( boolean dv )
	{
		// The setter takes a primitive, so once set the flag can never go back to null. The same
		// holds for the other Boolean setters.
		isDefaultValueNull = new Boolean(dv);
	}

	/**
	 * Returns a value that indicates whether a parameter allows an empty value.
	 */
	public Boolean getAllowEmtpyValue( )
	{
		return allowEmtpyValue;
	}

	/**
	 * Sets a value that indicates whether a parameter allows an empty value.
	 */
	public void setAllowEmptyValue( boolean dv )
	{
		allowEmtpyValue = new Boolean(dv);
	}

	/**
	 * Returns a value that indicates whether a parameter allows a null value.
	 */
	public Boolean getAllowNullValue( )
	{
		return allowNullValue;
	}

	/**
	 * Sets a value that indicates whether a parameter allows a null value.
	 */
	public void setAllowNullValue( boolean dv )
	{
		allowNullValue = new Boolean(dv);
	}

	/**
	 * Returns a value that indicates whether a parameter is hidden.
	 */
	public Boolean getIsHidden( )
	{
		return isHidden;
	}

	/**
	 * Sets a value that indicates whether a parameter is hidden.
	 */
	public void setIsHidden( boolean dv )
	{
		isHidden = new Boolean(dv);
	}

	/**
	 * Returns a value that indicates whether a parameter is required.
	 */
	public Boolean getIsRequired( )
	{
		return isRequired;
	}

	/**
	 * Sets a value that indicates whether a parameter is required.
	 */
	public void setIsRequired( boolean dv )
	{
		isRequired = new Boolean(dv);
	}


	/**
	 * Returns the list of selectable values for the parameter.
	 */
	public java.util.List getSelectNameValueList( )
	{
		// Returns the stored list itself, not a copy. It is null until setSelectNameValueList is
		// called.
		return selectNameValueList;
	}

	/**
	 * Sets the list of selectable values for the parameter. A null list yields an empty one.
	 */
	public void setSelectNameValueList( java.util.List nm )
	{
		// The given list is copied, so later changes by the caller do not reach this definition. A
		// null argument gives an empty list, so after any call the field is never null.
		if( nm != null )
			selectNameValueList = new java.util.ArrayList(nm);
		else
			selectNameValueList = new java.util.ArrayList();
	}


	/**
	 * Returns the style of control used for the parameter.
	 */
	public int getControlType( )
	{
		return controlType;
	}

	/**
	 * Sets the style of control used for the parameter.
	 */
	public void setControlType( int type )
	{
		this.controlType = type;
	}
}
