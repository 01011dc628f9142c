package com.obvivio.reportapi.engine;

import java.io.Serializable;
import java.util.Objects;

/**
 * Serializable holder of one column's metadata.
 */
public class DataColumn implements Serializable{
	/**
	 * Fixed serialVersionUID, so serialized instances stay readable after compatible class
	 * changes. Changing it breaks reading instances stored earlier.
	 */
	private static final long serialVersionUID = 636228753110506200L;
	/** The column name. */
    private String name;
    /** The column alias. May be null. */
    private String alias;
    /** The column data type */
    private int dataType;
    /** The column's data type's name. May be null */
    private String typeName;
    /** The column label. */
    private String label;
    /** value of visibility property of column */
    private boolean visibility;
    /** value of allowExport property of column */
    private boolean allowExport;
    
    
    /**
     * Leaves all strings null, dataType 0 and both flags false.
     */
    public DataColumn ( ) {
    }
    
    public DataColumn ( 
    		String name, 
    		String alias, 
    		int dataType, 
    		String typeName, 
    		String description,
    		String label, 
    		boolean displayed,
    		boolean visibility,
    		boolean allowExport) {

    	this.name = name;
    	this.alias =  alias ; 
    	this.dataType = dataType;
    	this.typeName = typeName; 
    	this.label =  label ; 
    	this.visibility = visibility;
    	this.allowExport = allowExport;
    }
    
	/**
	 * @return Returns the name.
	 */
	public String getName( ) {
		return this.name;
	}
	/**
	 * @param name The name to set.
	 */
	public void setName( String name ) {
		this.name = name;
	}
	/**
	 * @return Returns the alias.
	 */
	public String getAlias( ) {
		return this.alias;
	}
	
	/**
	 * @param alias The alias to set.
	 */
	public void setAlias( String alias ) {
		this.alias = alias;
	}
	
	/**
	 * @return Returns the dataType.
	 */
	public int getDataType( ) {
		return this.dataType;
	}
	/**
	 * @param dataType The dataType to set.
	 */
	public void setDataType( int dataType ) {
		this.dataType = dataType;
	}
	/**
	 * @return Returns the typeName.
	 */
	public String getTypeName( ) {
		return this.typeName;
	}
	/**
	 * @param typeName The typeName to set.
	 */
	public void setTypeName( String typeName ) {
		this.typeName = typeName;
	}
	/**
	 * @return Returns the label.
	 */
	public String getLabel( ) {
		return this.label;
	}
	/**
	 * @param label The label to set.
	 */
	public void setLabel( String label ) {
		this.label = label;
	}
	
    /**
     * get value of visibility property of column
     * 
     * @return boolean
     */
	public boolean isVisibility( )
	{
		return this.visibility;
	}


	/**
	 * set value of visibility property of column
	 * 
	 * @param visibility
	 */
	public void setVisibility( boolean visibility )
	{
		this.visibility = visibility;
	}
	

	/**
	 * get value of allowExport property of column
	 * 
	 * @return boolean
	 */
	public boolean getAllowExport( )
	{
		return this.allowExport;
	}


	/**
	 * set value of allowExport property of column
	 * 
	 * @param allowExport
	 */
	public void setAllowExport( boolean allowExport )
	{
		this.allowExport = allowExport;
	}

	 /**
     * Equality test.
     * 
     * Test the equality of the attributes of this instance with other. The DataColumn object is
     * equal if all attributes are equal.
     * 
     * @param other
     *            The other instance to compare with.
     */
    @Override
    public synchronized boolean equals( Object other )
    {
        // Anything that is not a DataColumn is never equal, and null is never equal either, since
        // instanceof is false for null.
        if ( !( other instanceof DataColumn ) )
            return false;

        DataColumn obj = (DataColumn) other;

        if ( other == null )
            return false;
        if ( this == other ) 
            return true; //optimization

        // Every stored attribute must match. A null string matches only null, and a non-null
        // string is compared with equals. Any field added here must also be added to hashCode.
        return ( ( name == null && obj.getName( ) == null ) || ( name != null && name.equals( obj.getName( ) ) ) )
                && ( ( alias == null && obj.getAlias( ) == null ) || ( alias != null && alias.equals( obj.getAlias( ) ) ) )
                && dataType == obj.getDataType( )
                && ( ( typeName == null && obj.getTypeName( ) == null ) || ( typeName != null && typeName.equals( obj.getTypeName( ) ) ) )
                && ( ( label == null && obj.getLabel( ) == null ) || ( label != null && label.equals( obj.getLabel( ) ) ) )
                && visibility == obj.isVisibility( )
                && allowExport == obj.getAllowExport( );
    }

    /**
     * Hash code of the attributes that equals compares.
     */
    @Override
    public synchronized int hashCode( )
    {
        // Hashes exactly the fields that equals compares, so equal columns always give the same
        // hash code.
        return Objects.hash( name, alias, dataType, typeName, label, visibility, allowExport );
    }
}
