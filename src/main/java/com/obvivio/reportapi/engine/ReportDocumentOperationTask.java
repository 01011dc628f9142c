/*
 * Base for tasks that work on an existing report document. Setting the report file locks it and
 * sets the working folder from it. JREM documents used during the task are registered in the
 * inherited context, so destroy can clear them before unlocking the same file.
 */
package com.obvivio.reportapi.engine;

import com.obvivio.repository.file.IInputRepositoryFile;

public abstract class ReportDocumentOperationTask extends Task implements
		IReportDocumentOperationTask
{
	protected IInputRepositoryFile reportFile = null;
	protected String referencePath = null;

	public ReportDocumentOperationTask( IReportEngine engine, int taskType )
	{
		super( engine, taskType );
	}

	public ReportDocumentOperationTask( IReportEngine engine, int taskType,
			boolean isClientAccessible )
	{
		super( engine, taskType, isClientAccessible );
	}

	/**
	 * The file is locked before the working folder is set; destroy later unlocks whatever
	 * reportFile holds at that time.
	 */
	public void setReportFile( IInputRepositoryFile reportFile )
	{
		this.reportFile = reportFile;

		// Lock the document
		lockTransientFile( reportFile );
		setWorkingFolder( reportFile );
	}

	public IInputRepositoryFile getReportFile( )
	{
		return reportFile;
	}

	public void setReferencePath( String path )
	{
		referencePath = path;
	}

	public String getReferencePath( )
	{
		return referencePath;
	}

	public void addJREMDocument( IJREMReportDocument doc )
	{
		jremContext.addJREMDocument( doc );
	}

	public void removeJREMDocumentRef( IJREMReportDocument doc )
	{
		jremContext.removeJREMDocumentRef( doc );
	}

	@Override
	public void destroy( )
	{	
		// Clear the doc refs;
		jremContext.destroyDocRefs( );

		// Unlock document
		unlockTransientFile( reportFile );

		// Parent cleanup runs last, after the document references are cleared and the file is
		// unlocked.
		super.destroy( );
	}
}
