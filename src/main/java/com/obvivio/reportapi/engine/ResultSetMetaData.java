package com.obvivio.reportapi.engine;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Objects;

/**
 * This class is entity class which contains metadata for individual result set
 * Every result set will have access to this metadata. 
 */

public class ResultSetMetaData implements Serializable
{
	/**
	 * Changing this value stops previously serialized instances from deserializing.
	 */
	private static final long serialVersionUID = -6446156408661584053L;
	private String queryName;
	private String displayName;
	/**
	 * The array is kept by reference: neither the constructor nor the setter copies it, and
	 * callers share it.
	 */
	private DataColumn [] arraryOfDataColumn;
	
	public ResultSetMetaData()
	{
		
	}
	
	/**
	 * @param queryName
	 * @param displayName
	 * @param arraryOfDataColumn
	 */
	public ResultSetMetaData(String queryName, String displayName, DataColumn[] arraryOfDataColumn)
	{
		this.queryName = queryName;
		this.displayName = displayName;
		this.arraryOfDataColumn = arraryOfDataColumn;
	}
	
	/**
	 * @return Returns the queryName.
	 */
	public String getQueryName()
	{
		return queryName;
	}

	/**
	 * @param queryName The queryName to set.
	 */
	public void setQueryName(String queryName)
	{
		this.queryName = queryName;
	}

	/**
	 * @param displayName The displayName to set.
	 */
	public void setDisplayName(String displayName)
	{
		this.displayName = displayName;
	}
	
	
	
	/**
	 * @return Returns the displayName.
	 */
	public String getDisplayName()
	{
		return displayName;
	}

	/**
	 * @return Returns the arraryOfDataColumn.
	 */
	public DataColumn[] getArraryOfDataColumn()
	{
		return arraryOfDataColumn;
	}

	/**
	 * @param arraryOfDataColumn Sets the arraryOfDataColumn.
	 */
	public void setArraryOfDataColumn(DataColumn[] arraryOfDataColumn)
	{
		this.arraryOfDataColumn = arraryOfDataColumn;
	}

	/**
	 * @param i
	 * @return Returns the dataColumn.
	 */
	public DataColumn getArraryOfDataColumn(int i)
	{
		// Throws ArrayIndexOutOfBoundsException for an index outside the array, and
		// NullPointerException when no array is set.
		return arraryOfDataColumn[i];
	}

	/**
	 * @param i
	 * @param dataColumn The dataColumn to set.
	 */
	public void setArraryOfDataColumn(int i, DataColumn dataColumn)
	{
		this.arraryOfDataColumn[i] = dataColumn;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public synchronized boolean equals(Object obj)
	{
		// Equality depends only on queryName and the column array; displayName is ignored.
		if(!(obj instanceof ResultSetMetaData))
			return false;
		
		ResultSetMetaData rmd = (ResultSetMetaData)obj;
		
		if(obj == null)
		{
			return false;
		}
		
		if(this == obj)
		{
			return true;
		}
		
		return ((queryName == null && rmd.getQueryName() ==  null) || (queryName != null && queryName.equals(rmd.getQueryName())))
			&&
			((arraryOfDataColumn == null && rmd.getArraryOfDataColumn() == null) || (arraryOfDataColumn != null && DataColumnEquals(rmd.getArraryOfDataColumn())));
	}
	
	private boolean DataColumnEquals(DataColumn[] input)
	{
		// Arrays are equal only when they have the same length and every element pair is non-null
		// and equal. Any null entry makes the arrays unequal, even when both have null at that
		// index.
		if(input == null || arraryOfDataColumn.length != input.length)
		{
			return false;
		}
		for(int i = 0; i < arraryOfDataColumn.length; i++)
		{
			if(getArraryOfDataColumn()[i] == null || input[i] == null)
			{
				return false;
			}
			else if(!getArraryOfDataColumn()[i].equals(input[i]))
			{
				return false;
			}
		}
		return true;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public synchronized int hashCode()
	{
		// Hashes the same two fields that equals compares, so displayName does not affect the
		// hash.
		return Objects.hash(queryName, Arrays.hashCode(arraryOfDataColumn));
	}
}
