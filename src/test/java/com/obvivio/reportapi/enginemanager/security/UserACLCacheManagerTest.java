/*
 * Checks in one ordered test that the ACL cache singleton keys each list by object and client
 * together, replaces and removes entries, loses an entry once the wait has passed, and holds
 * nothing after shutdown.
 */
package com.obvivio.reportapi.enginemanager.security;

import java.util.Arrays;

import org.junit.Test;

import static org.junit.Assert.*;

public class UserACLCacheManagerTest
{
	@Test
	public void aclsAreCachedPerObjectAndClientUntilTheyExpire( ) throws Exception
	{
		UserACLCacheManager cache = UserACLCacheManager.initializeUserACLCacheManager( 1 );
		assertSame( cache, UserACLCacheManager.getInstance( ) );

		cache.addUserACLToCache( "report1", "client1", Arrays.asList( "sales" ) );
		assertEquals( Arrays.asList( "sales" ), cache.getUserACL( "report1", "client1" ) );
		// A hit needs both keys to match: another client for the same object, or the same client
		// for another object, gives null.
		assertNull( cache.getUserACL( "report1", "client2" ) );
		assertNull( cache.getUserACL( "report2", "client1" ) );

		cache.updateUserACLCache( "report1", "client1", Arrays.asList( "admin" ) );
		assertEquals( Arrays.asList( "admin" ), cache.getUserACL( "report1", "client1" ) );
		cache.removeUserACL( "report1", "client1" );
		assertNull( cache.getUserACL( "report1", "client1" ) );

		cache.addUserACLToCache( "report1", "client1", Arrays.asList( "sales" ) );
		// Only this wait makes the next lookup miss, so it must outlast the lifetime the cache
		// gives entries.
		Thread.sleep( 1100 );
		assertNull( cache.getUserACL( "report1", "client1" ) );

		cache.addUserACLToCache( "report1", "client1", Arrays.asList( "sales" ) );
		cache.shutdown( );
		assertNull( cache.getUserACL( "report1", "client1" ) );
	}
}
