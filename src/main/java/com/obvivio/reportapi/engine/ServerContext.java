/*
 * Carries the per-request context that the report engine reads: volume name, user, authentication
 * id, workspace, volume manager and session info, plus a headline, version name and job status
 * that are filled in as work runs. It can be filled all at once through the full constructor, or
 * built empty and filled with setters. Working directory and user roles are not stored; each call
 * delegates to the workspace or the volume manager, so those must be set before calling these.
 */
package com.obvivio.reportapi.engine;

import com.obvivio.reportapi.enginemanager.ISessionInfo;
import com.obvivio.reportapi.enginemanager.IVolumeManager;
import com.obvivio.transientstore.IWorkspace;

import java.util.List;

public class ServerContext implements IServerContext {

    protected String volume = null;
    protected String user = null;
    protected String authId = null;
    protected IWorkspace workspace = null;
    protected String userAgentString = null;
    protected String headline = null;
    protected String versionName = null;
    /**
     * Stays null until the first appendToJobStatus call creates it, so a context with no status
     * reports null rather than an empty string.
     */
    protected StringBuffer jobStatus = null;
    protected IVolumeManager volumeManager = null;
    protected ISessionInfo sessionInfo = null;

    /**
     * The user agent string, headline, version name and job status are not set here and stay null
     * until their setters or appendToJobStatus are called.
     */
    public ServerContext(String volume, String user,
            IWorkspace workspace, String authId,
            IVolumeManager volumeManager,
            ISessionInfo sessionInfo) {
        this.volume = volume;
        this.user = user;
        this.workspace = workspace;
        this.authId = authId;
        this.volumeManager = volumeManager;
        this.sessionInfo = sessionInfo;
    }

    public ServerContext() {
    }

    public String getAuthenticationId() {
        return authId;
    }

    /**
     * Dereferences workspace, so a context built with the no-arg constructor throws
     * NullPointerException here until setWorkspace is called.
     */
    public String getServerWorkingDirectory() {
        return workspace.getPhysicalPath();
    }

    public String getUserAgentString() {
        return userAgentString;
    }

    /**
     * Roles are fetched on every call, using the current user and session info, so a later
     * setUserName changes the result of the next call.
     */
    public List<String> getUserRoles() {
        return volumeManager.getUserRoles(user, sessionInfo);
    }

    public String getVolumeName() {
        return volume;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getJobStatus() {
        return (jobStatus != null) ? jobStatus.toString() : null;
    }

    public String getHeadline() {
        return headline;
    }

    public void setHeadline(String headline) {
        this.headline = headline;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    /**
     * Appends with no separator, so appending "a" then "b" makes getJobStatus return "ab".
     */
    public void appendToJobStatus(String s) {
        if (jobStatus == null) {
            jobStatus = new StringBuffer();
        }
        jobStatus.append(s);
    }

    public void setUserAgentString(String userAgentString) {
        this.userAgentString = userAgentString;
    }

    public String getUserName() {
        return user;
    }

    public void setUserName(String user) {
        this.user = user;
    }

    public IVolumeManager getVolumeManager() {
        return volumeManager;
    }

    public void setVolumeManager(IVolumeManager volumeManager) {
        this.volumeManager = volumeManager;
    }

    public ISessionInfo getSessionInformation() {
        return sessionInfo;
    }

    public void setSessionInformation(ISessionInfo sessionInfo) {
        this.sessionInfo = sessionInfo;
    }

    public void setVolumeName(String volume) {
        this.volume = volume;
    }

    public void setAuthenticationId(String authId) {
        this.authId = authId;
    }

    public void setWorkspace(IWorkspace workspace) {
        this.workspace = workspace;
    }

    public IWorkspace getWorkspace() {
        return workspace;
    }
}
