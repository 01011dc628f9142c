package com.obvivio.reportapi.engine;

/**
 * Class holding various context specific data required by ReportEngine 
 */
public class ExecutionContext {
	// Values are held per thread
	static ThreadLocal<String> volumeName = new ThreadLocal<String>();
	/**
	 * Each value is visible only to the thread that set it. Other threads see null until they set
	 * their own.
	 */
	static ThreadLocal<String> authID = new ThreadLocal<String>();
	static ThreadLocal<String> workingFolder = new ThreadLocal<String>();

	/**
	 * Store volumeName
	 * 
	 * @param value
	 *            The volume name to set.
	 */
	public static void setVolumeName(String value) {
		volumeName.set(value);
	}
	/**
	 * Returns volumeName
	 * 
	 * @return The volume name
	 */
	public static String getVolumeName() {
		return volumeName.get();
	}

	/**
	 * Store authID
	 * 
	 * @param value
	 *            The auth ID to set.
	 */
	public static void setAuthID(String value) {
		authID.set(value);
	}
	/**
	 * Returns authID
	 * 
	 * @return The auth ID
	 */
	public static String getAuthID() {
		return authID.get();
	}

	/**
	 * Store workingFolder
	 * 
	 * @param value
	 *            The working folder to set.
	 */
	public static void setWorkingFolder(String value) {
		workingFolder.set(value);
	}
	/**
	 * Returns workingFolder
	 * 
	 * @return The working folder
	 */
	public static String getWorkingFolder() {
		return workingFolder.get();
	}

	/**
	 * Clears the values of the current thread only. Without this, a reused pooled thread would
	 * carry the previous task's volume, auth ID and working folder into the next task.
	 */
	public static void resetAll(){
		volumeName.set(null);
		authID.set(null);
		workingFolder.set(null);
	}
}
