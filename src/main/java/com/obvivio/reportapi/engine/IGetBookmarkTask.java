package com.obvivio.reportapi.engine;

import com.obvivio.reportapi.engine.dataType.interfaces.IBookmark;

import java.util.List;

/**
 * 
 * This interface defines client interface of task which get bookmark data
 * 
 * For more usage information, please refer to the Developer Guide.
 * 
 * 
 */
public interface IGetBookmarkTask extends IReportDocumentOperationTask {
	/**
	 * The only values declared for setBookmarkSourceType, which accepts any int.
	 */
	public static final int GET_BOOKMARK_FROM_DOCUMENT = 0;
	public static final int GET_BOOKMARK_FROM_DESIGN = 1;

	public void setReportDesign(Object designHandle);

	public void setBookmarkSourceType(int bookmarkSource);

	public List<IBookmark> getBookmarkList();

}
