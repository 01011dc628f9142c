package com.obvivio.reportapi.engine;

/**
 This Class can represent a Report Resource. Resources represented by this
 Class may be of type: File, JDBC Resource, or Extension support.
 */
public class Resource
{
    /** Identifies the type of resource
     */
    public enum Type { FILE, JDBC, EXTENSION }

    /** The type of resource.
     */
    private Type resourceType;

    /** The resource name.
     */
    private String resourceName;

    /** The deployed path to the resource.
     */
    private String deployPath;
    
    /** Flag indicates whether this resource exist or not.
     */
    private boolean exist;
    
    /** Flag indicates whether this resource is local.
     */
    private boolean isLocalFile;
    
    /** Flag indicates whether to force the generation
     * of the javascript for the particular resource.
     */
    private boolean isScript;

    /** Constructor
     *
     * @param resourceType indicates the resource type.
     * @param resourceName indicates the resource's name.
     * @param deployPath indicates the resource's path.
     * @param isLocal indicates if this resource is local or not
     * @param exist indicates if this resource exists or not.
     * @param isScript indicates if this resource force javascript.
     */
    public Resource(Type resourceType, String resourceName, String deployPath, boolean isLocal, boolean exist, boolean isScript)
    {
        // isLocal is stored as isLocalFile. No argument is checked for null.
        this.resourceType = resourceType;
        this.resourceName = resourceName;
        this.deployPath = deployPath;
        this.isLocalFile = isLocal;
        this.exist = exist;
        this.isScript = isScript;
    }

    /**
     * Returns the name of the resource.
     * @return the name of the resource.
     */
    public String getResourceName() {
        return this.resourceName;
    }

    /**
     * Returns the type of the resource.
     * @return the type of the resource.
     */
    public Type getResourceType() {
        return this.resourceType;
    }

    /**
     * Returns whether this resource exists or not.
     * @return whether this resource exists or not.
     */
    public boolean isExist(){
        return exist;
    }

    /**
     * Returns the path of this resource.
     * @return the path of this resource.
     */
    public String getDeployPath(){
        return deployPath;
    }

    /** Sets this resource as existing or not.
     * @param val  whether this resource exists or not.
     */
    public void setExist(boolean val) {
        // Existence, local-file and script flags may change after construction, while type, name
        // and deploy path stay fixed.
        this.exist = val;
    }

    /** Returns whether this resource is a local file or not.
     * @return whether this resource is a local file or not.
     */
    public boolean isLocalFile() {
        return isLocalFile;
    }

    /**
     * Sets whether this resource is a local file or not.
     * @param val whether this resource is a local file or not.
     */
    public void setIsLocalFile(boolean val) {
        isLocalFile = val;
    }

    /**
     * Return true if Javascript must be generated for this resource, otherwise false.
     * @return true if Javascript must be generated for this resource, otherwise false.
     */
    public boolean isScript()
    {
      return isScript;
    }
    
    /**
     * Indicates whether generates Javascript code for this resource.
     * @param isScript indicates whether generates Javascript code for this resource. 
     */
    public void setScript(boolean isScript)
    {
      this.isScript = isScript;
    }

    /**
     * Returns a string representation of this Object.
     * @return a string representation of this Object.
     */
    @Override
    public String toString() {
        // Prints type, exist, name, deploy path and isScript separated by single spaces, for
        // example "FILE true a.js lib/a.js false". isLocalFile is not included.
        StringBuilder   builder;

        builder = new StringBuilder();

        builder.append(resourceType).append(' ');
        builder.append(exist).append(' ');
        builder.append(resourceName).append(' ');
        builder.append(deployPath).append(' ');
        builder.append(isScript);

        return builder.toString();
    }
}
