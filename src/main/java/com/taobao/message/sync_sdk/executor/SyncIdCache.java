/*
 * Remembers up to 500 recently added sync ids so a caller can ask whether an id was seen lately.
 * Once more ids are added, the least recently used are evicted and then report as absent.
 */
package com.taobao.message.sync_sdk.executor;

import android.util.LruCache;

import com.android.alibaba.ip.runtime.IpChange;

public class SyncIdCache {

    public static transient volatile IpChange $ipChange;
    /**
     * Shared marker value: the LruCache serves as a set and rejects null values, so each key maps
     * to this one object.
     */
    private static Object EMPTY_OBJECT = new Object();

    private LruCache<Long, Object> syncIdLruCache=new LruCache<>(500);

    public void addSyncId(long syncId) {
        IpChange $ipChange = SyncIdCache.$ipChange;
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("addSyncId.(J)V", new Object[]{this, new Long(syncId)});
        } else {
            syncIdLruCache.put(syncId,EMPTY_OBJECT);
        }
    }

    public boolean isContainsInCache(long syncId) {
        IpChange $ipChange = SyncIdCache.$ipChange;
        return $ipChange != null ? ((Boolean) $ipChange.ipc$dispatch("isContainsInCache.(J)Z", new Object[]{this, new Long(syncId)})).booleanValue() : syncIdLruCache.get(syncId)!=null;
    }
}
