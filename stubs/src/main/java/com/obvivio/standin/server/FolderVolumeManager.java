/*
 * Stand-in for the report server's volume manager: a volume kept in a folder, where the
 * logical path /a/b.rptdesign is the file <folder>/a/b.rptdesign and a transient name is a
 * file of the transient store. Members no JREM code calls throw UnsupportedOperationException.
 */
package com.obvivio.standin.server;

import com.obvivio.reportapi.engine.IReportGenerationTask;
import com.obvivio.reportapi.engine.ITask;
import com.obvivio.reportapi.engine.JremUtil;
import com.obvivio.reportapi.enginemanager.ISessionInfo;
import com.obvivio.reportapi.enginemanager.IVolumeManager;
import com.obvivio.reportapi.enginemanager.ResourceFileMetaData;
import com.obvivio.repository.RepositoryException;
import com.obvivio.repository.file.IInputRepositoryFile;
import com.obvivio.repository.file.IOutputRepositoryFile;
import com.obvivio.repository.file.IRepositoryFile;
import com.obvivio.transientstore.TransientManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class FolderVolumeManager implements IVolumeManager
{
	/** the application folder of the volume */
	private static final String APP_PATH = "/Applications";

	private final File folder;

	public FolderVolumeManager( File folder )
	{
		this.folder = folder;
	}

	private File toPhysicalFile( String logicalPath )
	{
		if ( TransientManager.isTransientFile( logicalPath ) )
			return TransientManager.getInstance( ).getFile( logicalPath );
		return new File( folder, logicalPath );
	}

	public IInputRepositoryFile getRepositoryFile( String objectId, ISessionInfo session )
	{
		return new FolderRepositoryFile( objectId, toPhysicalFile( objectId ) );
	}

	public ResourceFileMetaData getPhysicalPath( ISessionInfo session, String objId )
	{
		return new ResourceFileMetaData( toPhysicalFile( objId ).getAbsolutePath( ), objId, 0 );
	}

	public IOutputRepositoryFile createRepositoryFile( String name, ISessionInfo session )
	{
		File file = toPhysicalFile( name );
		file.getParentFile( ).mkdirs( );
		return new FolderRepositoryFile( name, file );
	}

	public IOutputRepositoryFile renameRepositoryFile( IOutputRepositoryFile file, String name,
			ITask task ) throws RepositoryException
	{
		File target = toPhysicalFile( name );
		target.getParentFile( ).mkdirs( );
		try
		{
			Files.move( new File( file.getPhysicalFilePath( ) ).toPath( ), target.toPath( ),
					StandardCopyOption.REPLACE_EXISTING );
		}
		catch ( IOException e )
		{
			throw new RepositoryException( "Cannot rename " + file.getLogicalPath( ) + " to " + name, e );
		}
		FolderRepositoryFile renamed = new FolderRepositoryFile( name, target );
		renamed.setVersionName( file.getVersionName( ) );
		return renamed;
	}

	public void registerBurstRepositoryFile( IOutputRepositoryFile file, IReportGenerationTask task )
	{
		// a file of the folder is registered by being there
	}

	public String getVolumeAppPath( ISessionInfo session )
	{
		return APP_PATH;
	}

	/**
	 * @return the roles of the user, from the line "user=role,role" of roles.properties in the volume
	 */
	public List<String> getUserRoles( String user, ISessionInfo session )
	{
		Properties roles = new Properties( );
		File file = new File( folder, "roles.properties" );
		if ( file.exists( ) )
		{
			try
			{
				InputStream in = new FileInputStream( file );
				try
				{
					roles.load( in );
				}
				finally
				{
					in.close( );
				}
			}
			catch ( IOException e )
			{
				throw new IllegalStateException( "Cannot read " + file, e );
			}
		}
		return JremUtil.convertCommaSepStringToList( roles.getProperty( user ) );
	}

	public URL[] getVolumeClassPath( String volumeName )
	{
		return getClassPath( new File( folder, "classpath" ) );
	}

	public URL[] getFileTypeClassPath( String volumeName, String fileType )
	{
		return getClassPath( new File( folder, "classpath/" + fileType.toUpperCase( ) ) );
	}

	// the folder and its jars, null when it holds no jar
	private static URL[] getClassPath( File classPath )
	{
		if ( !classPath.isDirectory( ) )
			return null;
		List<URL> urls = new ArrayList<URL>( );
		try
		{
			for ( File file : classPath.listFiles( ) )
			{
				if ( file.getName( ).toLowerCase( ).endsWith( ".jar" ) )
					urls.add( file.toURI( ).toURL( ) );
			}
			if ( urls.isEmpty( ) )
				return null;
			urls.add( 0, classPath.toURI( ).toURL( ) );
		}
		catch ( MalformedURLException e )
		{
			throw new IllegalStateException( e );
		}
		return urls.toArray( new URL[0] );
	}

	// what no JREM code calls

	public String getVolumeReourcePath( ISessionInfo session )
	{
		throw new UnsupportedOperationException( );
	}

	public boolean isResourcePathLogical( ISessionInfo session )
	{
		throw new UnsupportedOperationException( );
	}

	public ResourceFileMetaData getPhysicalPath( ISessionInfo session, String fileType, String id,
			String ownerName )
	{
		throw new UnsupportedOperationException( );
	}

	public void registerRepositoryFile( IOutputRepositoryFile file, boolean isRegister,
			ISessionInfo session )
	{
		throw new UnsupportedOperationException( );
	}

	public String getBIRTResourcePath( )
	{
		throw new UnsupportedOperationException( );
	}

	public String getBIRTScriptLibPath( )
	{
		throw new UnsupportedOperationException( );
	}

	public String getBIRTResourcePath( ISessionInfo session )
	{
		throw new UnsupportedOperationException( );
	}

	public void getFilesPermission( ISessionInfo session, ArrayList<ResourceFileMetaData> files )
	{
		throw new UnsupportedOperationException( );
	}

	public String getDataMartFolder( ISessionInfo session )
	{
		throw new UnsupportedOperationException( );
	}

	public void inheritACLFromContainingFolder( String objId, ISessionInfo sessionInfo )
	{
		throw new UnsupportedOperationException( );
	}

	public IInputRepositoryFile getDatamartDesignFile( String objectId, ISessionInfo session )
	{
		throw new UnsupportedOperationException( );
	}

	public IInputRepositoryFile getDatamartDataFile( String objectId, ISessionInfo session,
			boolean forceRefresh, int version )
	{
		throw new UnsupportedOperationException( );
	}

	public IRepositoryFile[] getFolderContents( String folderId, String fileType, ISessionInfo session )
	{
		throw new UnsupportedOperationException( );
	}

	public String getIPortalURL( String volumeName )
	{
		throw new UnsupportedOperationException( );
	}
}
