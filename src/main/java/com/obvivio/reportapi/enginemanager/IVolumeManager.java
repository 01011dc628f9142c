package com.obvivio.reportapi.enginemanager;

import com.obvivio.reportapi.engine.IReportGenerationTask;
import com.obvivio.reportapi.engine.ITask;
import com.obvivio.repository.RepositoryException;
import com.obvivio.repository.file.IInputRepositoryFile;
import com.obvivio.repository.file.IOutputRepositoryFile;
import com.obvivio.repository.file.IRepositoryFile;
import com.obvivio.repository.file.RepositoryFileException;
import com.obvivio.repository.file.RepositoryFileInvalidItemException;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * The interface of volume manager.
 *
 */
public interface IVolumeManager
{
	/**
	 * Gets the volume class path.
	 * @param volumeName
	 * @return the volume class path.
	 */
	URL[] getVolumeClassPath(String volumeName);
	
	/**
	 * Gets file type class path.
	 * @param volumeName
	 * @param fileType
	 * @return the file type class path.
	 */
	URL[] getFileTypeClassPath(String volumeName, String fileType);
	
	/**
	 * Gets volume resource path.
	 * @param session
	 * @return the volume resource path.
	 */
    String getVolumeReourcePath(ISessionInfo session);
    
    /**
     * Gets volume application path.
     * @param session
     * @return the volume application path.
     */
    String getVolumeAppPath(ISessionInfo session);

	/**
	 * Whether the resource path is logical or not.
	 * @param session
	 * @return true - resource path is logical, false if not.
	 */
    boolean isResourcePathLogical(ISessionInfo session);
    
    /**
     * Gets physical path.
     * @param session
     * @param objId
     * @return the physical path.
     * @throws RepositoryException
     */
	ResourceFileMetaData getPhysicalPath(ISessionInfo session, String objId) throws RepositoryException;

	/**
	 * Ge physical path.
	 * @param session
	 * @param fileType
	 * @param id
	 * @param ownerName
	 * @return the physical path.
	 * @throws RepositoryException
	 */
	ResourceFileMetaData getPhysicalPath(ISessionInfo session, String fileType, String id, String ownerName) throws RepositoryException;
	
	/**
	 * Rename the repository file.
	 * @param file
	 * @param name
	 * @param task
	 * @return the output repository file.
	 * @throws RepositoryException
	 */
	IOutputRepositoryFile renameRepositoryFile(IOutputRepositoryFile file, String name,ITask task)
			throws RepositoryException;
	
	/**
	 * Create repository file.
	 * @param name
	 * @param session
	 * @return the output repository file.
	 * @throws RepositoryException
	 */
	IOutputRepositoryFile createRepositoryFile(String name, ISessionInfo session)
			throws RepositoryException;
	
	/**
	 * Register burst repository file.
	 * @param file
	 * @param task
	 * @throws RepositoryException
	 */
	void registerBurstRepositoryFile(IOutputRepositoryFile file, IReportGenerationTask task)
			throws RepositoryException;

	/**
	 * Register repository file.
	 * @param file
	 * @param isRegister
	 * @param session
	 * @throws RepositoryException
	 */
    void registerRepositoryFile(IOutputRepositoryFile file, boolean isRegister, ISessionInfo session)
    	throws RepositoryException;
    
    /**
     * Gets BIRT resource path.
     * @return the BIRT resource path.
     */
    String getBIRTResourcePath();
    
    /**
     * Gets BIRT script library path.
     * @return the BIRT script library path.
     */
    String getBIRTScriptLibPath();

    /**
     * Gets BIRT resource path.
     * @param session
     * @return BIRT resource path.
     */
    String getBIRTResourcePath(ISessionInfo session);
    
	/**
	 * Gets file permission.
	 * @param session
	 * @param files
	 * @throws RepositoryException
	 */
	void getFilesPermission(ISessionInfo session, ArrayList<ResourceFileMetaData> files)
			throws RepositoryException;
	
	/**
	 * Get the list of user's roles.
	 * @param user
	 * @param session
	 * @return the list of roles.
	 */
	List<String> getUserRoles(String user, ISessionInfo session);
	
	/**
	 * Gets repository file.
	 * @param objectId
	 * @param session
	 * @return the repository file.
	 * @throws RepositoryFileInvalidItemException
	 * @throws RepositoryFileException
	 */
	IInputRepositoryFile getRepositoryFile(String objectId, ISessionInfo session)
			throws RepositoryFileInvalidItemException, RepositoryFileException;

	/**
	 * Gets data mart folder.
	 * @param session
	 * @return the data mart folder.
	 */
	String getDataMartFolder(ISessionInfo session);
    
	/**
	 * Inherit ACL from containing folder.
	 * @param objId
	 * @param sessionInfo
	 */
	void inheritACLFromContainingFolder(String objId, ISessionInfo sessionInfo);
    
    /**
     * Get datamart design file.
     * @param objectId
     * @param session
     * @return datamart design file.
     * @throws RepositoryFileInvalidItemException
     * @throws RepositoryFileException
     */
    IInputRepositoryFile getDatamartDesignFile(String objectId, ISessionInfo session)
    		throws RepositoryFileInvalidItemException, RepositoryFileException;
    /**
     * Get datamart cube file.
     * @param objectId
     * @param session
     * @param forceRefresh
     * @param version
     * @return the input repository file.
     * @throws RepositoryFileInvalidItemException
     * @throws RepositoryFileException
     */
    IInputRepositoryFile getDatamartDataFile(String objectId,ISessionInfo session, boolean forceRefresh, int version)
    		throws RepositoryFileInvalidItemException, RepositoryFileException;
    
    /**
     * Get the contents in a folder.
     * @param folderId
     * @param fileType
     * @param session
     * @return the contents in a folder
     */
    IRepositoryFile[] getFolderContents(String folderId,String fileType,ISessionInfo session);
    
    /**
     * Gets the iPortal URL of a volume.
     * @param volumeName
     * @return the iPortal URL.
     */
    public String getIPortalURL( String volumeName );
}
