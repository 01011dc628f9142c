/*
 * Holds one cached ACL: the key and expiration time go to the base item, and getValue returns the
 * stored list of strings.
 */
package com.obvivio.reportapi.enginemanager.security;

import com.obvivio.common.Cache.LRUCacheItem;

import java.util.List;

public class UserACLCacheItem extends LRUCacheItem{

    private List<String> value;

    public UserACLCacheItem(String key, List<String> value, int expirationTime) {
        super(key, expirationTime);
        this.value = value;
    }

    @Override
    public List<String> getValue() {
        return value;
    }

}
