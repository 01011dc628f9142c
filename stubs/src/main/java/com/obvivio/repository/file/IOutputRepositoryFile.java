/*
 * Stand-in for the report server's repository module (com.obvivio.repository.file):
 * a repository file a task writes.
 */
package com.obvivio.repository.file;

public interface IOutputRepositoryFile extends IRepositoryFile
{
	/**
	 * @return the path of the file on this machine
	 */
	String getPhysicalFilePath( ) throws RepositoryFileException;
}
