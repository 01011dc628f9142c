package com.obvivio.reportapi.enginemanager;

import java.util.Locale;

/**
 * Session information.
 *
 */
public interface ISessionInfo {
	/**
	 * Get the information that is used to log.
	 * @return a string containing the log information.
	 */
	String getLogInfo();
	
	/**
	 * Get name of volume.
	 * @return the name of volume.
	 */
	String getVolumeName();
	
	/**
	 * Get authentication ID.
	 * @return the authentication ID.
	 */
	String getAuthID();
	
	/**
	 * Get request ID.
	 * @return the request ID.
	 */
	String getRequestId();

	/**
	 * Set archive file ID.
	 * @param archiveFileId
	 */
	void setArchiveFileId(String archiveFileId);
	
	/**
	 * Gets the archive file ID.
	 * @return the archive file ID.
	 */
	String getArchiveFileId();

	/**
	 * Set object ID.
	 * @param objectId
	 */
	void setObjectId(String objectId);

	/**
	 * Gets the object ID.
	 * @return the object ID.
	 */
	String getObjectId();
	
	/**
	 * Gets the volume user name.
	 * @return the volume user name.
	 */
	String getUserName();
	
	/**
	 * Gets the owner's name who runs task.This is for enterprise.
	 * @return the owner's name.
	 */
	String getRunAsUser();
	
	/**
	 * Gets locale.
	 * @return the locale.
	 */
	Locale getLocale();
	
	/**
	 * Is enterprise or not.
	 * @return true - enterprise, false - not.
	 */
	boolean isEnterprise();
	
	/**
	 * Get working folder.
	 * @return the working folder.
	 */
	String getWorkingFolder();
	
	/**
	 * Get application path.
	 * @return the application path.
	 */
	String getAppPath();
	
	/**
	 * Set the working folder.
	 * @param folder
	 */
	void setWorkingFolder( String folder );

    /**
     * Gets the Soap request ID.
     * @return the Soap request ID.
     */
  	String getSoapRequestId();

  	/**
  	 * Get the file type.
  	 * @return the file type.
  	 */
	String getFileType();

}
