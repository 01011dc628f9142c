/*
 * Keeps one process-wide cache of per-user ACL string lists, keyed by a client SID paired with an
 * object id. initializeUserACLCacheManager must run before getInstance, which returns null until
 * then; later initialize calls return the existing instance and ignore their argument. Lookups,
 * adds and removals all build the same key, so an entry is found only under the same pair of ids.
 */
package com.obvivio.reportapi.enginemanager.security;

import java.util.List;

public class UserACLCacheManager
{
    private static UserACLCacheManager instance = null;
    private UserACLCache aclCache = null;
    private int aclCacheExpiresInSeconds = 3600;

    private UserACLCacheManager(int aclCacheExpiresInSeconds)
    {
        super();
        this.aclCacheExpiresInSeconds = aclCacheExpiresInSeconds;
        aclCache = new UserACLCache("UserACLCache" );
    }

    synchronized public static UserACLCacheManager initializeUserACLCacheManager (int aclCacheExpiresInSeconds)
    {
        if(instance == null)
        {
               instance = new   UserACLCacheManager(aclCacheExpiresInSeconds);
        }

        return instance;

    }

    public static UserACLCacheManager getInstance()
    {
        return instance;
    }

    public List<String> getUserACL(String popId,String clientSid)
    {
        List<String> aclList = null;
         String sKey = getUserACLKey(popId,clientSid);
         // Returns null when no item exists for the key, so callers cannot tell a miss from a
         // cached null list.
         UserACLCacheItem item = (UserACLCacheItem)aclCache.get(sKey);
          if( item != null )
          {
              aclList = (List<String>) item.getValue();
          }

          return aclList;

    }

    public void removeUserACL(String popId, String clientSid)
    {
         String aclKey = getUserACLKey(popId,clientSid);
         aclCache.remove(aclKey);
    }

    public void addUserACLToCache(String objectId, String clientSid, List<String> acl)
    {

         String userAclKey = getUserACLKey(objectId,clientSid);
         UserACLCacheItem item = new UserACLCacheItem(userAclKey,acl,aclCacheExpiresInSeconds);
          aclCache.addItem(item);
    }

    public void updateUserACLCache( String objectId, String clientSid, List<String> acl)
    {
        if(objectId != null)
        {
            // Removing first drops any older entry for this key before the new item is stored; a
            // null objectId makes the whole update do nothing.
            removeUserACL(objectId,clientSid );
            addUserACLToCache(objectId,clientSid, acl);
        }
    }

    //the key is the clientSid and the objectId, joined as "clientSid:objectId"
    private String getUserACLKey(String objectId, String clientSid)
    {
        // For clientSid "c1" and objectId "o9" the key is "c1:o9"; a null part is appended as the
        // text "null".
        StringBuffer sb = new StringBuffer();
        sb.append(clientSid);
        sb.append(":");
        sb.append(objectId);
        return sb.toString();
    }

    public void shutdown()
    {
        aclCache.shutDown();
    }


}
