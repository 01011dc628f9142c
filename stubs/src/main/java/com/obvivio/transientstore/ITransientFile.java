/*
 * Stand-in for the report server's transient store (com.obvivio.transientstore):
 * a transient file, kept while tasks hold references to it.
 */
package com.obvivio.transientstore;

public interface ITransientFile extends ITransientItem
{
	void addReference( );

	void removeReference( );

	int getReferenceCount( );
}
