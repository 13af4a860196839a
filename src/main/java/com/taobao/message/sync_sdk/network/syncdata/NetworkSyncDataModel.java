/*
 * Serializable result holder that pairs a map of Long values per string key with a map of
 * DataSyncModel lists per key, tagged with namespace, account type and account id. size counts
 * every DataSyncModel across all the lists, and toString renders every field. Each method hands
 * off to the static $ipChange hook when one is set and otherwise works on the fields directly.
 */
package com.taobao.message.sync_sdk.network.syncdata;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.sync_sdk.sdk.model.DataSyncModel;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Description: 统一从其返还数据
 */

public class NetworkSyncDataModel implements Serializable {
    /**
     * Static, so it is not part of the serialized state; being transient changes nothing more for
     * serialization.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Keyed by string; nothing here ties these keys to those of syncDataValuesMap, so a key can
     * appear in one map and not the other.
     */
    private Map<String,Long> syncDataStatusMap;
    /**
     * Each value is a list of DataSyncModel, and size sums the lengths of these lists.
     */
    private Map<String,List<DataSyncModel>> syncDataValuesMap;
    private int namespace;
    private int accountType;
    private String accountId;

    public Map<String, Long> getSyncDataStatusMap() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Map) ipChange.ipc$dispatch("getSyncDataStatusMap.()Ljava/util/Map;", new Object[]{this});
        }
        // Returns the stored reference, not a copy, so callers can change the map in place.
        return syncDataStatusMap;

    }

    public void setSyncDataStatusMap(Map<String, Long> syncDataStatusMap) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setSyncDataStatusMap.(Ljava/util/Map;)V", new Object[]{this, syncDataStatusMap});
        } else {
            // Keeps the caller's map reference, so later changes the caller makes are visible
            // here.
            this.syncDataStatusMap = syncDataStatusMap;
        }

    }

    public Map<String, List<DataSyncModel>> getSyncDataValuesMap() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Map) ipChange.ipc$dispatch("getSyncDataValuesMap.()Ljava/util/Map;", new Object[]{this});
        }
        return syncDataValuesMap;

    }

    public void setSyncDataValuesMap(Map<String, List<DataSyncModel>> syncDataValuesMap) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setSyncDataValuesMap.(Ljava/util/Map;)V", new Object[]{this, syncDataValuesMap});
        } else {
            // Null is accepted; size then reports 0 instead of failing.
            this.syncDataValuesMap = syncDataValuesMap;
        }

    }

    public int getNamespace() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("getNamespace.()I", new Object[]{this})).intValue();
        }
        return namespace;

    }

    public void setNamespace(int namespace) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setNamespace.(I)V", new Object[]{this, new Integer(namespace)});
        } else {
            this.namespace = namespace;
        }

    }

    public int getAccountType() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("getAccountType.()I", new Object[]{this})).intValue();
        }
        return accountType;

    }

    public void setAccountType(int accountType) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setAccountType.(I)V", new Object[]{this, new Integer(accountType)});
        } else {
            this.accountType = accountType;
        }

    }

    public String getAccountId() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getAccountId.()Ljava/lang/String;", new Object[]{this});
        }
        return accountId;

    }

    public void setAccountId(String accountId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setAccountId.(Ljava/lang/String;)V", new Object[]{this, accountId});
        } else {
            this.accountId = accountId;
        }

    }

    public int size() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("size.()I", new Object[]{this})).intValue();
        }
        // Counts items, not keys: {a=[x, y], b=[z]} gives 2 + 1 = 3, and a null values map gives
        // 0.
        int size = 0;
        if (syncDataValuesMap != null) {
            for(Map.Entry<String,List<DataSyncModel>> entry:syncDataValuesMap.entrySet()){
                size += entry.getValue().size();
            }
        }
        return size;

    }

    @Override
    public String toString() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("toString.()Ljava/lang/String;", new Object[]{this});
        }
        // The maps print through their own toString, and accountId is wrapped in single quotes, so
        // a null id shows as 'null'.
        return "NetworkSyncDataModel{" +
                "syncDataStatusMap=" + syncDataStatusMap +
                ", syncDataValuesMap=" + syncDataValuesMap +
                ", namespace=" + namespace +
                ", accountType=" + accountType +
                ", accountId='" + accountId + '\'' +
                '}';

    }
}
