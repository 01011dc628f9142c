/*
 * Stand-in for the report server's repository module (com.obvivio.repository.file):
 * an error about a repository file.
 */
package com.obvivio.repository.file;

import com.obvivio.repository.RepositoryException;

public class RepositoryFileException extends RepositoryException
{
	private static final long serialVersionUID = 1L;

	public RepositoryFileException( String message )
	{
		super( message );
	}

	public RepositoryFileException( String message, Throwable cause )
	{
		super( message, cause );
	}
}
