/*
 * Registers data maps under increasing numeric ids so that a map can be referred to by a long
 * handle. Ids start at 1, are taken under a lock, and are never reused. The id-to-map table is a
 * concurrent map, so lookups and removals take no lock.
 */
package com.taobao.message.tree.core.sqltree;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class NodeDataManagerImpl implements NodeDataManager {
    private long mNextInstancePtr = 1;
    private Map<Long, Map<String, Object>> mInstanceId2Map = new ConcurrentHashMap<>();

    public static transient volatile IpChange $ipChange;

    @Override // com.taobao.message.tree.core.sqltree.NodeDataManager
    public long registerData(Map<String, Object> data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("registerData.(Ljava/util/Map;)J", new Object[]{this, data})).longValue();
        }
        // A null map is not stored and gets -1, a value no successful registration returns.
        if (data == null) {
            return -1;
        }
        long ptr;
        synchronized (this) {
            ptr = this.mNextInstancePtr;
            this.mNextInstancePtr++;
        }
        this.mInstanceId2Map.put(Long.valueOf(ptr), data);
        return ptr;
    }

    @Override // com.taobao.message.tree.core.sqltree.NodeDataManager
    public void unregisterData(long dataId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("unregisterData.(J)V", new Object[]{this, new Long(dataId)});
            return;
        }
        this.mInstanceId2Map.remove(Long.valueOf(dataId));
    }

    @Override // com.taobao.message.tree.core.sqltree.NodeDataManager
    public Map<String, Object> getData(long dataId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Map) ipChange.ipc$dispatch("getData.(J)Ljava/util/Map;", new Object[]{this, new Long(dataId)});
        }
        // Returns null for an id that was never issued or has already been unregistered.
        return this.mInstanceId2Map.get(Long.valueOf(dataId));
    }
}
