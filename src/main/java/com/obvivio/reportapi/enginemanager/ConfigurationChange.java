/*
 * Carries an engine name paired with a list of its configuration changes; the setters store, and
 * the getters return, the same references as given.
 */
package com.obvivio.reportapi.enginemanager;

import java.util.ArrayList;

/**
 * Entity class to contain configuration changes.
 *
 */
public class ConfigurationChange
{
	private String engineName = null;
	/**
	 * Untyped list that stays null until setConfigChanges is called.
	 */
	private ArrayList configChanges = null;
	
	public String getEngineName()
	{
		return engineName;
	}
	
	public void setEngineName( String name )
	{
		engineName = name;
	}
	
	public ArrayList getConfigChanges()
	{
		return configChanges;
	}
	
	public void setConfigChanges( ArrayList changes )
	{
		configChanges = changes;
	}
}
