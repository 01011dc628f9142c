/*
 * Holds one engine's settings: its name, a general Properties set, per-volume Properties sets
 * keyed by volume name, the servlet context, and named service objects. Setters store, and getters
 * return, the same references without copying, so a caller that changes a returned Properties or
 * map value changes this configuration too.
 */
package com.obvivio.reportapi.enginemanager;

import java.util.HashMap;
import java.util.Properties;

import javax.servlet.ServletContext;

public class ReportEngineConfig {
	//engine name
	private String engineName = null;
	// holds engine config parameter key/value pairs.
	private Properties configProperties = new Properties();
	// holds volume specific parameter key/value pairs.
	private HashMap<String, Properties> volumeProperties = new HashMap<String, Properties>();

	private ServletContext servletContext = null;
	
	private HashMap<String, Object> services = new HashMap<String, Object>();
	
	public String getEngineName() {
		return this.engineName;
	}
	
	public void setEngineName(String name) {
		this.engineName = name;
	}
	
	public Properties getConfigProperties() {
		return configProperties;
	}
	
	/**
	 * Replaces the whole general set rather than merging into it; after a null is passed,
	 * getProperty throws NullPointerException.
	 */
	public void setProperties(Properties configProperties) {
		this.configProperties = configProperties;
	}
	
	public String getProperty(String propName){
		return configProperties.getProperty(propName);
	}

	public ServletContext getServletContext() {
		return this.servletContext;
	}

	public void setServletContext(ServletContext servletContext) {
		this.servletContext = servletContext;
	}

	/**
	 * A second call for the same volume replaces that volume's earlier Properties entirely.
	 */
	public void setVolumeProperties(String volume, Properties properties) {
		volumeProperties.put(volume, properties);
	}

	public Properties getVolumeProperties(String volume) {
		return volumeProperties.get(volume);
	}
	
	/**
	 * Returns null both for an unknown volume and for a property missing from a known volume, so
	 * callers cannot tell the two cases apart.
	 */
	public String getVolumeProperty(String volume, String propertyName) {
		Properties properties = volumeProperties.get(volume);
		if (properties != null) {
return properties.getProperty(propertyName);
		}
		return null;
	}

	/**
	 * Services share one map keyed by name; registering a name again replaces the earlier service,
	 * and getService returns null for a name never registered.
	 */
	public void registerMonitorService(String name, Object service){
		services.put(name, service);
	}
	
	public Object getService(String name){
		return services.get(name);
	}
	
}
