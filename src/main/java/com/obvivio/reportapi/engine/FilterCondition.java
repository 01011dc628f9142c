package com.obvivio.reportapi.engine;

/**
 * This class repesents the filter information for a specified column in a data extraction set.
 *  
 */
public class FilterCondition
{

	/**
	 * All fields start null. Each constructor sets only the values it takes.
	 */
	protected String coloumnName = null;
	protected String operation = null;
	protected String operand1 = null;
	protected String operand2 = null;
	/**
	 * The array reference is kept, not copied, so changes the caller makes to it show up in this
	 * condition.
	 */
	protected String[] operand3 = null;
	protected String expression = null;
	protected String scriptId = null;

	/**
	 * The public constructor.
	 * 
	 * @param columnName The column name.
	 *  
	 * @param operation The operation to be applied to the column.
	 *  
	 * @param operand1 The first operand to be used with operator.
	 *  
	 * @param operand2 The second operand to be used with the operator, if available.
	 *  
	 * @param operand3 The thrd operand to be used with the operator, if available.
	 */
	public FilterCondition( String columnName, String operation,
			String operand1, String operand2, String[] operand3 )
	{
		// Leaves expression and scriptId null.
		this.coloumnName = columnName;
		this.operation = operation;
		this.operand1 = operand1;
		this.operand2 = operand2;
		this.operand3 = operand3;
	}

	/**
	 * The public constructor.
	 * 
	 * @param columnName The column name.
	 *  
	 * @param operation The operation to be applied to the column.
	 *  
	 * @param operand1 The first operand to be used with operator.
	 *  
	 * @param operand2 The second operand to be used with the operator, if available.
	 *  
	 * @param operand3 The thrd operand to be used with the operator, if available.
	 * @param expression A string containing a JavaScript expression to be applied to the column
	 */
	public FilterCondition( String columnName, String operation,
			String operand1, String operand2, String[] operand3, String expression )
	{
		// Leaves scriptId null.
		this.coloumnName = columnName;
		this.operation = operation;
		this.operand1 = operand1;
		this.operand2 = operand2;
		this.operand3 = operand3;
		this.expression = expression;
	}

	/**
	 * Creates an empty filter condition.
	 *  
	 */
	public FilterCondition( )
	{
	}

	/**
	 * Sets the column name which the filter operation will be applied to.
	 * 
	 * @param columnName The column name which the filter operation will be applied to.
	 */
	public void setColumnName( String columnName )
	{
		this.coloumnName = columnName;
	}
	
	/**
	 * Returns the column name which the filter operation will be applied to.
	 * 
	 * @return The column name which the filter operation will be applied to.
	 */
	public String getColumnName( )
	{
		return this.coloumnName;
	}

	/**
	 * Sets the operation of the filter condition.
	 * 
	 * @param operation The operation of the filter condition.
	 * 
	 */
	public void setOperation( String operation )
	{
		// Stored as given. Whether this operation needs operand2 or operand3 is not checked here.
		this.operation = operation; 
	}
	
	/**
	 * Returns the operation of the filter condition.
	 * 
	 * @return The operation of the filter condition.
	 * 
	 */
	public String getOperation( )
	{
		return this.operation; 
	}

	/**
	 * Sets the first operand to be used with operator.
	 * 
	 * @param operand1 The first operand to be used with operator.
	 * 
	 */
	public void setOperand1( String operand1 )
	{
		this.operand1 = operand1; 
	}
	
	/**
	 * Returns the first operand to be used with operator.
	 * 
	 * @return The first operand to be used with operator.
	 * 
	 */
	public String getOperand1( )
	{
		return this.operand1; 
	}

	/**
	 * Sets the second operand to be used with operator when needed.
	 * 
	 * @param operand2 The second operand to be used with operator.
	 * 
	 */
	public void setOperand2( String operand2 )
	{
		this.operand2 = operand2; 
	}
	
	/**
	 * Returns the second operand to be used with operator.
	 * 
	 * @return The second operand to be used with operator.
	 * 
	 */
	public String getOperand2( )
	{
		return this.operand2; 
	}

	/**
	 * Sets the third operand to be used with the operator. This is typically an array of values.
	 * 
	 * @param operand3 The third operand to be used with the operator.
	 * 
	 */
	public void setOperand3( String[] operand3  )
	{
		// Stores the caller's array itself.
		this.operand3 = operand3; 
	}
	
	/**
	 * Returns the third operand to be used with the operator. This is typically an array of values.
	 * 
	 * @return The third operand to be used with the operator.
	 * 
	 */
	public String[] getOperand3( )
	{
		// Returns the stored array itself, so changes made through it alter this condition.
		return this.operand3; 
	}

	/**
	 * Sets a string containing a JavaScript expression to be applied to the column.
	 * 
	 * @param expression The JavaScript expression to be applied to the column.
	 * 
	 */
	public void setExpression( String expression )
	{
		this.expression = expression; 
	}
	
	/**
	 * Returns the JavaScript expression to be applied to the column
	 * 
	 * @return The JavaScript expression to be applied to the column.
	 * 
	 */
	public String getExpression( )
	{
		return this.expression; 
	}

	/**
	 * Sets the script Id of the filter.
	 * 
	 * @param scriptId The script Id of the filter.
	 * 
	 */
	public void setScriptId( String scriptId )
	{
		this.scriptId = scriptId;
	}
	
	/**
	 * Returns the script Id of the filter.
	 * 
	 * @return The script Id of the filter.
	 * 
	 */
	public String getScriptId( )
	{
		return this.scriptId;
	}

}
