/*
 * Stand-in for the report server's repository module (com.obvivio.repository.file):
 * a repository file a task reads.
 */
package com.obvivio.repository.file;

public interface IInputRepositoryFile extends IRepositoryFile
{
}
