/*
 * Stand-in for the report server's cache module (com.obvivio.common.Cache):
 * an entry of an LRUCache, valid for its expiration time.
 */
package com.obvivio.common.Cache;

public class LRUCacheItem
{
	private final String key;
	private final int expirationTime;
	private final long createdAt = System.currentTimeMillis( );

	/**
	 * @param expirationTime seconds the item stays valid
	 */
	public LRUCacheItem( String key, int expirationTime )
	{
		this.key = key;
		this.expirationTime = expirationTime;
	}

	public String getKey( )
	{
		return key;
	}

	/**
	 * @return the cached value; subclasses hold it
	 */
	public Object getValue( )
	{
		return null;
	}

	public int getExpirationTime( )
	{
		return expirationTime;
	}

	boolean isExpired( )
	{
		return System.currentTimeMillis( ) - createdAt > expirationTime * 1000L;
	}
}
