package com.obvivio.reportapi.enginemanager;

/**
 * Maps a JREM error code to the key of its message in the message resource.
 */
public class ErrorItem {
	private int errorCode;
	private String errorMsg;

	/**
	 * The second argument is a message key, not text; getErrorMsg returns it unchanged.
	 */
	public ErrorItem(int errorCode, String msgKey) {
		this.errorCode = errorCode;
		this.errorMsg = msgKey;
	}

	/**
	 * @return the key of the error message in the message resource
	 */
	public String getErrorMsg() {
		return errorMsg;
	}
}
