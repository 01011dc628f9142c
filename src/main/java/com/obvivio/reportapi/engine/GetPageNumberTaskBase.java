package com.obvivio.reportapi.engine;

import java.util.HashMap;

/**
 * The GetPageNumberTaskBase Class retrieves a page number corresponding to a bookmark from
 * a rendered document.
 *
 * The page properties may contain:
 * - "objectId": A object ID, which can be used to lookup a bookmark. 
 * - "bookMark": The bookmark to lookup.
 */
public abstract class GetPageNumberTaskBase extends ReportDocumentOperationTask implements IGetPageNumber {

	/**
	 * Null until a subclass sets it.
	 */
	protected String pageNumber = null;
	protected HashMap properties = null;

	/**
	 * initialize the GetPageNumberTaskBase for retrieving the page number from the rendered document.
	 */
	public GetPageNumberTaskBase(IReportEngine engine){
		super(engine, GET_PAGE_COUNT); // shares the page count task type
	}

	public void setPageProperties( HashMap properties )
	{
		this.properties = properties;
	}

	public String getPageNumber()
	{
		return pageNumber;
	}

	/**
	 * Returns a string representation of the Task object.
	 * 
	 * @return The Task objects' printable string representation.
	 */
	public String dumpTask( )
	{
		String sep = System.getProperty( "line.separator" );
		String bookMark="";
		String objectId="";
		
		if (properties!=null){
			// The keys must match exactly, "bookMark" and "objectId". A non-String value makes the
			// cast throw ClassCastException, and a missing key prints as "null".
			bookMark = (String)properties.get("bookMark");
			objectId= (String)properties.get("objectId");
		}
		
		// Empty string when there is no report file, even if page properties are set.
		return ( this.reportFile == null ? "" : this.reportFile.getFileInfo( )
				+ sep + "bookmark=" + bookMark
				+ sep + "objectId=" + objectId
				+ sep + dumpTaskGeneralInfo( ) );
	}
}
