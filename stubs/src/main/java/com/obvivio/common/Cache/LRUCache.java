/*
 * Stand-in for the report server's cache module (com.obvivio.common.Cache):
 * a named least-recently-used cache of LRUCacheItems that drops expired items.
 */
package com.obvivio.common.Cache;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

public class LRUCache
{
	private static final int DEFAULT_CAPACITY = 1000;

	protected int maxExpirationTime = 0;
	protected int minExpirationTime = Integer.MAX_VALUE;

	private final String name;
	private final Map<String, LRUCacheItem> items = new LinkedHashMap<String, LRUCacheItem>( 16, 0.75f, true )
	{
		private static final long serialVersionUID = 1L;

		protected boolean removeEldestEntry( Map.Entry<String, LRUCacheItem> eldest )
		{
			return size( ) > DEFAULT_CAPACITY;
		}
	};

	public LRUCache( String name )
	{
		this.name = name;
	}

	public synchronized void put( LRUCacheItem item )
	{
		items.put( item.getKey( ), item );
	}

	/**
	 * @return the item, marked as used, or null when absent or expired
	 */
	public synchronized LRUCacheItem get( String key )
	{
		LRUCacheItem item = items.get( key );
		if ( item != null && item.isExpired( ) )
		{
			items.remove( key );
			return null;
		}
		return item;
	}

	public synchronized void remove( String key )
	{
		items.remove( key );
	}

	public synchronized void purge( )
	{
		items.clear( );
	}

	public void shutDown( )
	{
		purge( );
	}

	/**
	 * Tells the cache that what it holds has changed.
	 */
	public void onCacheEvent( ICacheEvent e ) throws IOException
	{
		handleCacheEvent( e );
	}

	protected void handleCacheEvent( ICacheEvent e ) throws IOException
	{
	}
}
