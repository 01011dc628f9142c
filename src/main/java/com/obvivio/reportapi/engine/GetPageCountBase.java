package com.obvivio.reportapi.engine;

public abstract class GetPageCountBase 
    extends ReportDocumentOperationTask 
    implements IGetPageCount {
    
    /**
     * 0 until a subclass sets it.
     */
    protected long   pageCount = 0l;
    /**
     * True by default, so a task that never sets it reports the document as finished.
     */
    protected boolean reportCompleted = true;
    
    public GetPageCountBase( IReportEngine engine )
    {
        super(engine, GET_PAGE_COUNT);
    }
    
	/**
	 * Gets the number of pages of the pagecount task.
	 * @return The number of pages.
	 */
    public long getPageCount() {
        return pageCount;
    }

	/**
	 * Returns a string representation of the Task object.
	 * 
	 * @return The Task objects' printable string representation.
	 */
    public String dumpTask( ) {
    	String sep = System.getProperty( "line.separator" );
    	// Empty string when there is no report file.
    	return ( this.reportFile == null ? "" : this.reportFile.getFileInfo() + sep + dumpTaskGeneralInfo() );    		    
    }

	/**
	 * Returns if the specified report is generated completely.
	 * 
	 * @return Whether the document generation is finished.
	 */
    public boolean getReportCompleted() {
    	return reportCompleted;
    }

}
