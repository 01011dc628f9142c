/*
 * Stand-in for the report server's repository module (com.obvivio.repository):
 * an error of the repository.
 */
package com.obvivio.repository;

public class RepositoryException extends Exception
{
	private static final long serialVersionUID = 1L;

	public RepositoryException( String message )
	{
		super( message );
	}

	public RepositoryException( String message, Throwable cause )
	{
		super( message, cause );
	}
}
