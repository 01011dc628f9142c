package com.obvivio.reportapi.enginemanager;

import com.obvivio.common.util.FileType;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.SoftReference;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.logging.Logger;

/**
 * A pool for storing classloaders.
 *
 * 
 */
public class ClassLoaderPool
{
	/**
	 * Shared by all pools; log lines name the volume and file type being built or dropped.
	 */
	public static Logger logger = Logger.getLogger(ClassLoaderPool.class.getName());

	private Map classLoaderPool = null;
	private ReferenceQueue refQue = null;

	private IVolumeManager classpathManager = null;
	
	/**
	 * Contructor.
	 * @param initialCapacity
	 * @param cpMgr
	 */
	ClassLoaderPool(int initialCapacity, IVolumeManager cpMgr)
	{
		// Keys are "VOLUME" for a volume loader or "VOLUME:FILETYPE" for a file-type loader, both
		// upper-case. The map is wrapped as synchronized because several threads fetch loaders at
		// once.
		this.classLoaderPool = Collections.synchronizedMap(new HashMap(initialCapacity));
		
		this.refQue = new ReferenceQueue();
		
		this.classpathManager = cpMgr;
	}
	
	/**
	 * Adds ClassLoader into the pool.
	 * @param key
	 * @param loader
	 */
	private void addSoftRefernce(String key, URLClassLoader loader)
	{
		// A soft reference lets the garbage collector reclaim an idle loader; a cleared reference
		// is rebuilt on the next lookup.
		SoftReference ref = new SoftReference(loader, this.refQue);
		
		// A null loader is stored too, wrapped in a reference that yields null, so the next lookup
		// tries to build it again.
		this.classLoaderPool.put(key.toUpperCase(), ref);
	}

	/**
	 * Invalidate ClassLoader of some volume in the pool.
	 * @param volName
	 */
	public void invalidateVolumeCL(String volName)
	{
	    logger.finest("Invalidate class loader for volume: " + volName);
		// Iterating a synchronized map needs the map's own lock, or a concurrent put can break the
		// iterator.
		synchronized (this.classLoaderPool)
		{
			Iterator iter = this.classLoaderPool.entrySet().iterator();
			
			while (iter.hasNext())
			{
				Map.Entry entry = (Map.Entry) iter.next();
				
				String key = (String) entry.getKey();
				
				// The ":" suffix limits the match to this volume. "Sales" drops "SALES" and
				// "SALES:RPT" but keeps "SALESX".
				if (key.equals(volName.toUpperCase()) || key.startsWith(volName.toUpperCase() + ":"))
					iter.remove();
			}
		}
	}
	
	/**
	 * Invalidate ClassLoader of some file type in the pool.
	 * @param volName
	 * @param fileType
	 */
	public void invalidateFileTypeCL(String volName, String fileType)
	{
	    logger.finest("Invalidate file type class loader: ");
		String key = composeKey(volName, fileType);
		
		if (key == null)
			return;
		
		this.classLoaderPool.remove(key.toUpperCase());
	}

	/**
	 * Get URL class laoder.
	 * @param volName
	 * @param fileType
	 * @return the URL class laoder.
	 */
	public URLClassLoader getURLClassLoader(String volName, String fileType)
	{
		URLClassLoader loader = null;
		
		logger.finest("enter getURLClassLoader volName=" + volName + " fileType=" + fileType);
		
		String key = composeKey(volName, fileType);
		
		// A null or blank volume name never gets a loader.
		if (key == null)
			return null;
		
		SoftReference ref = null;
		
		if (this.classLoaderPool.containsKey(key))
		{
			ref = (SoftReference) this.classLoaderPool.get(key);
			if (ref == null)
				loader = null;
			else
			{
				loader = (URLClassLoader) ref.get();
				if (loader == null)
				{
					loader = initClassLoader(volName, fileType);
					addSoftRefernce(key, loader);
				}
			}	
		}
		else
		{
			loader = initClassLoader(volName, fileType);
			addSoftRefernce(key, loader);

		}
		
		logger.finest("exit getURLClassLoader");
		
		return loader;
	}
	
	/**
	 * Initialize class loader.
	 * @param volName
	 * @param fileType
	 * @return the URL class loader.
	 */
	private URLClassLoader initClassLoader(String volName, String fileType)
	{
		URL[] cp = null;
		
		if (fileType != null)
		{
			FileType ft = FileType.getFileType(fileType);
			// create class loader for preparing/executing document file using its design file
			if (ft.isReportDocument())
			{
				String designFileType = ft.getDesignFileTypeForDocumentFileType();
				// design file type may not have any specific classpath named .classpath
				if (designFileType != null)
				{
					fileType = designFileType;
				}
			}
		}
		if (composeKey(volName, fileType) == null)
			return null;
		
		// The volume loader becomes the parent of a file-type loader. The inner call passes no
		// file type, so it ends in the volume branch.
		if ((fileType != null) && (fileType.trim().length() != 0))
		{
			URLClassLoader volumeCL = getURLClassLoader(volName, null);
			URLClassLoader fileTypeCL = null;
					
			cp = classpathManager.getFileTypeClassPath(volName, fileType);
						
			if ((cp != null) && (cp.length > 0))
			{
				// With no volume classpath, the parent is the loader of the engine that handles
				// this file type.
				if (volumeCL == null)
				{
					ClassLoader systemCL = ReportEngineManager.getInstance()
							.getReportEngineForFileType(fileType).getClass().getClassLoader();
					fileTypeCL = new URLClassLoader(cp, systemCL);
				}
				else 
				{
					fileTypeCL = new URLClassLoader(cp, volumeCL);
				}
			}
			
			return fileTypeCL;
		}
		else
		{
			cp = classpathManager.getVolumeClassPath(volName.toUpperCase());
					
			if ((cp != null) && (cp.length > 0))
			{
				// Built without an explicit parent, so it delegates to the system class loader.
				return new URLClassLoader(cp);
			}
		}
		
		return null;
	}
	
	/**
	 * Compose the key of volume name and file type.
	 * @param volName
	 * @param fileType
	 * @return the composed key name.
	 */
	private String composeKey(String volName, String fileType)
	{
		if ((volName == null) || (volName.trim().length() == 0))
		{
			return null;
		}
		
		if ((fileType == null) || (fileType.trim().length() == 0))
		{
			return volName.toUpperCase();
		}
		else
		{
			return volName.toUpperCase() + ":" + fileType.toUpperCase();
		}
	}
}
