/*
 * Keeps a task's identity, with id and type fixed at construction and user name and locale
 * settable. It also holds a list of report documents the task references, and releases each
 * document's hold for this task by calling removeRef with the task id.
 */
package com.obvivio.reportapi.engine;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Default JREM context implementation
 *
 */
public class JREMContext implements IJREMContext {
	
	private int taskID;
	private String userName;
	private Locale locale;
	private int taskType;

	/**
	 * May hold the same document twice, since adding does not check for duplicates; List.remove
	 * drops only the first match.
	 */
	protected List<IJREMReportDocument> documentRefs = new ArrayList<IJREMReportDocument>();
	
	public JREMContext(int taskID, int taskType) {
		this.taskID = taskID;		
		this.taskType = taskType;
	}
	
	public int getTaskID() {
		return taskID;
	}
	
	public Locale getLocale() {
		return locale;
	}
	
	public void setLocale(Locale locale) {
		this.locale = locale;
	}
	
	public String getUserName() {
		return this.userName;
	}
	
	public void setUserName(String userName) {
		this.userName = userName;
	}
	
	public int getTaskType() {
		return this.taskType;
	}
	
	public void addJREMDocument(IJREMReportDocument jremDoc) {
		if (jremDoc != null)
			this.documentRefs.add(jremDoc);
	}
	
	/**
	 * Releases this task's reference on the document without forgetting it.
	 */
	public void decreaseJREMDocumentRef(IJREMReportDocument jremDoc) {
		if (jremDoc != null)
			jremDoc.removeRef(taskID);
	}
	
	public void removeJREMDocumentRef(IJREMReportDocument jremDoc) {
		// The contains check means documents that were never added are not released here.
		if (jremDoc != null && this.documentRefs.contains(jremDoc)) {
			jremDoc.removeRef(taskID);
			this.documentRefs.remove(jremDoc);
		}
	}
	
	/**
	 * Releases every listed document, then empties the list, so a second call does nothing.
	 */
	public void destroyDocRefs() {
		if (this.documentRefs != null && this.documentRefs.size() > 0) {
			for (IJREMReportDocument jremDoc : this.documentRefs)
				jremDoc.removeRef(this.getTaskID());
		}
		
		this.documentRefs.clear();
	}
}
