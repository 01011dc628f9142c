package com.obvivio.reportapi.engine;

import java.util.ArrayList;
import java.util.List;

/**
 * DocumentConversionOption is a JavaBean that describes the output formats and conversion options of a
 * document. The GetDocumentConversionOptionsTask class returns DocumentConversionOption objects that
 * contain the conversion parameters for a document.
 */
public class DocumentConversionOption
{

	/**
	 * Null until setConversionOptions is called, so getConversionOptions can return null.
	 */
	protected List conversionOptions = null;
	protected String fileType = null;
	protected String outputFormat = null; 		// format name
	/**
	 * Generic binary type by default. The three- and four-argument constructors replace it with
	 * the given value, null included.
	 */
	protected String mimeType = "application/octet-stream"; 		// mime type
	protected String displayName = null; 		// display name for the format
	protected String fileExtension = null;	// file extensions mapping to the format
	
	/**
	 * Default DocumentConversionOption constructor. Creates and initializes a DocumentConversionOption
	 * object.
	 */
	public DocumentConversionOption( )
	{	
	}

	/**
	 * Secondary DocumentConversionOption constructor. Creates an initializes a
	 * DocumentConversionOption object with the specified conversion options.
	 * 
	 * @param fileType
	 * @param outputFormat
	 * @param mimeType
	 */
	public DocumentConversionOption(String fileType, String outputFormat, String mimeType )
	{
		// Leaves fileExtension null.
		this(fileType, outputFormat, mimeType, null);
	}

	/**
	 * Secondary DocumentConversionOption constructor. Creates an initializes a
	 * DocumentConversionOption object with the specified conversion options.
	 * 
	 * @param fileType
	 * @param outputFormat
	 * @param mimeType
	 * @param fileExtension
	 */
	public DocumentConversionOption(String fileType, String outputFormat, String mimeType, String fileExtension )
	{
		this.fileType = fileType;
		this.outputFormat = outputFormat;
		this.mimeType = mimeType;
		this.fileExtension = fileExtension;
	}

	/**
	 * Sets the file type of the converted document, for example, DOC, DOT, ODT.
	 * 
	 * @param fileType The file type of the converted document.
	 */
	public void setFileType( String fileType )
	{
		this.fileType = fileType;
	}

	/**
	 * Gets the file type of the converted document.
	 * 
	 * @return A string specifying the file type of the converted document.
	 * @see #setFileType(String)
	 */
	public String getFileType(){
		return fileType;
	}

	/**
	 * Returns the optional file extension of the converted file.
	 */
	public String getFileExtension( ){
		return this.fileExtension;
	}

	/**
	 * Sets the optional file extension of the converted file.
	 */
	public void setFileExtension( String fileExtension )
	{
		this.fileExtension = fileExtension;
	}
	
	/**
	 * Sets the custom output format name.
	 * 
	 * @param outputFormat A string specifying the custom output format name.
	 */
	public void setOutputFormat( String outputFormat )
	{
		this.outputFormat = outputFormat;
	}

	/**
	 * Gets the custom output format name. This property returns the custom output format name that was
	 * specified as the output format in the object.
	 * 
	 * @return A string specifying the custom output format name.
	 */
	public String getOutPutformat(){
		return outputFormat;
	}

	/**
	 * Sets the MIME type of the output format.
	 *  
	 * @param mimeType A string that specifies the MIME type.
	 */
	public void setMimeType( String mimeType )
	{
		this.mimeType = mimeType;
	}

	/**
	 * Gets the MIME type of the output format.
	 * 
	 * @return A string that specifies the MIME type.
	 * @see #setMimeType(String)
	 */
	public String getMimeType(){ 
		return mimeType;
	}

	/**
	 * Sets the conversion options. The given list is copied.
	 * 
	 * @param options The conversion option.
	 */
	public void setConversionOptions( List options )
	{
		// A new list is built on every call, so later changes to the caller's list do not show
		// here. A null argument makes addAll throw NullPointerException and leaves the field
		// holding an empty list.
		conversionOptions = new ArrayList( );
		conversionOptions.addAll( options );
	}
	
	/**
	 * Gets the list of conversion options.
	 * 
	 * @return A List that specifies the conversion options.
	 * @see #setConversionOptions(List)
	 */
	public List getConversionOptions(){
		// Returns the stored list itself, so changes made by the caller alter this option.
		return conversionOptions;
	}
	/**
	 * Gets the option of display name.
	 * 
	 * @return A display name
	 */
	public String getDisplayName()
	{
		return displayName;
	}
	
	/**
	 * Sets the option of display name.
	 * 
	 * @param displayName display name
	 */
	public void setDisplayName( String displayName )
	{
		this.displayName = displayName;
	}

}
