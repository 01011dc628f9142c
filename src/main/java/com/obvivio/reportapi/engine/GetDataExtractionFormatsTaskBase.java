package com.obvivio.reportapi.engine;

import java.util.ArrayList;
import java.util.List;

/**
 * The GetDataExtractionFormatsTask Class retrieves information about the data extraction formats supported
 * for a report engine.
 */
public abstract class GetDataExtractionFormatsTaskBase extends Task implements IGetDataExtractionFormatsTask
{

	/**
	 * Starts empty and is never null here.
	 */
	protected List <DataExtractionFormat> formatList = new ArrayList<DataExtractionFormat>();

	/**
	 * Constructs a task retrieving the data extraction formats.
	 * 
	 */
	public GetDataExtractionFormatsTaskBase( IReportEngine engine )
	{
		super( engine, GET_DATA_EXTRACTION_FORMATS );
	}

	/**
	 * Gets a list of supported data output formats.
	 * 
	 * @return The list of supported data extraction formats.
	 */
	public List<DataExtractionFormat> getFormatList()
	{
		// Returns the live list, so later additions show up and changes made by the caller alter
		// the task's list.
		return formatList;
	}
}
