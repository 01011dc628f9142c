/*
 * Stand-in for the report server's cache module (com.obvivio.common.Cache):
 * an event telling a cache that what it holds has changed.
 */
package com.obvivio.common.Cache;

public interface ICacheEvent
{
}
