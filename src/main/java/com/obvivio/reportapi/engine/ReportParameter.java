package com.obvivio.reportapi.engine;

import java.util.ArrayList;
import java.util.List;

/**
 * This class defines report parameter
 */
public class ReportParameter
{
    /*
     * data types for the parameter
     */
    public static final int STRING        = 0;
    public static final int BOOLEAN       = 1;
    public static final int CURRENCY      = 2;
    /** Represents the DateTime data type */
    public static final int DATETIME      = 3;
    public static final int DOUBLE        = 4;
    public static final int INTEGER       = 5;
    public static final int STRUCTURE     = 6;
    public static final int TABLE         = 7;
    public static final int DATE          = 8;
    public static final int TIME          = 9;

    /*
     * Control types for the parameter.
     */
    public static final int TEXT_BOX      =   0;
    /**
     * Control type codes form their own numbering, separate from the data type codes above, though
     * both start at 0.
     */
    public static final int RADIO_BUTTON  =   1;
    public static final int CHECK_BOX     =   2;
    public static final int LIST          =   3;
    public static final int COMBO_BOX     =   4;
    public static final int AUTO_SUGGEST  =   5;
    public static final int FILTER_SIMPLE =   6;
    public static final int FILTER_ADVANCED = 7;
    
    /*
     * fields defined in the parameter
     */
    protected String        name                = null;
    protected String        displayName         = null;
    protected String        groupName           = null;
    protected String        groupPromptText     = null;
    protected String        helpText            = null;
    protected String        cascadingParentName = null;
    /**
     * 0 is STRING, so an unset parameter reports STRING. setDataType does not check that the value
     * is one of the codes above.
     */
    protected int           dataType            = 0;
    protected String        defaultValue        = null;
    /**
     * These Boolean flags use null for "not set". Their setters take a primitive boolean, so once
     * a flag is set it cannot be returned to null through them.
     */
    protected Boolean       isDefaultValueNull  = null;
    /** If true, the specified default value is an expression. */
    protected Boolean       isDefaultValueExpr  = null;
    protected Boolean       allowEmptyValue     = null;
    protected Boolean       allowNullValue      = null;
	protected Boolean       isPassword          = null;
	protected Boolean       isHidden            = null;
	protected Boolean       isAdHoc             = null;
	/**
	 * Unlike the other Boolean flags, this one starts as FALSE, not null.
	 */
	protected Boolean       isMultiValue        = Boolean.FALSE;
	protected String        columnName          = null;
	/**
	 * Defaults to TEXT_BOX (0). setColumnType accepts any int.
	 */
	protected int           columnType          = TEXT_BOX;
	protected Boolean  		useDynamicQuery     = null;
	protected String 		dynamicQuery;
	//tricky: boolean is not Boolean type.
	protected boolean 		dynamicSelectionList = false;
	protected boolean	    startExpanded = false;
	/**
	 * Entries are cast to NameValuePair by selectNameValueListToString, so other element types
	 * would fail with ClassCastException in toString.
	 */
	protected ArrayList     selectNameValueList = null;
	/**
	 * Defaults to TEXT_BOX (0). setControlType accepts any int.
	 */
	protected int					controlType = TEXT_BOX;
	protected String                    displayFormat       = null;
	protected Boolean                   mustMatch            = null;
	protected String                    pattern              = null;
	protected String                    promptText           = null;
	/**
	 * Defaults to 1. setAutoSuggestThreshold accepts any int, including zero and negative values.
	 */
	protected int                       autoSuggestThreshold = 1;
	
	/** Record definition of the parameter.
	 */
    protected ArrayList         recordDefinitions    = null;

	protected ArrayList		defaultTableValue = null;
	
	/** List of allowed operators.
	 */
	protected List<String>		operatorList = null;

    /**
     * Get the name of the parameter
     */
    public String getName()
    {
        return name;
    }

    /**
     * Set the name of the parameter
     * 
     * @param name
     *            parameter name
     */
    public void setName( String name )
    {
        this.name = name;
    }

    /**
     * Get the display name of this parameter
     */
    public String getDisplayName()
    {
        return displayName;
    }

    /**
     * Set the display name of this parameter
     * 
     * @param displayName
     *            display name
     */
    public void setDisplayName( String displayName )
    {
        this.displayName = displayName;
    }

    /**
     * Get the group name of this parameter
     */
    public String getGroupName()
    {
        return groupName;
    }

    /**
     * Set the group name of this parameter
     * 
     * @param groupName
     *            group name
     */
    public void setGroupName( String groupName )
    {
        this.groupName = groupName;
    }

    /**
     * Get the group prompt text of this parameter
     */
    public String getGroupPromptText()
    {
        return groupPromptText;
    }

    /**
     * Set the group prompt text of this parameter
     * 
     * @param groupPromptText
     *            group prompt text
     */
    public void setGroupPromptText( String groupPromptText )
    {
        this.groupPromptText = groupPromptText;
    }

    /**
     * Get the help text for this parameter
     */
    public String getHelpText()
    {
        return helpText;
    }

    /**
     * Set the help text for this parameter
     * 
     * @param helpText
     *            help text
     */
    public void setHelpText( String helpText )
    {
        this.helpText = helpText;
    }

    /**
     * Get the cascading parent name for this parameter
     */
    public String getCascadingParentName()
    {
        return cascadingParentName;
    }

    /**
     * Set the cascading parent name for this parameter
     * 
     * @param cascadingParentName
     *            parent name
     */
    public void setCascadingParentName( String cascadingParentName )
    {
        this.cascadingParentName = cascadingParentName;
    }

    /**
     * Get the data type for this parameter: STRING, BOOLEAN, CURRENCY, DATE,
     * DATETIME, TIME, DOUBLE, INTEGER, STRUCTURE, TABLE
     */
    public int getDataType()
    {
        return dataType;
    }

    /**
     * Set the data type for this parameter.
     * 
     * @param dataType
     *            data type, one of: STRING, BOOLEAN, CURRENCY,
     *            DATE, DATETIME, TIME, DOUBLE, INTEGER, STRUCTURE, TABLE
     */
    public void setDataType( int dataType )
    {
        this.dataType = dataType;
    }

    /**
     * Get the default value for this parameter
     */
    public String getDefaultValue()
    {
        return defaultValue;
    }

    /**
     * Set the default value for this parameter
     * 
     * @param defaultValue
     *            default value
     */
    public void setDefaultValue( String defaultValue )
    {
        this.defaultValue = defaultValue;
    }

    /**
     * @return <code>true</code>if the default value is null.
     */
    public Boolean getIsDefaultValueNull()
    {
    	return isDefaultValueNull;
    }
    
    /**
     * Set to <code>true</code>is default value is null
     * 
     * @param isDefaultValueNull true if defaultValue is null
     */
    public void setIsDefaultValueNull( boolean isDefaultValueNull )
    {
    	// Normalized to the shared Boolean constants, as are the other primitive flag setters.
    	this.isDefaultValueNull = isDefaultValueNull ? Boolean.TRUE : Boolean.FALSE;
    }

    /**
     * @return <code>true</code> if this parameter is defined as a JavaScript
     * expression.
     */
    public Boolean getIsDefaultValueExpr()
    {
    	return this.isDefaultValueExpr;
    }
    
    /**
     * Sets the state of this parameter defined as a JavaScript expression
     * 
     * @param isDefaultValueExpr <code>true</code>is parameter default value is
     * defined as a JavaScript expression.
     */
    public void setIsDefaultValueExpr( boolean isDefaultValueExpr )
    {
    	this.isDefaultValueExpr = isDefaultValueExpr;
    }
    
    /**
     * Returns the flag indicating if empty value is allowed, or null if not set
     * @return
     * <ul>
     * <li>TRUE = empty value is allowed</li>
     * <li>FALSE = empty value is not allowed</li>
     * <li>NULL = not set</li>
     * </ul>
     */
    public Boolean getAllowEmtpyValue()
    {
        return allowEmptyValue;
    }

    /**
     * Set the flag to enable empty value
     * 
     * @param allowEmptyValue
     *            true or false
     */
    public void setAllowEmptyValue( boolean allowEmptyValue )
    {
        this.allowEmptyValue = allowEmptyValue? Boolean.TRUE : Boolean.FALSE;
    }

	public Boolean getIsPassword()
	{
		return isPassword;
	}

	public void setIsPassword(boolean isPassword)
	{
		this.isPassword = isPassword? Boolean.TRUE : Boolean.FALSE;
	}

	public Boolean getIsHidden()
	{
		return isHidden;
	}

	public void setIsHidden(boolean isHidden)
	{
		this.isHidden = isHidden? Boolean.TRUE : Boolean.FALSE;
	}

	public Boolean getIsAdHoc()
	{
		return isAdHoc;
	}

	public void setIsAdHoc(boolean isAdHoc)
	{
		this.isAdHoc = isAdHoc? Boolean.TRUE : Boolean.FALSE;
	}

	public Boolean getIsMultiValue()
	{
		return isMultiValue;
	}

	public void setIsMultiValue(boolean isMultiValue)
	{
		this.isMultiValue = isMultiValue? Boolean.TRUE : Boolean.FALSE;
	}

    /**
     * Get the name for column
     */
    public String getColumnName()
    {
        return columnName;
    }

    /**
     * Set the name for column
     * 
     * @param columnName
     *            ColName
     */
    public void setColumnName(String columnName)
    {
        this.columnName = columnName;
    }

    /**
     * Get the type for column
     */
    public int getColumnType()
    {
        return columnType;
    }

    /**
     * Set the type for column
     * 
     * @param columnType
     *            column type
     */
    public void setColumnType(int columnType)
    {
        this.columnType = columnType;
    }

    /**
     * Get flag to decide if use dynamic query
     */
    public Boolean getUseDynamicQuery()
    {
        return useDynamicQuery;
    }

    /**
     * Unlike the other flag setters, this one takes a Boolean, so passing null returns the flag to
     * "not set".
     */
    public void setUseDyanmicQuery(Boolean flag)
    {
        this.useDynamicQuery = flag;
    }
    
    /**
     * Get dynamic query
     * @return
     */
    public String getDynamicQuery()
    {
    	return this.dynamicQuery;
    }
    
    /**
     * Set dynamic query
     * 
     * @param dynamicQuery
     */
    public void setDynamicQuery(String dynamicQuery)
    {
    	this.dynamicQuery = dynamicQuery;
    }
    
    /**
     * Sets whether or not the parameter is a dynamic selection list; the default is false
     */
    public void setDynamicSelectionList(boolean dynamicSelectionList )
    {
        this.dynamicSelectionList = dynamicSelectionList;
    }
    
    /**
     * Return  whether or not the parameter is a dynamic selection list
     */
    public boolean isDynamicSelectionList()
    {
        return this.dynamicSelectionList;
    }
    
    /**
     * Set start expanded
     * @param flag
     */
    public void setStartExpanded(boolean flag)
    {
        this.startExpanded = flag;
    }

    /**
     * Get start expanded
     * 
     * @return
     */
    public boolean getStartExpanded()
    {
        return this.startExpanded;
    }	
	
    /**
     * Get the list for select type
     */
    public List getSelectNameValueList()
    {
        // Returns the internal copy itself, so changes made through it affect this parameter.
        return selectNameValueList;
    }

    /**
     * Set list for select type
     * 
     * @param list
     *            name/value pairs
     */
    public void setSelectNameValueList(List list)
    {
        // Null clears the list. Otherwise the list is copied, so the caller's later changes do not
        // show up here.
        if(list == null)
        {
        	this.selectNameValueList = null;
        }
        else
        {
        	this.selectNameValueList = new ArrayList( list );
        }
    }
	
	/**
     * Get operator list
     */
    public List<String> getOperatorList()
    {
        return operatorList;
    }
    
    /**
     * Set operator list
     * 
     * @param list
     *            operators
     */
    public void setOperatorList(List<String> list)
    {
        // Stored by reference without copying, unlike the select, record and default table lists.
        this.operatorList = list;
    }	
	
	public int getControlType()
	{
		return controlType;
	}

	public void setControlType(int controlType)
	{
		this.controlType = controlType;
	}

	/** Set the record definition of the parameter
	 *  
	 * @param recordDefinition list of record definition elements
	 */
	public void setRecordDefinition( List recordDefinition )
	{
		// Same copy-or-clear rule as setSelectNameValueList.
		if( recordDefinition != null )
			recordDefinitions = new ArrayList( recordDefinition );
		else
			recordDefinitions = null;
	}

	/**
	 * Return the record definition of the parameter.
	 */
	public List getRecordDefinition( )
	{
		return recordDefinitions;
	}
	
	public void setDefaultTableValue( List defaultTableValue )
	{
		// Same copy-or-clear rule as setSelectNameValueList.
		if( defaultTableValue != null )
		{
			this.defaultTableValue = new ArrayList( defaultTableValue );
		}
		else
		{
			this.defaultTableValue = null;
		}
	}
	
	public List getDefaultTableValue( )
	{
		return this.defaultTableValue;
	}
	
	public void setPattern( String fpattern )
	{
	    pattern = fpattern;
	}
	
	public String getPattern( )
	{
	    return this.pattern;
	}
	
	
	public void setMustMatch( boolean fmustMatch )
	{
	    mustMatch = fmustMatch ? Boolean.TRUE : Boolean.FALSE;
	}
	
	public Boolean getMustMatch( )
	{
	    return this.mustMatch;
	}
	
	
	public void setDisplayFormat( String fdisplayFormat )
	{
	    displayFormat = fdisplayFormat;
	}
	
	public String getDisplayFormat( )
	{
	    return this.displayFormat;
	}
	
	
	public void setPromptText( String fpromptText )
	{
	    promptText = fpromptText;
	}
	
	public String getPromptText( )
	{
	    return this.promptText;
	}
	
	public void setAutoSuggestThreshold( int fautoSuggestThreshold )
	{
	    autoSuggestThreshold = fautoSuggestThreshold;
	}
	
	public int getAutoSuggestThreshold( )
	{
	    return this.autoSuggestThreshold;
	}
	
	@Override
	public String toString() {
        // Only the fields listed below are printed. dynamicQuery, groupPromptText,
        // isDefaultValueExpr, startExpanded, operatorList and autoSuggestThreshold are not
        // included.
        return "allowEmpty: " + allowEmptyValue + "," + "allowNullValue: " + allowNullValue + "," +
            "cascadingParentName: " + cascadingParentName + "," + 
            "columnName: " + columnName + "," + 
            "columnType:" + columnType + "," + 
            "controlType: " + controlType + ", " + 
            "dataType: " + dataType + "," + 
            "defaultTableValue: " + defaultTableValue + "," +
            "defaultValue: " + defaultValue + "," +
            "displayFormat: " + displayFormat + "," +
            "displayName: " + displayName + "," +
            "dynamicSelectionList: " + dynamicSelectionList + "," +
            "groupName: " + groupName + "," +
            "helpText: " + helpText + "," +
            "isAdHoc: " + isAdHoc + "," +
            "isDefaultValueNull: " + isDefaultValueNull + "," +
            "isHidden: " + isHidden + "," +
            "isMultiValue: " + isMultiValue + "," +
            "isPassword: " + isPassword + "," +
            "mustMatch: " + mustMatch + "," +
            "name: " + name + "," +
            "pattern: " + pattern + "," +
            "promptText: " + promptText + "," +
            "recordDefinitions: " + recordDefinitions + "," +
            "selectNameValueList: " + selectNameValueListToString() + "," +
            "useDynamicQuery: " + useDynamicQuery;
    }
	
	private String selectNameValueListToString(){
	    // A null list prints as "null" in toString, while an empty list gives an empty string.
	    if(selectNameValueList == null)
	        return null;
	    String result = "";
	    for(int i = 0; i < selectNameValueList.size(); i++)
        {
            NameValuePair nameValuePair = (NameValuePair)selectNameValueList.get(i);
            // null entries are skipped
            if (nameValuePair != null) 
            {
                // Each pair becomes "name value;". For example, pairs (a,1) and (b,2) give "a 1;b
                // 2;".
                result += nameValuePair.getName() + " " + nameValuePair.getValue() + ";";
            }
        }
	    return result;
	}
}
