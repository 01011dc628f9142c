/*
 * Carries per-request context for context- and server-sensitive parameters: identity, volume,
 * user, roles, session information, volume manager and workspace, mostly as getter and setter
 * pairs.
 */
package com.obvivio.reportapi.engine;

import com.obvivio.reportapi.enginemanager.ISessionInfo;
import com.obvivio.reportapi.enginemanager.IVolumeManager;
import com.obvivio.transientstore.IWorkspace;

import java.util.List;

/**
 * 
 * Allow persisting context and context-sensitive parameters
 */
public interface IServerContext {

    String getAuthenticationId();
   
    String getServerWorkingDirectory();
    
    /**
     * User agent string, working directory and user roles are read-only in this contract.
     */
    String getUserAgentString();
    
    List<String> getUserRoles();
    
    String getVolumeName();

	/**
	 * Job status has only an append operation and a getter, unlike headline and version name,
	 * which are set whole.
	 */
	public void appendToJobStatus(String message);

	public void setHeadline(String headline);

	public void setVersionName(String versionName);
	
	public String getVersionName();	
	
	public String getJobStatus();
	
    public String getHeadline();

    public String getUserName();
    public void setUserName(String userName);
    
    public IVolumeManager getVolumeManager();
    public void setVolumeManager(IVolumeManager volumeManager);
    
    public ISessionInfo getSessionInformation();
    public void setSessionInformation(ISessionInfo sessionInfo);
    
    public void setVolumeName(String volumeName);
    public void setAuthenticationId(String authId);
    
    public void setWorkspace(IWorkspace ws);
    public IWorkspace getWorkspace();

}
