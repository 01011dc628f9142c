package com.obvivio.reportapi.enginemanager.security;

import com.obvivio.common.Cache.ICacheEvent;
import com.obvivio.common.Cache.LRUCache;

import java.io.IOException;

public class UserACLCache extends LRUCache {

    public UserACLCache(String name) {
        super(name);
    }

    public void addItem(UserACLCacheItem item)
    {
        int expirationTime = item.getExpirationTime();

        //This next block maintains the max and min expiration time for use by other methods
        if(expirationTime > maxExpirationTime)
        {
            maxExpirationTime = expirationTime;
        }
        else
        {
            if(expirationTime < minExpirationTime)
            {
                minExpirationTime = expirationTime;
            }
        }
        // The bounds are updated first, so they already cover this item when it is stored.
        put(item);
    }

    @Override
    protected void handleCacheEvent(ICacheEvent e) throws IOException
    {
        // Any cache event, whatever its type, empties the whole cache instead of dropping a single
        // entry.
        super.purge();//Just purge on any event
    }

}
