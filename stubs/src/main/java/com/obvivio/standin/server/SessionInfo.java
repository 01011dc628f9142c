/*
 * Stand-in for the session information the report server hands JREM with each task:
 * a plain holder of the values ISessionInfo returns.
 */
package com.obvivio.standin.server;

import com.obvivio.reportapi.enginemanager.ISessionInfo;

import java.util.Locale;

public class SessionInfo implements ISessionInfo
{
	private String volumeName;
	private String userName;
	private String fileType;
	private String authID = null;
	private String requestId = null;
	private String soapRequestId = null;
	private String archiveFileId = null;
	private String objectId = null;
	private String workingFolder = null;
	private String appPath = null;
	private Locale locale = Locale.getDefault( );

	public SessionInfo( String volumeName, String userName, String fileType )
	{
		this.volumeName = volumeName;
		this.userName = userName;
		this.fileType = fileType;
	}

	public String getLogInfo( )
	{
		return "volume=" + volumeName + " user=" + userName + " requestId=" + requestId
				+ " soapRequestId=" + soapRequestId;
	}

	public String getVolumeName( )
	{
		return volumeName;
	}

	public String getAuthID( )
	{
		return authID;
	}

	public String getRequestId( )
	{
		return requestId;
	}

	public void setRequestId( String requestId )
	{
		this.requestId = requestId;
	}

	public void setArchiveFileId( String archiveFileId )
	{
		this.archiveFileId = archiveFileId;
	}

	public String getArchiveFileId( )
	{
		return archiveFileId;
	}

	public void setObjectId( String objectId )
	{
		this.objectId = objectId;
	}

	public String getObjectId( )
	{
		return objectId;
	}

	public String getUserName( )
	{
		return userName;
	}

	public String getRunAsUser( )
	{
		return userName;
	}

	public Locale getLocale( )
	{
		return locale;
	}

	public boolean isEnterprise( )
	{
		return false;
	}

	public String getWorkingFolder( )
	{
		return workingFolder;
	}

	public String getAppPath( )
	{
		return appPath;
	}

	public void setWorkingFolder( String folder )
	{
		this.workingFolder = folder;
	}

	public String getSoapRequestId( )
	{
		return soapRequestId;
	}

	public void setSoapRequestId( String soapRequestId )
	{
		this.soapRequestId = soapRequestId;
	}

	public String getFileType( )
	{
		return fileType;
	}
}
