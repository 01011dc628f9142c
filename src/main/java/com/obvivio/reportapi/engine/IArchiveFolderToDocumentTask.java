package com.obvivio.reportapi.engine;

/**
 * This interface defines the client interface of an task which performs
 * following functions:
 * <p>
 * <li>Archive any folder or sub-folder in the same report design into one
 * document file(.roi file).
 * <li>Registration data definition (.casx file) in a report document (.roi
 * file).
 * <li>Repackage the report design to .rox file
 * <p>
 * For more usage information, please refer to the Developer Guide.
 * 
 * 
 */
public interface IArchiveFolderToDocumentTask extends ITask {

	/**
	 * Sets the source report folder
	 * 
	 * @param sourceFolder
	 *            : The source fold to be archive, absolute path.
	 */
	public void setSourceFolder(String sourceFolder);

	/**
	 * Sets the target design file (.rox)
	 * 
	 * @param targetFile
	 *            : Target design file do be created
	 */
	public void setTargetFile(String targetFile);

}
