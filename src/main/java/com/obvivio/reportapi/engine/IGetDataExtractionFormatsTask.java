package com.obvivio.reportapi.engine;

import java.util.List;

/**
 * This interface defines client interface of task which do Dama data extraction
 * formats
 * 
 * For more usage information, please refer to the Developer Guide.
 * 
 * 
 */
public interface IGetDataExtractionFormatsTask extends ITask {

	/**
	 * A typed list of DataExtractionFormat, unlike the raw lists used elsewhere in this package.
	 */
	public List<DataExtractionFormat> getFormatList();

}
