package com.obvivio.reportapi.engine.dataType.interfaces;

/**
 * Interface for engine bookmark data type.<br>
 * The object is used to set bookmark for viewing reports.
 *
 */
public interface IBookmark
{
	
    /**
     * Bookmark types.
     */
	public static enum BOOKMARK_TYPE { CONSTANT, EXPRESSION };

	/**
	 * @return the bookmark.
	 */
	String getBookmark();
	
	/**
	 * @return the display name.
	 */
	String getDisplayName();
	
	/**
	 * @return the element type.
	 */
	String getElementType();
	
	/**
	 * Get the bookmark type, contant or expression.
	 * @return the type of bookmark
	 */
	BOOKMARK_TYPE getBookmarkType();
}
