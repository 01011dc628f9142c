/*
 * Runs one report generation job and tracks its outcome. Callers set the output file, and for
 * synchronous jobs the job info, before calling doTask, which reads both without null checks;
 * setExecutableFile and setOutputFile also set the working folder and lock the output as
 * transient. doTask fires the start event, creates the output location, calls generateReport and
 * turns the final task state into executionStatus, which setState also changes on cancellation.
 * postTask creates the output location again and, if the output's logical path changed during
 * generation, renames the file through the volume manager.
 */
package com.obvivio.reportapi.engine;

import com.obvivio.reportapi.enginemanager.JREMException;
import com.obvivio.repository.RepositoryException;
import com.obvivio.repository.file.IInputRepositoryFile;
import com.obvivio.repository.file.IOutputRepositoryFile;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * This abstract class implements the IReportGenerationTask interface
 * 
 */
public abstract class ReportGenerationTaskBase extends Task implements
        IReportGenerationTask
{
    /** minimum duration shared by all report generation tasks */
    private static long          minDuration            = 0;

    protected Object             reportDesign           = null;

    protected IInputRepositoryFile executableFile       = null;

    /**
     * Filled only by setParameters, which stores a shallow copy of the caller's list.
     */
    protected ArrayList          parameters             = null;

    protected IOutputRepositoryFile outputFile          = null;

    protected int                currentPageNumber      = 0;

    /**
     * Null until SetBlockingPageNumber is called; dumpReportGenerationInfo prints an empty string
     * for null.
     */
    protected Integer            blockingPageNumber     = null;

    protected Integer            timeout                = null;

    /**
     * Written by doTask and setState; it reflects the result only after doTask has returned or
     * thrown.
     */
    protected int                executionStatus        = EXE_STATUS_BASE;

    protected boolean            isProgressive          = false;

    protected boolean            isSynchronousJob       = false;

    protected ReportJobInfo      jobInfo                = null;

    protected String bookmark                           = null;

    /**
     * Captured at the start of doTask so postTask can tell whether generation moved the output
     * file.
     */
    protected String origLogicalPath                    = null;

    protected String memoryDataSetCache                 = null;

    protected String dataSetCacheRowLimit               = null;

    protected String connectionHandle                   = null;

    // store the dashboardGadgetID to be run.
    protected String[]           dashboardGadgetsArray   = null;
    
    protected boolean            isRunRequestUsingObject = false;

    /**
     * -1 is the default until setCubeFetchRowLimit is called; the same holds for the column limit
     * below.
     */
    protected Integer            cubeFetchRowLimit       = -1;

    protected Integer            cubeFetchColumnLimit    = -1;

    protected String             queryExecutionSessionID = null;
    protected Boolean			 documentRefreshData = false;
    
    /**
     * Created once per task and handed out by reference from getOutputProperties, so callers add
     * to this map directly.
     */
    protected Map<String, Object> outputProperties = new HashMap<String, Object>();
    
    private static Logger logger = Logger.getLogger(ReportGenerationTaskBase.class.getName());
    
    /**
     * constructor
     */

    public ReportGenerationTaskBase(IReportEngine reportEngine)
    {
        super(reportEngine, REPORT_GENERATION);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.obvivio.reportapi.engine.IReportGenerationTask#getReportJobInfo()
     */
    public ReportJobInfo getReportJobInfo()
    {
        return jobInfo;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.obvivio.reportapi.engine.IReportGenerationTask#setReportJobInfo(com.obvivio.reportapi
     * .engine.ReportJobInfo)
     */
    public void setReportJobInfo(ReportJobInfo jobInfo)
    {
        this.jobInfo = jobInfo;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.obvivio.reportapi.engine.IReportGenerationTask#setReportDesign(java.lang.Object)
     */
    public void setReportDesign(Object reportDesign)
    {
        this.reportDesign = reportDesign;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.obvivio.reportapi.engine.IReportGenerationTask#setExecutableFile(com.obvivio.repository
     * .file.IInputRepositoryFile)
     */
    public void setExecutableFile(IInputRepositoryFile executableFile)
    {
        this.executableFile = executableFile;
        // The working folder is derived from the executable file, so this setter must receive a
        // non-null file unless setWorkingFolder accepts null.
        setWorkingFolder(executableFile);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.obvivio.reportapi.engine.IReportGenerationTask#setParameters(java.util.List)
     */
    public void setParameters(List parameterValues)
    {
        // new ArrayList throws NullPointerException on a null list, so callers must pass an empty
        // list rather than null.
        parameters = new ArrayList(parameterValues);
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.obvivio.reportapi.engine.IReportGenerationTask#setOutputFile(com.obvivio.repository.file
     * .IOutputRepositoryFile)
     */
    public void setOutputFile(IOutputRepositoryFile outputFile)
    {
        this.outputFile = outputFile;
        // Locks the file as transient when it is assigned, before any generation runs.
        lockTransientFile(outputFile);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.obvivio.reportapi.engine.IReportGenerationTask#getOutputFile()
     */
    public IOutputRepositoryFile getOutputFile()
    {
        return (outputFile);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.obvivio.reportapi.engine.IReportGenerationTask#getCurrentPageNumber()
     */
    public int getCurrentPageNumber()
    {
        return (currentPageNumber);
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.obvivio.reportapi.engine.IReportGenerationTask#SetBlockingPageNumber(int, int)
     */
    public void SetBlockingPageNumber(int blockingPageNumber, int timeout)
    {
        // Boxed so that null can mean no blocking page was requested; for example,
        // SetBlockingPageNumber(3, 60) stores 3 and 60.
        this.blockingPageNumber = new Integer(blockingPageNumber);
        this.timeout = new Integer(timeout);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.obvivio.reportapi.engine.IReportGenerationTask#getExecutionStatus()
     */
    public int getExecutionStatus()
    {
        return (executionStatus);
    }

    @Override
    public void setState(int state)
    {
        // A cancel marks the run failed at once; if doTask later finishes with the state still
        // CANCELLED, it overwrites this with EXE_STATUS_CANCELLED.
        if (state == CANCELLED)
        {
            executionStatus = EXE_STATUS_FAILED;
        }

        // do any base class stuff
        super.setState(state);
    }

    /**
     * Set minimum duration
     * 
     * @param duration
     */
    public final static void setMinDuration(long duration)
    {
        minDuration = duration;
    }

    /**
     * @return the minimum duration
     */
    @Override
    public long getMinDuration()
    {
        return (minDuration);
    }

    /**
     * This method actually generates the report.
     * 
     * @throws JREMException
     */
    public void doTask() throws JREMException
    {
        // Starts as failed because reading the logical path below sits outside the try, so a null
        // output file throws an unwrapped NullPointerException and leaves the status failed.
        executionStatus = EXE_STATUS_FAILED;
        origLogicalPath = outputFile.getLogicalPath();
        try
        {
            // Pending while the generation steps run; one of the branches below or the catch
            // replaces it.
            executionStatus = EXE_STATUS_PENDING;
            onTaskEvent(ITaskEventHandler.TASK_EXECUTION_START);
            preReportGeneration();
            generateReport();

            // A cancel still in progress ends the run: a timed-out cancel counts as failed, any
            // other as done. For example, CANCELLING with isTaskTimedOut false yields
            // EXE_STATUS_DONE.
            if (taskState == CANCELLING)
            {
                if (isTaskTimedOut)
                {
                    executionStatus = EXE_STATUS_FAILED;
                }
                else
                {
                    executionStatus = EXE_STATUS_DONE;
                }

                return;

            }
            else if (taskState == CANCELLED)
            {
                executionStatus = EXE_STATUS_CANCELLED;
            }
            else
            {
                // for other situation, just set to be succeeded because
                // executionStatue is available only when task is finished.
                executionStatus = EXE_STATUS_DONE;
            }
        }
        catch (Throwable ex)
        {
            // Throwable is caught, so errors as well as exceptions mark the run failed and set
            // errorDescription before being rethrown.
            executionStatus = EXE_STATUS_FAILED;
            errorDescription = ex.getLocalizedMessage();
            logger.log(Level.WARNING, "An error occurred when generating report.", ex);
            // if it is a JREMException, throw it out.
            if (ex instanceof JREMException)
            {
                throw (JREMException) ex;
            }
            else
            {
                // Any other throwable is wrapped as a report generation error, so callers only
                // ever see JREMException.
                throw new JREMException(JREMException.JREM_RPTGENERATION_ERROR, ex, locale);
            }
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.obvivio.reportapi.engine.IReportGenerationTask#setIsProgressive(boolean)
     */
    public void setIsProgressive(boolean isProgressive)
    {
        this.isProgressive = isProgressive;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.obvivio.reportapi.engine.IReportGenerationTask#getIsProgressive()
     */
    public boolean getIsProgressive()
    {
        return (this.isProgressive);
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.obvivio.reportapi.engine.IReportGenerationTask#setIsSynchronousJob(boolean)
     */
    public void setIsSynchronousJob(boolean isSynchronousJob)
    {
        this.isSynchronousJob = isSynchronousJob;
        if (isSynchronousJob == false)
        {
            // Only asynchronous jobs get the initial expiration time; a synchronous job keeps
            // whatever expiration it had.
            setTaskExecExpirationTime(TASK_INITIAL_TIMEOUT);
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.obvivio.reportapi.engine.IReportGenerationTask#getIsSynchronousJob()
     */
    public boolean getIsSynchronousJob()
    {
        return (this.isSynchronousJob);
    }

    public void logException(Exception ex)
    {
        // A null exception is logged at info level only and nothing goes to the job status.
        if (ex == null)
        {
            logger.info("Exception is null!  Do not need to log to status file!");
            return;
        }
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        ex.printStackTrace(pw);
        // The full stack trace is captured as text so it can be both logged and appended to the
        // job status.
        String exDetails = sw.getBuffer().toString().trim();
        logger.severe(ex.getLocalizedMessage() + " " + ex.getCause() + " " + exDetails);
        // The job status receives the message and trace only when a server context exists;
        // otherwise the log is the only record.
        if (serverContext != null)
        {
            serverContext.appendToJobStatus(ex.getLocalizedMessage());
            serverContext.appendToJobStatus(exDetails);
        }
    }

    public IOutputRepositoryFile createOutputFile(String name)
            throws RepositoryException
    {
        IOutputRepositoryFile outputFile = null;

        // Returns null when the engine has no volume manager, so callers must check the result.
        if (reportEngine.getVolumeManager() != null)
        {
            outputFile = reportEngine.getVolumeManager()
                    .createRepositoryFile(name, sessionInfo);
        }

        return outputFile;
    }

    public void renameOutputFile(String newName) throws RepositoryException
    {
        if (reportEngine.getVolumeManager() != null)
        {
            // The volume manager returns the renamed file, which replaces outputFile; without a
            // volume manager nothing happens.
            outputFile = reportEngine.getVolumeManager()
                    .renameRepositoryFile(outputFile, newName, this);
        }
    }

    public void registerOutputFile(IOutputRepositoryFile outputFile)
            throws RepositoryException
    {
        if (reportEngine.getVolumeManager() != null)
        {
            // Passes this task so the burst file is registered on its behalf; without a volume
            // manager the call does nothing.
            reportEngine.getVolumeManager().registerBurstRepositoryFile(
                    outputFile, this);
        }
    }

    /**
     * @see com.obvivio.reportapi.engine.ITask#dumpTask()
     */
    public String dumpTask()
    {
        String lineSeparator = System.getProperty("line.separator");
        // With no executable file there is nothing to describe, so the dump is empty.
        if (executableFile == null)
        {
            return "";
        }
        else
        {
            return (executableFile.getFileInfo() + lineSeparator
                    + this.dumpTaskGeneralInfo() + lineSeparator + this
                    .dumpReportGenerationInfo(this));
        }
    }

    /** Dump information specific to this task */
    protected String dumpReportGenerationInfo(ITask task)
    {
        // jobInfo is dereferenced without a check, so it must be set before dumping; null text
        // fields print as empty strings.
        return (" blockingpageNumber="
                + (blockingPageNumber == null ? "" : blockingPageNumber
                        .toString())
                + " headline="
                + (jobInfo.getHeadline() == null ? "" : jobInfo.getHeadline())
                + " maximumVersion="
                + jobInfo.getMaximumVersion()
                + " jobId="
                + (jobInfo.getJobID() == null ? "" : jobInfo.getJobID())
                + " jobName="
                + (jobInfo.getJobName() == null ? "" : jobInfo.getJobName())
                + " isPersistent=" + jobInfo.getIsPersistent()
                + " isProgressive=" + this.isProgressive);
    }

    private void preReportGeneration() throws JREMException
    {
        // Only asynchronous jobs, or synchronous jobs marked persistent, get an output folder
        // created before generation; jobInfo is read only in the synchronous case.
        if (!isSynchronousJob || jobInfo.getIsPersistent())
        {
            // create the output folder for this task
            JremUtil.evaluateRepositoryFile(outputFile, locale); // this will create the output folder
        }
    }

    @Override
    public void postTask() throws JREMException
    {
        // Same condition as preReportGeneration, so the output is evaluated before and after
        // generation for the same jobs.
        if (!isSynchronousJob || jobInfo.getIsPersistent())
        {
            // create the output folder for this task
            JremUtil.evaluateRepositoryFile(outputFile, locale); // this will create the output folder
            
            // If generation changed the output file's logical path, the file is renamed to that
            // new path through the volume manager; a repository failure becomes a report
            // generation error.
            if (!outputFile.getLogicalPath().equals(origLogicalPath))
			{
				try
				{
					renameOutputFile(outputFile.getLogicalPath());
				}
				catch (RepositoryException e)
				{
					throw new JREMException(JREMException.JREM_RPTGENERATION_ERROR, e.getLocalizedMessage(), e, locale);
				}
			}
        }
    }

    public void setBookmark(String bookmark)
    {
        this.bookmark = bookmark;
    }

    public void setMemoryDataSetCache(String memoryDataSetCache)
    {
        this.memoryDataSetCache = memoryDataSetCache;
    }

    public void setConnectionHandle(String connectionHandle)
    {
        this.connectionHandle = connectionHandle;
    }

    public void setDataSetCacheRowLimit(String dataSetCacheRowLimit)
    {
        this.dataSetCacheRowLimit = dataSetCacheRowLimit;
    }

    public void setCubeFetchRowLimit(Integer cubeFetchRowLimit)
    {
        this.cubeFetchRowLimit = cubeFetchRowLimit;
    }

    public void setCubeFetchColumnLimit(Integer cubeFetchColumnLimit)
    {
        this.cubeFetchColumnLimit = cubeFetchColumnLimit;
    }

    public void setQueryExecutionSessionID(String queryExecutionSessionID)
    {
        this.queryExecutionSessionID = queryExecutionSessionID;
    }
    
    public void setDocumentRefreshData(Boolean documentRefreshData)
    {
    	this.documentRefreshData = documentRefreshData;
    }
    
    public void setRunRequestUsingObject()
    {
        this.isRunRequestUsingObject = true;
    }
    
    public void cancelGadgetGeneration(String[] gadgets)
    {

    }
    
    /**
     * Returns the live map, not a copy.
     */
    public Map<String, Object> getOutputProperties()
    {
    	return outputProperties;
    }
    
}
