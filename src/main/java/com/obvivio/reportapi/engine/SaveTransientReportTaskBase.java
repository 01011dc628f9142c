/*
 * Holds the destination file for a save-transient-report task and produces the task's diagnostic
 * dump. The constructor tags the task with the SAVE_TRANSIENT_REPORT type, and setOutputFile
 * records where the report is to be saved.
 */
package com.obvivio.reportapi.engine;

import com.obvivio.repository.file.IOutputRepositoryFile;

/**
 * This class is a common class for the task of saving transient report.
 */

public abstract class SaveTransientReportTaskBase extends ReportDocumentOperationTask
        implements ISaveTransientReportTask
{

    protected IOutputRepositoryFile outputFile = null;

    protected String              transientFileName = null;


    /**
     * Constructor
     * 
     * @param reportEngine
     *            input report engine
     */
    public SaveTransientReportTaskBase(IReportEngine reportEngine)
    {
        super(reportEngine, SAVE_TRANSIENT_REPORT);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.obvivio.reportapi.engine.ISaveTransientReportTask#setOutputFile(com.obvivio.repository.file.IOutputRepositoryFile)
     */
    public void setOutputFile(IOutputRepositoryFile outputFile)
    {
        this.outputFile = outputFile;
    }


    /**
     * @see com.obvivio.reportapi.engine.ITask#dumpTask()
     */
    public String dumpTask()
    {
        String lineSeparator = System.getProperty("line.separator");

        // Output and report file info are each replaced by an empty string when null, so the dump
        // is built even before either file is set.
        return ((outputFile == null ? "" : outputFile.getFileInfo())
                + lineSeparator
                + (reportFile == null ? "" : reportFile.getFileInfo())
                + lineSeparator + this.dumpTaskGeneralInfo());
    }
}
