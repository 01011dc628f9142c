package com.obvivio.reportapi.engine;

import com.obvivio.common.datetimeevaluator.Evaluator;
import com.obvivio.common.datetimeevaluator.ParseException;
import com.obvivio.common.datetimeevaluator.TokenMgrError;
import com.obvivio.common.util.AcLocale;
import com.obvivio.common.util.FileType;
import com.obvivio.common.util.LocaleManager;
import com.obvivio.reportapi.enginemanager.ISessionInfo;
import com.obvivio.reportapi.enginemanager.IVolumeManager;
import com.obvivio.reportapi.enginemanager.JREMException;
import com.obvivio.repository.file.IRepositoryFile;
import com.obvivio.transientstore.TransientManager;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

public class JremUtil
{
	/**
	 * SimpleDateFormat is not thread-safe, so each thread gets its own formatter. This lets
	 * formatCurrentTime and formatDateTime run concurrently without sharing one instance.
	 */
	private static ThreadLocal<SimpleDateFormat> logTimeFormatter = new ThreadLocal<SimpleDateFormat>() {
		@Override
		protected SimpleDateFormat initialValue() {
			// The time pattern to use in log message.
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
		}
	};
	protected static Logger	logger	= Logger.getLogger(JremUtil.class.getName());
	
	/**
	 * Generate the prefix name of default conversion option
	 * 
	 * @param formatType
	 * @param subType
	 * @param optionName
	 * @return	the prefix name
	 */
	public static String getConversionOptionUniqueName( FileType formatType,
			String subType, String optionName )
	{
		// For example, subType "A" and optionName "Size" give
		// "$$$AC_CONVERSION_OPTION_<formatType>_A_Size". A null subType or optionName is appended
		// as the text "null".
		return "$$$AC_CONVERSION_OPTION" + "_" + formatType.toString( )
				+ "_" + subType + "_" + optionName;
	}

	/**
	 * Returns the first entry whose name matches case-insensitively. Null entries and entries with
	 * a null name are skipped. The result is null for a null or empty list or when nothing
	 * matches. Every element must be a ReportParameterValue, or the cast throws.
	 */
	public static ReportParameterValue getParameterValueByName( String name,
			ArrayList paramValueArray )
	{
		ReportParameterValue currentReportParameterValue = null;
		if ( paramValueArray != null && paramValueArray.size( ) > 0 )
		{
			Iterator it = paramValueArray.iterator( );
			while ( it.hasNext( ) )
			{
				currentReportParameterValue = (ReportParameterValue) it.next( );
				if ( currentReportParameterValue != null
						&& currentReportParameterValue.getName( ) != null
						&& currentReportParameterValue.getName( )
								.equalsIgnoreCase( name ) )
				{
					return currentReportParameterValue;
				}
			}
		}

		return null;
	}
	
	/**
	 * Convert the JREM data type to parser data type.
	 * 
	 * @param jremDataType
	 * @return	parser type
	 */
	public static int convertJREMDataTypeToParserDataType( int jremDataType )
	{
		int parserDataType = 0;
	
		switch (jremDataType)
		{
			case ReportParameter.STRING:
				parserDataType = 0;
				break;
	
			case ReportParameter.BOOLEAN:
				parserDataType = 6;
				break;
	
			case ReportParameter.CURRENCY:
				parserDataType = 5;
				break;
	
			case ReportParameter.DATETIME:
				parserDataType = 1;
				break;
	
			case ReportParameter.DOUBLE:
				parserDataType = 2;
				break;
	
			case ReportParameter.INTEGER:
				parserDataType = 4;
				break;
	
			case ReportParameter.DATE:
				parserDataType = 7;
				break;
	
			case ReportParameter.TIME:
				parserDataType = 8;
				break;
	
			// Unknown types fall back to the same code as STRING.
			default:
				parserDataType = 0;
				break;
		}
	
		return parserDataType;
	}
	
	/**
	 * Evaluates the logical path and the version name of the given repository
	 * file with the given locale and updates the file with the results.
	 */
	public static void evaluateRepositoryFile( IRepositoryFile repoFile, Locale locale )
			throws JREMException
	{
		// With no file or an empty logical path, nothing is evaluated, not even the version name.
		if ( repoFile == null || repoFile.getLogicalPath( ) == null
				|| repoFile.getLogicalPath( ).length( ) == 0 )
			return;

		// Get AcLocale object
		String tmpLocale = locale.getLanguage( ) + "_" + locale.getCountry( );
		AcLocale acLoc = LocaleManager.instance( ).getLocale( tmpLocale );

		// Evaluate path
		try
		{
			String result = Evaluator.evaluate( repoFile.getLogicalPath( ),
					acLoc );
			if ( !repoFile.getLogicalPath( ).equals( result ) )
			{
				repoFile.setLogicalPath( result );
			}
			// An expression that evaluates to an empty name is rejected. This JREMException is
			// thrown out directly, since only ParseException and TokenMgrError are caught below.
			if ( repoFile.getLogicalPath( ).length( ) == 0 )
			{
				throw new JREMException( JREMException.JREM_OUTPUT_FILE_NAME_IS_EMPTY, locale );
			}
		}
		catch ( ParseException e )
		{
			throw new JREMException( JREMException.JREM_LOGICAL_PATH_PARSE_ERROR,
					repoFile.getLogicalPath( ), e.getLocalizedMessage( ), e,
					locale );
		}
		catch ( TokenMgrError e )
		{
			// do not throw an exception when the error happens, use the input
			// logical path directly
			logger.log( Level.WARNING,
					"Error occurs when parsing the logical path \"{0}\". Our parser only support limited pattern, and it will be handled as plain text.",
					repoFile.getLogicalPath( ) );
		}

		// Evaluate version
		String versionName = null;
		// Unlike the logical path, a TokenMgrError here is raised as a JREMException. A null or
		// empty version name is left untouched.
		try
		{
			versionName = repoFile.getVersionName( );
			if ( versionName != null && versionName.length( ) > 0 )
			{
				versionName = Evaluator.evaluate( versionName, acLoc );
				repoFile.setVersionName(versionName);
			}
		}
		catch ( ParseException e )
		{
			throw new JREMException( JREMException.JREM_VERSION_NAME_PARSE_ERROR,
					versionName, e.getLocalizedMessage( ), e, locale );
		}
		catch ( TokenMgrError e )
		{
			throw new JREMException( JREMException.JREM_VERSION_NAME_PARSE_ERROR,
					versionName, e.getLocalizedMessage( ), e, locale );
		}
	}

	/**
	 * Convert the comma separated string to a list
	 * 
	 * @param commaString
	 *            comma separated string
	 * @return the list
	 */
	public static List<String> convertCommaSepStringToList(String commaString)
	{
		// A null or empty input gives null, not an empty list.
		if ( commaString == null || commaString.length( ) <= 0 )
		{
			return null;
		}
		List<String> ret = new ArrayList<String>( );
		int indexCur = 0;
		int indexNext;
		// Empty fields are kept and nothing is trimmed: "a,,b" gives ["a", "", "b"] and ",a" gives
		// ["", "a"]. A trailing comma adds no final element: "a,b," gives ["a", "b"].
		while ( indexCur < commaString.length( ) )
		{
			indexNext = commaString.indexOf( ',', indexCur );
			if ( indexNext == -1 )
			{
				ret.add( commaString.substring( indexCur ) );
				// Moving past the end stops the loop after the last field.
				indexCur = commaString.length( ) + 1;
			}
			else
			{
				ret.add( commaString.substring( indexCur, indexNext ) );
				indexCur = indexNext + 1;
			}
		}
		return ret;
	}
	
	/**
	 * Convert an array of strings to comma separated string.
	 * 
	 * @param strArray
	 *            the string array
	 * @return comma separated string
	 */
	public static String convertArrayOfStringToCommaSeperatedString(
			String[] strArray )
	{
		// Null elements are skipped without adding a separator, so {"a", null, "b"} gives "a,b".
		// An empty array gives "". Commas inside elements are not escaped, so splitting the result
		// again divides them.
		if ( strArray == null )
		{
			return null;
		}
		StringBuffer sb = new StringBuffer( );
		String separator = "";
	
		for (int i = 0; i < strArray.length; i++)
		{
			if ( strArray[i] != null )
			{
				sb.append( separator ).append( strArray[i] );
			}
			else
			{
				continue;
			}
			separator = ",";
		}
		return sb.toString( );
	}

	////////////////////////////////////////////////////////////////
	//
	// Path Utilities
	//
	////////////////////////////////////////////////////////////////

	/**
	 * Checks if the given path is empty.
	 * 
	 * @param path
	 *            The path to check.
	 * @return True if the path is empty, false otherwise.
	 */
	public static boolean isEmptyPath(String path) {
		return path == null || path.length() == 0;
	}

	/**
	 * Checks if the given path is absolute.
	 * 
	 * @param path
	 *            The path to check.
	 * @return True if the path is absolute, false otherwise.
	 */
	public static boolean isAbsolutePath(String path) {
		// The path must be non-empty. The assert only runs with assertions enabled; otherwise a
		// null path throws NullPointerException.
		assert !isEmptyPath(path);

		// A leading "/" counts as absolute on every platform. File.isAbsolute adds platform forms
		// such as a drive-letter path on Windows.
		if (path.startsWith("/") || new File(path).isAbsolute()) {
			return true;
		}

		return false;
	}

	/**
	 * Checks if the given path is dot relative.
	 * 
	 * <p>
	 * A dot relative path is one which references a location relative to a
	 * another, and which starts with either a <code>"."</code> or
	 * <code>".."</code> as a path segment. For example:
	 * 
	 * <ul>
	 * <li>./controller/controllerResources</li>
	 * <li>../testUsesCases/celltestdata.XLS</li>
	 * </ul>
	 * 
	 * </p>
	 * 
	 * @param path
	 *            The path to check.
	 * @return True if the path is dot relative, false otherwise.
	 */
	public static boolean isDotRelativePath(String path) {
		assert !isEmptyPath(path);

		// Backslashes are normalized first, so ".\x" and "..\x" also count.
		String tmp = path.replace('\\', '/');

		if (tmp.startsWith("./") || tmp.startsWith("../")) {
			return true;
		}

		return false;
	}

	/**
	 * Checks if the given path is app relative.
	 * 
	 * <p>
	 * An app relative path is one which references a location relative to an
	 * application root. For example:
	 * 
	 * <ul>
	 * <li>^/Example Report.xls</li>
	 * <li>^/acadmc347ImportData/examples/mac/importExcelSalesData.rod</li>
	 * </ul>
	 * 
	 * </p>
	 * 
	 * @param path
	 *            The path to check.
	 * @return True if the path is app relative, false otherwise.
	 */
	public static boolean isAppRelativePath(String path) {
		assert !isEmptyPath(path);

		if (path.replace('\\', '/').startsWith("^/")) {
			return true;
		}

		return false;
	}

	/**
	 * Checks is the given path is a '~/' home path, Reporting internal usage.
	 * 
	 * @param path
	 *            the path to check.
	 * @return true if the path is a '~/' home path, <code>false</code>
	 *         otherwise.
	 */
	public static boolean isHomePath(String path) {
		assert !isEmptyPath(path);

		// Only the first two characters are checked, so "~" alone is not a home path.
		if (path.length() >= 2) {
			char c = path.charAt(0);
			char nextC = path.charAt(1);
			if (c == '~' && (nextC == '\\' || nextC == '/')) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Gets the base folder from the given path.
	 * 
	 * <p>
	 * The base folder path is obtained by removing the last '/' character and
	 * all characters to the right of it.
	 * </p>
	 * 
	 * @param path
	 *            The path.
	 * @return The base folder.
	 */
	public static String getBaseFolder(String path) {
		if (isEmptyPath(path)) {
			return null;
		}

		// Only forward slashes are considered, so a path using only backslashes gives null. "/a/b"
		// gives "/a", a trailing slash returns the path unchanged ("/a/" stays "/a/"), and "/x"
		// gives "".
		int index = path.lastIndexOf('/');

		if (index == -1) {
			return null;
		} else if (index == (path.length() - 1)) {
			return path;
		} else {
			return path.substring(0, index);
		}
	}

	/**
	 * Resolve a resource path given a path and a base path. If the path is
	 * relative, then it is resolved with respect to the base path, which is
	 * treated as a folder. If the path is absolute, then the path is returned
	 * unmodified.
	 * 
	 * @param basePath
	 *            A path which represents a folder resource.
	 * @param path
	 *            The path to resolve.
	 * @return The resolved path.
	 */
	public static String resolvePath(String basePath, String path) {
		// The path must be non-empty. An empty base leaves a plain relative path unchanged, while
		// an app relative path is then resolved against "/". For example, base "/apps/x" with
		// "^/r.rod" gives "/apps/x/r.rod", and base "/a/b" with "../c" gives "/a/c".
		if (isAbsolutePath(path) || isHomePath(path)) {
			return path;
		}

		if (isEmptyPath(basePath)) {
			if (!isAppRelativePath(path)) {
				return path;
			}
			basePath = "/"; //$NON-NLS-1$
		}

		// Strip the "^/" prefix of an app relative path
		if (isAppRelativePath(path)) {
			path = path.substring(2);
		}

		return getCanonicalPath(toFolderPath(basePath) + path);
	}

	/**
	 * Resolve a resource path given a path and a base path. If the path is
	 * relative, then it is resolved with respect to the base path. If the path
	 * is absolute, then the path is returned unmodified.
	 * 
	 * @param basePath
	 *            Absolute path of the referencing file.
	 * @param referenceBasePath
	 *            basePath of the first referencing file in a chain of file
	 *            references. Use to resolve '.\' and '.' based relative URLs.
	 * @param path
	 *            The path to resolve.
	 * @return The resolved path.
	 */
	public static String resolveResourcePath(String basePath,
			String referenceBasePath, String path) {
		// The order matters because "^/" paths are checked before the dot relative test. App
		// relative paths always use basePath. Only "./" and "../" paths use referenceBasePath, and
		// all other relative paths use basePath.
		if (isAbsolutePath(path) || isHomePath(path)) {
			return path;
		}

		if (isAppRelativePath(path)) {
			// App relative reference paths are always resolved against the
			// base path.
			String site = basePath;

			if (isEmptyPath(site)) {
				site = "/"; //$NON-NLS-1$
			}

			return resolvePath(site, path);
		}

		// Without a reference base path, the base path is used instead.
		if (referenceBasePath == null) {
			referenceBasePath = basePath;
		}

		// './' and '../' based relative paths are resolved against the
		// reference base path.
		if (JremUtil.isDotRelativePath(path)) {
			return resolvePath(referenceBasePath, path);
		}

		// Other relative paths are resolved against the base path.
		return resolvePath(basePath, path);
	}

	/**
	 * Resolve a path given a path and a base path. If the path is relative,
	 * then it is resolved with respect to the reference base path (or the
	 * base path if there is none). If the path is absolute, then the path is
	 * returned unmodified.
	 * 
	 * @param basePath
	 *            A path which represents a folder resource.
	 * @param referenceBasePath
	 *            A base path which represents the base from which a relative
	 *            path name should be resolved.
	 * @param path
	 *            The path to resolve.
	 * @return The resolved path.
	 */
	public static String resolvePath(String basePath,
			String referenceBasePath, String path) {
		// Unlike resolveResourcePath, every relative path that is not app relative resolves
		// against referenceBasePath, falling back to basePath only when it is null.
		if (isAbsolutePath(path) || isHomePath(path)) {
			return path;
		}

		if (isAppRelativePath(path)) {
			String site = basePath;

			if (isEmptyPath(site)) {
				site = "/"; //$NON-NLS-1$
			}

			return resolvePath(site, path);
		}

		if (referenceBasePath == null) {
			referenceBasePath = basePath;
		}

		return resolvePath(referenceBasePath, path);
	}

	/**
	 * Converts the given path to a folder path by appending a forward slash
	 * suffix if required.
	 * 
	 * @param path
	 *            A path.
	 * @return The path, normalized to a folder path.
	 */
	public static String toFolderPath(String path) {
		// Either slash counts as a trailing separator: "a" becomes "a/", while "a\" is returned
		// unchanged.
		assert !isEmptyPath(path);

		char c = path.charAt(path.length() - 1);

		if (c != '/' && c != '\\') {
			return path + '/';
		}

		return path;
	}

	/**
	 * Gets the application path for the given path and application folder.
	 * 
	 * @param path
	 *            The path.
	 * @param appFolder
	 *            The application folder for a resource.
	 * @return The application path that represents the application in which the
	 *         resource is found, or <code>null</code> if there is none.
	 */
	public static String getAppPath(String path, String appFolder)
	{
		// Returns the app folder plus the first segment below it. For example, "/apps/sales/r.rod"
		// with app folder "/apps" gives "/apps/sales/". A file directly in the app folder, such as
		// "/apps/r.rod", gives null. The prefix test is purely textual, on canonical forms.
		if ( isEmptyPath( path ) || isEmptyPath( appFolder ) )
		{
			return null;
		}

		String normAppFolder = getCanonicalPath( toFolderPath( appFolder ) );
		String normPath = getCanonicalPath( path );

		if ( normPath.startsWith( normAppFolder ) )
		{
			int startIndex = normAppFolder.length( );
			int endIndex = normPath.indexOf( '/', startIndex );

			if ( endIndex != -1 )
			{
				return normPath.substring( 0, endIndex + 1 );
			}
		}

		return null;
	}

	/**
	 * get cannonical path from a path, this method does not check to
	 * see if the path is absolute, of relative.
	 * 
	 * <p>
	 * This is used internally in process like {@link #resolvePath}.
	 * </p>
	 * 
	 * <p>
	 * <b>Note</b> this is different from {@link URI#normalize()}. This will
	 * prevent converting a relative path to its absolute path.
	 * </p>
	 * 
	 * @see URI#normalize()
	 * @param path
	 * @return the canonical path
	 */
	public static String getCanonicalPath(String path) {
		assert !isEmptyPath(path);

		String newPath = path.replace('\\', '/');
		String mark = null;

		// A leading "./" or "~/" is removed so URI normalization cannot drop or alter it, and it
		// is put back afterwards. For example, "./a/../b" becomes "./b".
		if (newPath.startsWith("./") || newPath.startsWith("~/")) {
			mark = newPath.substring(0, 2);
			newPath = newPath.substring(2);
		}

		// use URI normalize logic as the first pass
		try {
			URI uri = new URI(newPath);
			uri = uri.normalize();
			newPath = uri.toString();
		} catch (URISyntaxException e) {
			// Paths that URI rejects, such as ones containing spaces, come back with only
			// backslashes converted and no normalization.
			return path.replace('\\', '/');
		}

		// special case for two marks: ./ and ~/
		if (mark != null) {
			// A "./" mark is not re-added when the result already starts with "./" or "../", so
			// "./../x" gives "../x". A "~/" mark is always re-added.
			if ("./".equals(mark)
					&& (newPath.startsWith("./") || newPath
							.startsWith("../"))) {
				return newPath;
			}

			return mark + newPath;
		}

		return newPath;
	}

	/**
	 * Construct transient store key with given transient file information.
	 * 
	 * <p>
	 * The key is constructed differently based on the different resource type.
	 * </p>
	 * <ul>
	 * <li>Use given transient file name as key for transient file type
	 * resource.</li>
	 * <ul>
	 * <li>e.g.
	 * {@code ${javax.tmp}/jy.tmp;${hash code}:${xml timestamp}}
	 * This is the data cube generate by EJBBridge.</li>
	 * <li>e.g. {@code /reports/image.jpg;0:236} This is an uploaded file</li>
	 * <li>e.g. {@code /reports/file.Rod;4:236} This is an upload task file. </li>
	 * </ul>
	 * <li>Use given resource id and type name as key for artifacts type
	 * resource.</li>
	 * <ul>
	 * <li>e.g. com.accucorp.gbid:8b8b9f753b/f7773c8bea </li>
	 * <li>e.g. JRESXLessArtifact:9b2e26eb25/f7773c8ee2 </li>
	 * </ul>
	 * <li>Combine the resource type, file name, timestamp and tenant id to
	 * generate the key for repository file type resource</li>
	 * </ul>
	 * 
	 * @param resourceId
	 *            The resource id for the object.
	 * @param fileName
	 *            The file name of the resource.
	 * @param timestamp
	 *            The time stamp of the resource.
	 * @param tenantID
	 *            The tenant id of the resource
	 * @param resourceType
	 *            The name of the resource type.
	 * @return transient store key.
	 */
	public static String constructKey(String resourceId, String fileName,
			long timestamp, Long tenantID, String resourceType) {
		// process transient file, specifically the JY file
		if (fileName != null
				&& TransientManager.isTransientFile(fileName)) {
			// The checks run in order. A transient file name wins, then an artifact key needs both
			// resourceId and resourceType to be non-empty, and only then is a repository key
			// built.
			return fileName;
		}

		// process artifact type resource which has only 2 keys
		if (resourceId != null && resourceId.length() > 0
				&& resourceType != null && resourceType.length() > 0) {
			return (resourceType + ":" + resourceId); //$NON-NLS-1$
		}

		// process repository file types which has file name and timestamp
		final String DELIMITER = ";"; //$NON-NLS-1$

		// This branch needs a non-null fileName. For example, type "T", file "/r/a.rod", timestamp
		// 236 and tenant 4 give "T_/r/a.rod;236:4". With no type and no tenant the key is
		// "/r/a.rod;236".
		String key = fileName;
		if (resourceType != null) {
			key = resourceType.concat("_").concat(fileName); //$NON-NLS-1$
		}


		key = key.concat(DELIMITER + Long.toString(timestamp));

		if (tenantID != null) {
			key = key.concat(":" + Long.toString(tenantID)); //$NON-NLS-1$
		}

		return key;
	}
	
	public static String getWorkingFolder( ISessionInfo sessionInfo )
	{
		// sessionInfo must be non-null. A non-empty folder is made canonical and given a trailing
		// slash, while null or empty is returned as is.
		String workingFolder = sessionInfo.getWorkingFolder( );

		if ( JremUtil.isEmptyPath( workingFolder) == false )
		{
			workingFolder = JremUtil.getCanonicalPath( workingFolder );
		}

		if ( JremUtil.isEmptyPath( workingFolder ) == false )
		{
			workingFolder = JremUtil.toFolderPath( workingFolder );
		}
	
		return workingFolder;
	}
	
	public static String getAppPath( IVolumeManager volumeManager,
			ISessionInfo sessionInfo, String repositoryPath )
	{
		// The session's app path wins. The volume manager is consulted only when the session has
		// none and repositoryPath is non-empty, and the result can still be null or empty.
		String appPath = sessionInfo.getAppPath( );

		if ( JremUtil.isEmptyPath( appPath ) && JremUtil.isEmptyPath( repositoryPath ) == false)
		{
			String volumePath = volumeManager.getVolumeAppPath( sessionInfo );

			if ( JremUtil.isEmptyPath( volumePath ) == false)
			{
				appPath = JremUtil.getAppPath( repositoryPath, volumePath );
			}
		}

		return appPath;
	}
	
	/**
	 * Get formatted current time for log message.
	 * 
	 * @return the formatted current time
	 */
	public static String formatCurrentTime()
	{
		return logTimeFormatter.get().format( new Date( ) );
	}

	
	public static String formatDateTime(Date currentTime ) {
		return logTimeFormatter.get().format( currentTime );

	}
	
	/**
	 * Log the time for the start of the task and return the start time.
	 * 
	 * @param logger the logger used for log
	 * @param task the name of start task 
	 * @param requestID the requestID of the task
	 * @return the start time of the task
	 */
	public static long startTimer( Logger logger, String task, String requestID )
	{
		String startInfo = "Start processing " + task + ". SoapRequestID: {0}";
	
		// Get the method name info to logp message
		final StackTraceElement[] stackTrace = new Throwable( ).getStackTrace( );
		// Frame 1 is the method that called this one, so the log record names the caller rather
		// than JremUtil. Calling through a wrapper would name the wrapper instead.
		final StackTraceElement callerFrame = stackTrace[1];
		
		logger.logp( Level.INFO, callerFrame.getClassName( ),
				callerFrame.getMethodName( ), startInfo, requestID );
		
		// Wall-clock milliseconds, meant to be passed back to endTimer as startTime.
		return System.currentTimeMillis( );
	}

	/**
	 * Log the time for the end of the task and compute the total processing time for the task
	 * 
	 * @param logger the logger used for log
	 * @param task the name of start task 
	 * @param requestID the requestID of the task
	 * @param startTime the start time of the task
	 */
	public static void endTimer( Logger logger, String task, String requestID,
			long startTime )
	{
		long totTime = System.currentTimeMillis( ) - startTime;
		String endInfo = "End processing " + task
				+ ". SoapRequestID: {0} Duration(ms): {1}";
	
		// Get the method name info to logp message
		final StackTraceElement[] stackTrace = new Throwable( ).getStackTrace( );
		final StackTraceElement callerFrame = stackTrace[1];

		logger.logp( Level.INFO, callerFrame.getClassName( ),
				callerFrame.getMethodName( ), endInfo, new Object[] { requestID,
						totTime } ); //$NON-NLS-1$
	}
	
	/**
	 * Output the log message to the logger with the current time
	 * 
	 * @param message the description of the log message
	 */
	public static void logTimeOfTask( String message )
	{
		StringBuilder logTaskInfo = new StringBuilder( message ); 
		logTaskInfo.append( " Time: " ).append( formatCurrentTime( ) );
		logger.log( Level.INFO, logTaskInfo.toString( ) );
	}

	/**
	 * Check the given fileName is a propertie file, for now simply check whether the file name ends with
	 * specified extension
	 * 
	 * @param fileName
	 * @return true if the file name ends with ".properties"
	 */
	public static boolean isPropertieFile(String fileName)
	{
		// A null name throws NullPointerException, and the match is case-sensitive.
		return fileName.endsWith( ".properties" );
	}

}
