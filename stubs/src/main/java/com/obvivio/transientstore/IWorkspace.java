/*
 * Stand-in for the report server's transient store (com.obvivio.transientstore):
 * a working folder in the transient store.
 */
package com.obvivio.transientstore;

public interface IWorkspace
{
	/**
	 * @return the folder of the workspace
	 */
	String getPhysicalPath( );

	/**
	 * Removes the workspace after that many seconds, 0 = now; a workspace
	 * that never expires ignores it.
	 */
	void expireIn( int seconds );
}
