package com.obvivio.reportapi.engine;

import java.io.OutputStream;

/**
 * An interface for task that may produce binary stream output.
 *
 */
public interface IStreamOutputTask extends ITask {

	/**
	 * Specifies the output stream.
	 */
	public void setOutputStream(OutputStream os);
	
	/**
	 * Specifies the output stream.  Note that if autoClose is TRUE,
	 * output stream will be closed after task execution; otherwise,
	 * caller is responsible for closing output stream.
	 */
	public void setOutputStream(OutputStream os, boolean autoClose);
}
