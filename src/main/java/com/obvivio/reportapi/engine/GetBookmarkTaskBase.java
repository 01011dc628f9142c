/*
 * Base for a task that fetches bookmarks from either a design or a document, picked with
 * setBookmarkSourceType, and keeps them in a list that callers read through getBookmarkList.
 */
package com.obvivio.reportapi.engine;

import com.obvivio.reportapi.engine.dataType.interfaces.IBookmark;

import java.util.ArrayList;
import java.util.List;

/**
 * The GetBookmarkTask class retrieves bookmarks from an object design.
 *  
 */
public abstract class GetBookmarkTaskBase extends ReportDocumentOperationTask implements IGetBookmarkTask {

	protected Object reportDesign= null;
	/**
	 * Stays -1 until setBookmarkSourceType is called.
	 */
	protected int bookmarkSource = -1;
	/**
	 * Created empty, so dumpTask reports 0 before any fill and getBookmarkList never returns null;
	 * it returns this same list, not a copy.
	 */
	protected List<IBookmark> bookmarks = new ArrayList<IBookmark>();

	public GetBookmarkTaskBase( IReportEngine engine)
	{
		super( engine, GET_BOOKMARK_TASK );
	}

	public void setReportDesign(Object reportDesign){
		this.reportDesign = reportDesign;
	}
	
	public String dumpTask( )
	{
		return bookmarks.size() + " bookmarks has been retrieved";
	}
	
	public void setBookmarkSourceType(int type){
		// Any type other than the design constant is stored as the document source.
		if (type==GET_BOOKMARK_FROM_DESIGN){
			bookmarkSource = GET_BOOKMARK_FROM_DESIGN;
		}else{
			bookmarkSource = GET_BOOKMARK_FROM_DOCUMENT;
		}
	}

	public List<IBookmark> getBookmarkList(){
		return bookmarks;
	}

}
