/*
 * Holds a file's absolute path, logical path and numeric version, set in the constructor and read
 * through getters; the fields are package-private, so classes in this package can also change them
 * directly.
 */
package com.obvivio.reportapi.enginemanager;

/**
 * Wrapper class to hold file meta data
 */
public class ResourceFileMetaData {
	String absolutePath;
	String logicalPath;
	long version;
	
	public ResourceFileMetaData (String absolutePath, String logicalPath, long version){
		this.absolutePath=absolutePath;
		this.logicalPath=logicalPath;
		this.version=version;
	}
	
	public String getAbsolutePath(){
		return this.absolutePath;
	}

	public String getLogicalpath(){
		return this.logicalPath;
	}

	public long getVersion(){
		return this.version;
	}
	
}
