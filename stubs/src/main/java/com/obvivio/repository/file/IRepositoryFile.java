/*
 * Stand-in for the report server's repository module (com.obvivio.repository.file):
 * a file of a volume, named by its logical path and version.
 */
package com.obvivio.repository.file;

public interface IRepositoryFile
{
	String getLogicalPath( );

	void setLogicalPath( String logicalPath );

	String getVersionName( );

	void setVersionName( String versionName );

	/**
	 * @return whether the file lives in the transient store
	 */
	boolean isTransient( );

	/**
	 * @return a description of the file for the log
	 */
	String getFileInfo( );
}
