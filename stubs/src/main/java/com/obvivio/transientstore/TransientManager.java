/*
 * Stand-in for the report server's transient store (com.obvivio.transientstore):
 * a folder (system property "transientstore.folder", default under java.io.tmpdir)
 * holding transient files, named with the TRANSIENT_PREFIX, and workspaces.
 */
package com.obvivio.transientstore;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class TransientManager
{
	/** the prefix of the names of transient files */
	public static final String TRANSIENT_PREFIX = "$$$Transient/";

	private static final TransientManager instance = new TransientManager( );

	private final File folder = new File( System.getProperty( "transientstore.folder",
			System.getProperty( "java.io.tmpdir" ) + "/jrem-transient" ) );
	private final Map<String, ITransientFile> files = new ConcurrentHashMap<String, ITransientFile>( );

	private final IWorkspace noExpiration = new IWorkspace( ) {

		public String getPhysicalPath( )
		{
			File workspace = new File( folder, "workspace" );
			workspace.mkdirs( );
			return workspace.getPath( );
		}

		public void expireIn( int seconds )
		{
			// never expires
		}
	};

	public static TransientManager getInstance( )
	{
		return instance;
	}

	public static boolean isTransientFile( String name )
	{
		return name != null && name.startsWith( TRANSIENT_PREFIX );
	}

	/**
	 * @return the folder a transient file of that name lives in
	 */
	public File getFile( String name )
	{
		return new File( folder, name.substring( TRANSIENT_PREFIX.length( ) ) );
	}

	/**
	 * @return the transient file of that name, the same object on each call,
	 *         or null when there is no such file
	 */
	public ITransientItem getTransientItem( String name )
	{
		if ( !isTransientFile( name ) || !getFile( name ).exists( ) )
			return null;
		ITransientFile file = files.get( name );
		if ( file == null )
		{
			files.putIfAbsent( name, new TransientFile( ) );
			file = files.get( name );
		}
		return file;
	}

	public IWorkspace getWorkspaceNoExpiration( )
	{
		return noExpiration;
	}

	private static class TransientFile implements ITransientFile
	{
		private final AtomicInteger references = new AtomicInteger( );

		public void addReference( )
		{
			references.incrementAndGet( );
		}

		public void removeReference( )
		{
			references.decrementAndGet( );
		}

		public int getReferenceCount( )
		{
			return references.get( );
		}
	}
}
