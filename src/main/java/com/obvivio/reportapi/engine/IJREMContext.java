package com.obvivio.reportapi.engine;

import java.util.Locale;

/**
 * This interface is implemented by JREM and used by plugin code to register 
 * document with JREM.  When the task finishes its work it should unregister
 * documents. When JREM executes a task the instance of this interface will be
 * passed to corresponding task before task execution.
 * Do not modify or remove any method from this interface as it will break the
 * contract between JREM and plugin code.
 */
public interface IJREMContext {
	public Locale getLocale();
	public String getUserName();
	/**
	 * Returned as a plain int; this interface declares no constants for it.
	 */
	public int getTaskType();
	/**
	 * Registers a report document with JREM.
	 * @param reportDoc - document to be registered.
	 */
	public void addJREMDocument( IJREMReportDocument reportDoc );
	
	/**
	 * Unregisters a report document with JREM.
	 * @param reportDoc - document to be unregistered.
	 */
	public void removeJREMDocumentRef( IJREMReportDocument reportDoc );
}
