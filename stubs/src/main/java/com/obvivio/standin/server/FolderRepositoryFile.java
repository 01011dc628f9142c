/*
 * Stand-in for the report server's repository files: a file of a FolderVolumeManager's
 * folder, or of the transient store's folder for a transient name, read or written by a task.
 */
package com.obvivio.standin.server;

import com.obvivio.repository.file.IInputRepositoryFile;
import com.obvivio.repository.file.IOutputRepositoryFile;
import com.obvivio.transientstore.TransientManager;

import java.io.File;

public class FolderRepositoryFile implements IInputRepositoryFile, IOutputRepositoryFile
{
	private String logicalPath;
	private String versionName = null;
	// where the file is on this machine; it moves only when the volume manager renames it
	private final File physicalFile;

	FolderRepositoryFile( String logicalPath, File physicalFile )
	{
		this.logicalPath = logicalPath;
		this.physicalFile = physicalFile;
	}

	public String getLogicalPath( )
	{
		return logicalPath;
	}

	public void setLogicalPath( String logicalPath )
	{
		this.logicalPath = logicalPath;
	}

	public String getVersionName( )
	{
		return versionName;
	}

	public void setVersionName( String versionName )
	{
		this.versionName = versionName;
	}

	public boolean isTransient( )
	{
		return TransientManager.isTransientFile( logicalPath );
	}

	public String getFileInfo( )
	{
		return "file: " + logicalPath + ( versionName == null ? "" : " version: " + versionName );
	}

	public String getPhysicalFilePath( )
	{
		return physicalFile.getPath( );
	}
}
