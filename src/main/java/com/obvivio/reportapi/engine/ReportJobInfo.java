package com.obvivio.reportapi.engine;

import com.obvivio.repository.file.IOutputRepositoryFile;

/**
 * This class contains report job information
 */

public class ReportJobInfo
{
    /**
     * A plain holder with no validation. Strings and the status file start null, isPersistent
     * starts false and maximumVersion starts 0 until the setters are called.
     */
    protected String              jobName       = null;

    protected IOutputRepositoryFile statusFile    = null;

    protected String              jobID         = null;

    /**
     * ReportGenerationTaskBase reads this flag to decide whether a synchronous job gets an output
     * folder and a rename after generation.
     */
    protected boolean             isPersistent  = false;

    protected String              headline      = null;

    /**
     * Stays 0 unless setMaximumVersion is called; no range is enforced.
     */
    protected long                maximumVersion = 0;

    
    /*
     * (non-Javadoc)
     * 
     * @see com.obvivio.reportapi.engine.ReportJobInfo#setJobName(java.lang.String)
     */
    public void setJobName(String name)
    {
        // Stored as given; null is allowed, and task dumps print it as empty.
        this.jobName = name;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.obvivio.reportapi.engine.ReportJobInfo#getJobName()
     */
    public String getJobName()
    {
        return (this.jobName);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.obvivio.reportapi.engine.ReportJobInfo#setStatusFile(com.obvivio.repository.file.IOutputRepositoryFile)
     */
    public void setStatusFile(IOutputRepositoryFile statusFile)
    {
        this.statusFile = statusFile;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.obvivio.reportapi.engine.ReportJobInfo#getStatusFile()
     */
    public IOutputRepositoryFile getStatusFile()
    {
        return (statusFile);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.obvivio.reportapi.engine.ReportJobInfo#getJobID()
     */
    public String getJobID()
    {
        return jobID;
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see com.obvivio.reportapi.engine.ReportJobInfo#setJobID(java.lang.String)
     */
    public void setJobID(String jobID)
    {
        // Stored as given; null is allowed, and task dumps print it as empty.
        this.jobID = jobID;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.obvivio.reportapi.engine.ReportJobInfo#setIsPersistent(boolean)
     */
    public void setIsPersistent(boolean isPersistent)
    {
        this.isPersistent = isPersistent;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.obvivio.reportapi.engine.ReportJobInfo#getIsPersistent()
     */
    public boolean getIsPersistent()
    {
        return (this.isPersistent);
    }

    /**
     * Set the headline for report
     */
    public void setHeadline(String headline)
    {
        this.headline = headline;
    }

    /**
     * Get the headline of this job
     */
    public String getHeadline()
    {
        return (headline);
    }
    
    /**
     * Set the maximum version (of report) for this job
     */
    public void setMaximumVersion(long maximumVersion) 
    {
    	this.maximumVersion = maximumVersion;
    }
    
    /**
     * Get the maximum version (of report) for this job
     */
    public long getMaximumVersion() {
    	return (maximumVersion);
    }
}
