/*
 * Stand-in for the report server's repository module (com.obvivio.repository.file):
 * a repository item that is not a valid file.
 */
package com.obvivio.repository.file;

public class RepositoryFileInvalidItemException extends RepositoryFileException
{
	private static final long serialVersionUID = 1L;

	public RepositoryFileInvalidItemException( String message )
	{
		super( message );
	}

	public RepositoryFileInvalidItemException( String message, Throwable cause )
	{
		super( message, cause );
	}
}
