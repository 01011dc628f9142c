/*
 * Defines a localized exception whose integer error codes each map to a message key, and turns
 * those keys into text through a resource bundle. Every code is ERROR_CODE_BASE plus an offset,
 * and errorMsgMap is laid out so that the entry at index code minus base holds that code's key.
 * getMsgId and the static getLocalizedMessage both rely on this layout to find a key without
 * searching. Constructors hand the code, texts, cause and locale to the parent class, and two of
 * them also copy the cause's stack trace. The static getLocalizedMessage overloads let callers
 * format a code's message without building an exception.
 */
package com.obvivio.reportapi.enginemanager;

import com.obvivio.common.localization.ActuLocalizedException;
import com.obvivio.common.localization.MessageFormatter;

import java.text.MessageFormat;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Custom JREM Exception Handling class. Error/Exception handler and error number to message mapping defined in
 * this class
 *
 */
@SuppressWarnings({"unchecked"})
public class JREMException extends ActuLocalizedException {

	// Fixed serialization id; changing it makes instances serialized before the change fail to
	// deserialize with an InvalidClassException.
	private static final long serialVersionUID = 3845725901882096271L;

	// WARNING, SEVERE and FATAL sit far below ERROR_CODE_BASE, so none of them works as an error
	// code here: passed to getLocalizedMessage, 3000 minus 17000 gives index -14000 and an
	// ArrayIndexOutOfBoundsException.
	public static final int WARNING = 3000;
	public static final int SEVERE = 5000;
	public static final int FATAL = 7000;
	
	// Base name of the resource bundle that getMsgResource returns and getLocalizedMessage loads;
	// it is also handed to MessageFormatter when the bundle lookup fails.
	private static final String msgResource = "com.obvivio.reportapi.resources.Messages";

	// Every error code below is this base plus a small offset, and getMsgId and
	// getLocalizedMessage subtract it to reach the matching errorMsgMap index; being
	// package-private, it is visible to other classes in this package as well.
	static final int ERROR_CODE_BASE = 17000;
	
    // Offset 0, so this code's key sits at errorMsgMap[0]; each constant after it adds one, with
    // no gaps, through offset 92.
    public static final int	GENERAL_EXCEPTION						= ERROR_CODE_BASE ; 
	public static final int	JREM_REM_ENGINEROOT_ERROR               = ERROR_CODE_BASE + 1; 
	public static final int	JREM_REM_CONFIGFILE_ERROR               = ERROR_CODE_BASE + 2; 
    public static final int JREM_REM_TASK_NOT_SUPPORT               = ERROR_CODE_BASE + 3; 
    public static final int JREM_REM_OPERATION_NOT_ALLOWED          = ERROR_CODE_BASE + 4;

    // Log and Exception ID for ReportEngine
    public static final int JREM_RPTENGINE_STARTED_ALREADY          = ERROR_CODE_BASE + 5;
    
    // Log and Exception ID for ReportTask
    public static final int JREM_TASK_QUEUE_FULL                    = ERROR_CODE_BASE + 6;

    // Offsets 7 through 54 run in one unbroken sequence, and the table below lists their keys in
    // that same order, which is what keeps the index lookups correct.
    public static final int	JREM_BIRTENGINE_STARTUP_ERROR		 	= ERROR_CODE_BASE + 7;
    public static final int	JREM_BIRTENGINE_CREATION_FAILED		 	= ERROR_CODE_BASE + 8;
    public static final int	JREM_BIRTHTMLRENDERCONTEXT_NOT_EXIST	= ERROR_CODE_BASE + 9;
    public static final int	JREM_CONVERT_BIRTCOLTOJREMCOLSCHM_ERROR	= ERROR_CODE_BASE + 10;
    public static final int	JREM_DATAEXTRACTION_ERROR			 	= ERROR_CODE_BASE + 11;
    public static final int	JREM_EXPAND_DOCTOFLDR_ERROR			 	= ERROR_CODE_BASE + 12;
    public static final int	JREM_GETEMBEDDEDCOMP_COMP_NOT_EXIST	 	= ERROR_CODE_BASE + 13;
    public static final int	JREM_GETEMBEDDEDCOMP_ERROR			 	= ERROR_CODE_BASE + 14;
    public static final int	JREM_GETPAGECOUNT_ERROR				 	= ERROR_CODE_BASE + 15;
    public static final int	JREM_GETPAGENUMBER_ERROR			 	= ERROR_CODE_BASE + 16;
    public static final int	JREM_GETPARAMPICKLIST_ERROR			 	= ERROR_CODE_BASE + 17;
    public static final int	JREM_GETRPTDESIGN_ERROR				 	= ERROR_CODE_BASE + 18;
    public static final int	JREM_GETRTPPARAM_ERROR				 	= ERROR_CODE_BASE + 19;
    public static final int	JREM_GETRPTTOC_TOC_NOT_EXIST		 	= ERROR_CODE_BASE + 20;
    public static final int	JREM_GETRPTTOC_NODE_NOT_EXIST		 	= ERROR_CODE_BASE + 21;
    public static final int	JREM_GETRPTTOC_ERROR				 	= ERROR_CODE_BASE + 22;
    public static final int	JREM_GETRESULTSETMETADATA_ERROR		 	= ERROR_CODE_BASE + 23;
    public static final int	JREM_ENGINE_NOT_EXIST				    = ERROR_CODE_BASE + 24;
    public static final int	JREM_INPROGRESSRPTCACHE_ERROR		    = ERROR_CODE_BASE + 25;
    public static final int	JREM_RPTGENERATION_ERROR			 	= ERROR_CODE_BASE + 26;
    public static final int	JREM_VIEWRPTTASK_CACHE_ERROR		    = ERROR_CODE_BASE + 27;
    public static final int	JREM_VIEWRPTTASK_OBJ_NOT_EXIST		    = ERROR_CODE_BASE + 28;
    public static final int	JREM_VIEWRPTTASK_NO_PAGENUMBER		    = ERROR_CODE_BASE + 29;
    public static final int	JREM_VIEWRPTTASK_ERROR				    = ERROR_CODE_BASE + 30;
    public static final int	JREM_ESSRPTENGINE_TASK_NOT_SUPPORTED	= ERROR_CODE_BASE + 31;
    public static final int	JREM_INVALID_PARAM					    = ERROR_CODE_BASE + 32;
    public static final int	JREM_RPTGENERATION_TASK_NOT_SUPPORTED	= ERROR_CODE_BASE + 33;
    public static final int	JREM_TASK_EXECUTION_FAILURE             = ERROR_CODE_BASE + 34;
    public static final int	JREM_DATAEXTRACTION_RESULTSET_ERROR     = ERROR_CODE_BASE + 35;
    public static final int	JREM_DATAEXTRACTION_NO_RESULTSETNAME_OBJECTID_ERROR	  = ERROR_CODE_BASE + 36;
    public static final int	JREM_DATAEXTRACTION_COMP_ERROR          = ERROR_CODE_BASE + 37;
    public static final int	JREM_DATAEXTRACTION_COLUMN_ERROR        = ERROR_CODE_BASE + 38;
    public static final int	JREM_DATAEXTRACTION_COLUMN_NOT_SPECIFIED_ERROR = ERROR_CODE_BASE + 39;
    public static final int	JREM_VIEWRPTTASK_TOC_NOT_EXIST					= ERROR_CODE_BASE + 40;
    public static final int JREM_TRANSIENT_FILE_MISSING							= ERROR_CODE_BASE + 41;
    public static final int JREM_DATAEXTRACTION_EXCEED_BUFFER_LIMIT_ERROR	= ERROR_CODE_BASE + 42;
    public static final int JREM_TASK_INVALID_PARAMVALUE	= ERROR_CODE_BASE + 43;
    public static final int JREM_PARAMETERTYPE_NOT_SUPPORTED = ERROR_CODE_BASE + 44;
    public static final int JREM_OUTPUT_FILE_NAME_PARSE_ERROR = ERROR_CODE_BASE + 45;
    public static final int JREM_OUTPUT_FILE_NAME_IS_EMPTY = ERROR_CODE_BASE + 46;    
    public static final int JREM_VERSION_NAME_PARSE_ERROR = ERROR_CODE_BASE + 47;
    public static final int JREM_SYNC_TASK_EXECUTION_TIMEOUT = ERROR_CODE_BASE + 48;
    public static final int JREM_TASK_QUEUE_TIMEOUT = ERROR_CODE_BASE + 49;
    public static final int JREM_CONVERSION_OUTPUT_FORMAT_NOT_SUPPORTED = ERROR_CODE_BASE + 50;
    public static final int JREM_GETPARAMPICKLIST_GROUPNAME_NOT_SET = ERROR_CODE_BASE + 51;
    public static final int JREM_GETPARAMPICKLIST_PRECEDINGVALUES_NOT_SET = ERROR_CODE_BASE + 52;
    public static final int JREM_PARAMETER_NOT_FOUND                  = ERROR_CODE_BASE + 53;
    public static final int JREM_PRECEDING_PARAMETER_NOT_FOUND	   = ERROR_CODE_BASE + 54;
    
    // Blank lines between groups carry no meaning; numbering resumes at 55 directly after
    // JREM_PRECEDING_PARAMETER_NOT_FOUND at 54.
    public static final int JREM_OPERATION_NOT_SUPPORTED				= ERROR_CODE_BASE + 55;
    public static final int JREM_SORT_NOT_SUPPORTED						= ERROR_CODE_BASE + 56;
    public static final int JREM_SAVE_TRANSIENT_DOCUMENT_ERROR			= ERROR_CODE_BASE + 57;
    public static final int JREM_MISSING_BIRTPAGESECURE_LICENSE_ERROR 	= ERROR_CODE_BASE + 58;
    public static final int JREM_RESOURCE_PERMISSION_ERROR 				= ERROR_CODE_BASE + 59;
    
    public static final int JREM_PRINT_ERROR							= ERROR_CODE_BASE + 60;
    public static final int JREM_PRINT_FORMAT_NOT_SUPPORTED				= ERROR_CODE_BASE + 61;
    public static final int JREM_PRINT_SOURCE_FILE_IS_NULL				= ERROR_CODE_BASE + 62;
    public static final int JREM_PRINT_CANNOT_INPUT_FROM_FILE			= ERROR_CODE_BASE + 63;
    public static final int JREM_PRINT_PRINTER_NOT_FOUND				= ERROR_CODE_BASE + 64;
    
    public static final int JREM_BIRT_EMITTER_CONFIG_MANAGER_CREATION_FAILED = ERROR_CODE_BASE + 65;
    public static final int JREM_CUBE_EXTRACTION_ERROR					=  ERROR_CODE_BASE + 66;
    public static final int JREM_DATAMART_DATA_EXTRACTION_ERROR		= ERROR_CODE_BASE + 67;
    public static final int JREM_GET_INSTANCEID_ERROR	=	ERROR_CODE_BASE + 68;
    
    // An ordinary code at offset 69 like the rest; nothing in this class treats it, or any other
    // code, differently by severity, since lookups go purely by index.
    public static final int JREM_TASK_NON_FATAL_ERROR	=	ERROR_CODE_BASE + 69;
    public static final int JREM_TRANSIENT_FILE_EXPIRED	=	ERROR_CODE_BASE + 70;
    public static final int JREM_CONVERT_ARCHIVE_FILE_ERROR	=	ERROR_CODE_BASE + 71;
    public static final int JREM_ACCESSIBLE_PDF_LICENSE_ERROR = ERROR_CODE_BASE + 72;
    
    public static final int JREM_EXTRACT_DATA_FAILED = ERROR_CODE_BASE + 73;
    public static final int JREM_RUN_REPORT_FAILED = ERROR_CODE_BASE + 74;
    public static final int JREM_RENDER_REPORT_FAILED = ERROR_CODE_BASE + 75;
    public static final int JREM_RUN_DASHBOARD_FAILED = ERROR_CODE_BASE + 76;
    public static final int JREM_RUN_GADGET_FAILED = ERROR_CODE_BASE + 77;
    public static final int JREM_RENDER_GADGET_FAILED = ERROR_CODE_BASE + 78;
    public static final int JREM_LOAD_RESOURCE_FAILED = ERROR_CODE_BASE + 79;
    public static final int JREM_GET_BOOKMARK_FAILED = ERROR_CODE_BASE + 80;
    public static final int JREM_GET_PAGE_COUNT_FAILED = ERROR_CODE_BASE + 81;
    public static final int JREM_GET_PARAMETER_FAILED = ERROR_CODE_BASE + 82;
    public static final int JREM_RUN_APPLICATION_FAILED = ERROR_CODE_BASE + 83;
    public static final int JREM_RENDER_APPLICATION_FAILED = ERROR_CODE_BASE + 84;
    public static final int JREM_GET_DESIGN_FAILED = ERROR_CODE_BASE + 85;
    public static final int JREM_SAVE_DESIGN_FAILED = ERROR_CODE_BASE + 86;
    public static final int JREM_SAVE_DOCUMENT_FAILED = ERROR_CODE_BASE + 87;
    public static final int JREM_GET_TOC_FAILED = ERROR_CODE_BASE + 88;
    public static final int JREM_GET_RENDER_FORMATS_FAILED = ERROR_CODE_BASE + 89;
    public static final int JREM_GET_EXTRACT_FORMATS_FAILED = ERROR_CODE_BASE + 90;
    
    // Offsets 91 and 92 are the last codes, so errorMsgMap has 93 entries; a new code must take
    // offset 93 and have its ErrorItem appended after the final entry, or its lookup will fail.
    public static final int JREM_LOGICAL_PATH_PARSE_ERROR  = ERROR_CODE_BASE + 91;
    public static final int JREM_LIST_RESOURCE_ERROR  = ERROR_CODE_BASE + 92;

    // Lookup table from error code to message key, indexed by code minus ERROR_CODE_BASE rather
    // than searched. The entry at index i must carry the code whose offset is i: for example
    // JREM_TASK_QUEUE_FULL is 17006, and errorMsgMap[6] holds its key jrem.task.queueFull.
    // Inserting an entry out of order, or leaving a gap, would shift every later code onto a
    // neighbour's message. The code stored in each ErrorItem is not read by the lookups in this
    // class; only getErrorMsg is called.
    private static final ErrorItem errorMsgMap[] = 
    {
        new ErrorItem(GENERAL_EXCEPTION,"general.exception"),        
    	new ErrorItem(JREM_REM_ENGINEROOT_ERROR,"jrem.reportEngineManager.engineRoot.error"),
    	new ErrorItem(JREM_REM_CONFIGFILE_ERROR,"jrem.reportEngineManager.configFile.error"),
    	new ErrorItem(JREM_REM_TASK_NOT_SUPPORT,"jrem.reportEngineManager.taskNotSupported"),
        new ErrorItem(JREM_REM_OPERATION_NOT_ALLOWED,"jrem.ReportEngineManager.operationNotAllowed"),
    	
    	// Exception Messages for ReportEngine
        new ErrorItem(JREM_RPTENGINE_STARTED_ALREADY,"jrem.reportEngine.startedAlready"),
     	
    	// Exception Messages for ReportTask
        new ErrorItem(JREM_TASK_QUEUE_FULL,"jrem.task.queueFull"),

        new ErrorItem(JREM_BIRTENGINE_STARTUP_ERROR, "jrem.birtEngine.startUpError"),
        new ErrorItem(JREM_BIRTENGINE_CREATION_FAILED, "jrem.birtEngine.engineCreationFailed"),
        new ErrorItem(JREM_BIRTHTMLRENDERCONTEXT_NOT_EXIST, "jrem.birtHtmlRenderContext.docNotExist"),
        new ErrorItem(JREM_CONVERT_BIRTCOLTOJREMCOLSCHM_ERROR, "jrem.convertBIRTColumnToJREMColumnSchema.error"),
        new ErrorItem(JREM_DATAEXTRACTION_ERROR, "jrem.dataExtraction.error"),
        new ErrorItem(JREM_EXPAND_DOCTOFLDR_ERROR, "jrem.expandDocumentToFolder.error"),
        new ErrorItem(JREM_GETEMBEDDEDCOMP_COMP_NOT_EXIST, "jrem.getEmbeddedComponent.componentNotExist"),
        new ErrorItem(JREM_GETEMBEDDEDCOMP_ERROR, "jrem.getEmbeddedComponent.error"),
        new ErrorItem(JREM_GETPAGECOUNT_ERROR, "jrem.getPageCount.error"),
        new ErrorItem(JREM_GETPAGENUMBER_ERROR, "jrem.getPageNumber.error"),
        new ErrorItem(JREM_GETPARAMPICKLIST_ERROR, "jrem.getParameterPickList.error"),
        new ErrorItem(JREM_GETRPTDESIGN_ERROR, "jrem.getReportDesign.error"),
        new ErrorItem(JREM_GETRTPPARAM_ERROR, "jrem.getReportParameter.error"),
        new ErrorItem(JREM_GETRPTTOC_TOC_NOT_EXIST, "jrem.getReportToc.tocNotExist"),
        new ErrorItem(JREM_GETRPTTOC_NODE_NOT_EXIST, "jrem.getReportToc.nodeNotExist"),
        new ErrorItem(JREM_GETRPTTOC_ERROR, "jrem.getReportToc.error"),
        new ErrorItem(JREM_GETRESULTSETMETADATA_ERROR, "jrem.getResultSetMetaData.error"),
        new ErrorItem(JREM_ENGINE_NOT_EXIST, "jrem.engineNotExist"),
        new ErrorItem(JREM_INPROGRESSRPTCACHE_ERROR, "jrem.inProgressReportCache.error"),
        new ErrorItem(JREM_RPTGENERATION_ERROR, "jrem.reportGeneration.error"),
        new ErrorItem(JREM_VIEWRPTTASK_CACHE_ERROR, "jrem.viewReportTask.CacheError"),
        new ErrorItem(JREM_VIEWRPTTASK_OBJ_NOT_EXIST, "jrem.viewReportTask.objectNotExist"),
        new ErrorItem(JREM_VIEWRPTTASK_NO_PAGENUMBER, "jrem.viewReportTask.noPageNumber"),
        new ErrorItem(JREM_VIEWRPTTASK_ERROR, "jrem.viewReportTask.error"),
        new ErrorItem(JREM_ESSRPTENGINE_TASK_NOT_SUPPORTED, "jrem.essReportEngine.taskNotSupported"),
        new ErrorItem(JREM_INVALID_PARAM, "jrem.invalidParameter"),
        new ErrorItem(JREM_RPTGENERATION_TASK_NOT_SUPPORTED, "jrem.reportGeneration.taskNotSupported"),
        new ErrorItem(JREM_TASK_EXECUTION_FAILURE, "jrem.task.execution.failure"),
        new ErrorItem(JREM_DATAEXTRACTION_RESULTSET_ERROR, "jrem.dataExtraction.resultset.error"),
        new ErrorItem(JREM_DATAEXTRACTION_NO_RESULTSETNAME_OBJECTID_ERROR, "jrem.dataExtraction.noResultSetnameOrObjectId.error"),
        new ErrorItem(JREM_DATAEXTRACTION_COMP_ERROR, "jrem.dataExtraction.component.error"),
        new ErrorItem(JREM_DATAEXTRACTION_COLUMN_ERROR, "jrem.dataExtraction.column.error"),
        new ErrorItem(JREM_DATAEXTRACTION_COLUMN_NOT_SPECIFIED_ERROR, "jrem.dataExtraction.column.not.specified.error"),
        new ErrorItem(JREM_VIEWRPTTASK_TOC_NOT_EXIST, "jrem.viewReportTask.tocNotExist"),
        new ErrorItem(JREM_TRANSIENT_FILE_MISSING, "jrem.missing.transient.file"),
        new ErrorItem(JREM_DATAEXTRACTION_EXCEED_BUFFER_LIMIT_ERROR, "jrem.dataExtraction.exceed.buffer.limit.error"),
        new ErrorItem(JREM_TASK_INVALID_PARAMVALUE, "jrem.task.invalid.parametervalue"),
        new ErrorItem(JREM_PARAMETERTYPE_NOT_SUPPORTED, "jrem.invalid.parametertype"),
        new ErrorItem(JREM_OUTPUT_FILE_NAME_PARSE_ERROR, "jrem.output.file.name.parse.error"),
        new ErrorItem(JREM_OUTPUT_FILE_NAME_IS_EMPTY, "jrem.output.file.name.is.empty"),
        new ErrorItem(JREM_VERSION_NAME_PARSE_ERROR, "jrem.version.name.parse.error"),
        new ErrorItem(JREM_SYNC_TASK_EXECUTION_TIMEOUT, "jrem.sync.task.execution.timeout"),
        new ErrorItem(JREM_TASK_QUEUE_TIMEOUT, "jrem.task.queue.timeout"),
        new ErrorItem(JREM_CONVERSION_OUTPUT_FORMAT_NOT_SUPPORTED, "jrem.coversion.output.format.not.supported"),
        new ErrorItem(JREM_GETPARAMPICKLIST_GROUPNAME_NOT_SET, "jrem.getParameterPickList.groupname.not.set"),
        new ErrorItem(JREM_GETPARAMPICKLIST_PRECEDINGVALUES_NOT_SET, "jrem.getParameterPickList.precedingvalues.not.set"),
        new ErrorItem(JREM_PARAMETER_NOT_FOUND, "jrem.parameter.not.found"),
        new ErrorItem(JREM_PRECEDING_PARAMETER_NOT_FOUND, "jrem.preceding.parameter.not.found"),
        
        new ErrorItem(JREM_OPERATION_NOT_SUPPORTED, "jrem.operation.not.supported"),
        new ErrorItem(JREM_SORT_NOT_SUPPORTED, "jrem.sort.not.supported"),
        new ErrorItem(JREM_SAVE_TRANSIENT_DOCUMENT_ERROR, "jrem.save.transient.document.error"),
        new ErrorItem(JREM_MISSING_BIRTPAGESECURE_LICENSE_ERROR, "jrem.missing.birtpagesecure.license.error"),
        new ErrorItem(JREM_RESOURCE_PERMISSION_ERROR, "jrem.resource.permission.error"),
        new ErrorItem(JREM_PRINT_ERROR, "jrem.print.error"),
        new ErrorItem(JREM_PRINT_FORMAT_NOT_SUPPORTED, "jrem.print.error.format.not.supported"),
        new ErrorItem(JREM_PRINT_SOURCE_FILE_IS_NULL, "jrem.print.error.source.file.is.null"),
        new ErrorItem(JREM_PRINT_CANNOT_INPUT_FROM_FILE, "jrem.print.error.cannot.input.from.file"),
        new ErrorItem(JREM_PRINT_PRINTER_NOT_FOUND, "jrem.print.printer.not.found"),

        new ErrorItem(JREM_BIRT_EMITTER_CONFIG_MANAGER_CREATION_FAILED, "jrem.birt.emitter.config.manager.creattion.failed"),
        new ErrorItem(JREM_CUBE_EXTRACTION_ERROR, "jrem.cubeExtraction.error"),
        new ErrorItem(JREM_DATAMART_DATA_EXTRACTION_ERROR, "jrem.datamartDataExtraction.error"),
        new ErrorItem(JREM_GET_INSTANCEID_ERROR, "jrem.getInstanceId.error"),
        
        new ErrorItem(JREM_TASK_NON_FATAL_ERROR, "jrem.taskNoFatal.error"),
        new ErrorItem(JREM_TRANSIENT_FILE_EXPIRED, "jrem.transient.file.expired"),
        new ErrorItem(JREM_CONVERT_ARCHIVE_FILE_ERROR, "jrem.convert.archive.file.error"),
        new ErrorItem(JREM_ACCESSIBLE_PDF_LICENSE_ERROR, "jrem.accesible.pdf.license.error"),        
        
        new ErrorItem(JREM_EXTRACT_DATA_FAILED, "jrem.extract.data.failed"),
        new ErrorItem(JREM_RUN_REPORT_FAILED, "jrem.run.report.failed"),
        new ErrorItem(JREM_RENDER_REPORT_FAILED, "jrem.render.report.failed"),
        new ErrorItem(JREM_RUN_DASHBOARD_FAILED, "jrem.run.dashboard.failed"),
        new ErrorItem(JREM_RUN_GADGET_FAILED, "jrem.run.gadget.failed"),
        new ErrorItem(JREM_RENDER_GADGET_FAILED, "jrem.render.gadget.failed"),
        new ErrorItem(JREM_LOAD_RESOURCE_FAILED, "jrem.load.resource.failed"),
        new ErrorItem(JREM_GET_BOOKMARK_FAILED, "jrem.get.bookmark.failed"),
        new ErrorItem(JREM_GET_PAGE_COUNT_FAILED, "jrem.get.page.count.failed"),
        new ErrorItem(JREM_GET_PARAMETER_FAILED, "jrem.get.parameter.failed"),
        new ErrorItem(JREM_RUN_APPLICATION_FAILED, "jrem.run.application.failed"),
        new ErrorItem(JREM_RENDER_APPLICATION_FAILED, "jrem.render.application.failed"),
        new ErrorItem(JREM_GET_DESIGN_FAILED, "jrem.get.design.failed"),
        new ErrorItem(JREM_SAVE_DESIGN_FAILED, "jrem.save.design.failed"),
        new ErrorItem(JREM_SAVE_DOCUMENT_FAILED, "jrem.save.document.failed"),
        new ErrorItem(JREM_GET_TOC_FAILED, "jrem.get.toc.failed"),
        new ErrorItem(JREM_GET_RENDER_FORMATS_FAILED, "jrem.get.render.formats.failed"),
        new ErrorItem(JREM_GET_EXTRACT_FORMATS_FAILED, "jrem.get.extract.formats.failed"),
        
        new ErrorItem(JREM_LOGICAL_PATH_PARSE_ERROR, "jrem.logical.path.parse.error"),
        new ErrorItem(JREM_LIST_RESOURCE_ERROR, "jrem.list.resource.error"),

    };

	// Hands the code, caller-supplied message and locale straight to the parent; getMsgId later
	// reads the code back through getErrorCode to find the key.
	public JREMException(int errorCode, String message, Locale locale){
		super (errorCode, message, locale);
	};

	// After the parent stores the cause, this exception's own stack trace is replaced with the
	// cause's, so a printed trace points at where the cause was thrown rather than where it was
	// wrapped. The cause must not be null, since getStackTrace is called on it directly.
	public JREMException(int errorCode, String message, Throwable cause, Locale locale){
		super (errorCode, message, cause, locale);
		this.setStackTrace(cause.getStackTrace());
	};

	// Same stack-trace copying as the constructor above, for callers with only a code and a cause;
	// a null cause again ends in NullPointerException from the getStackTrace call.
	public JREMException(int errorCode, Throwable cause, Locale locale){
		super (errorCode, cause, locale);
		this.setStackTrace(cause.getStackTrace());
	};


    // Carries only the code and locale; the caller supplies no message text, detail or cause.
    public JREMException(int errorCode, Locale locale){
    	super(errorCode, locale);
    }

    public JREMException(int errorCode, String message, String detail, Locale locale){
    	super(errorCode, message, detail, locale);
    }
    
    public JREMException(int errorCode, String message, String detail, String cause, Locale locale){
    	super(errorCode, message, detail, cause, locale);
    }
    
    // params is a raw List passed to the parent unchanged; its elements are neither checked nor
    // copied here.
    public JREMException(int errorCode, List params,  Locale locale){
    	super(errorCode, params, locale);
    }
    
	// Passes message, detail and cause to the parent but, unlike the two constructors that take a
	// cause without detail, keeps the stack trace recorded when this exception was created.
	public JREMException(int errorCode, String message, String detail, Throwable cause, Locale locale){
		super (errorCode, message, detail, cause, locale);
	};

    
	// Supplies the bundle base name for this exception type, the same one the static
	// getLocalizedMessage loads.
	protected String getMsgResource() {
		return msgResource;
	}

	// Maps this instance's error code to its message key by direct array index: a code of 17011
	// reads errorMsgMap[11], the key for JREM_DATAEXTRACTION_ERROR. A code outside 17000 to 17092
	// throws ArrayIndexOutOfBoundsException.
	protected String getMsgId() {
		return errorMsgMap[getErrorCode() - ERROR_CODE_BASE].getErrorMsg();
	}
	
	   // Formats the message for a code without creating an exception: it finds the key by the
	   // same index rule as getMsgId, loads msgResource for the locale, and formats the bundle's
	   // pattern with args through MessageFormat.
	   public static String getLocalizedMessage(int errorCode, Object[] args, Locale locale)
	    {
	        // There is no range check, so a code outside the table throws
	        // ArrayIndexOutOfBoundsException here instead of returning an empty string.
	        String msg = errorMsgMap[errorCode-ERROR_CODE_BASE].getErrorMsg();
	        // Stays empty, and is returned as is, when the key is null or has length zero.
	        String errorMessage = "";
	        
	        if (msg != null && msg.length() != 0)
	        {
	            // A null locale falls back to the JVM default, so an explicit null and the
	            // overloads without a locale give the same result.
	            if (locale == null)
	            {
	                locale = Locale.getDefault();
	            }
	            try
	            {
	                // getBundle throws MissingResourceException when no bundle for this base name
	                // can be found, and getString throws the same when the bundle lacks the key;
	                // both cases land in the catch below.
	                ResourceBundle local = ResourceBundle.getBundle(msgResource, locale);
	                // The bundle text is treated as a MessageFormat pattern, so placeholders such
	                // as {0} are filled from args by position.
	                errorMessage = MessageFormat.format(local.getString(msg), args);
	            } catch (MissingResourceException e)
	            {
	            	// Fallback for a missing bundle or key: the raw key, args, locale and bundle
	            	// name go to MessageFormatter, and its result is returned unchanged.
	            	errorMessage = MessageFormatter.format(msg, args, locale, msgResource);
	            }
	        }
	        return errorMessage;
	    }

	    // This overload and the two below only fill in defaults and delegate to the four-argument
	    // method, with null args and the default locale standing in for what the caller leaves
	    // out.
	    public static String getLocalizedMessage(int errorCode)
	    {
	        return getLocalizedMessage(errorCode, (Object[]) null, Locale.getDefault() );
	    }

	    // A null locale passed here is still replaced by the default inside the four-argument
	    // method.
	    public static String getLocalizedMessage(int errorCode, Locale locale)
	    {
	        return getLocalizedMessage(errorCode, (Object[]) null, locale);
	    }

	    public static String getLocalizedMessage(int errorCode, Object[] args)
	    {
	        return getLocalizedMessage(errorCode, args, Locale.getDefault());
	    }
}
