/*
 * A listener for the start, each finished page and the end of a sync, keyed by type, bizType and
 * identifier. SyncData pairs a data type name with a size so that results can be reported as a
 * set.
 */
package com.taobao.message.sync_sdk;

import java.util.HashSet;
import java.util.Set;

public interface SyncCallback {

    void onSyncBegin(int type, int bizType, String identifier, Set<String> bizIds);

    void onSyncPageFinish(int type, int bizType, String identifier, Set<SyncData> syncDataSet);

    void onSyncFinish(int type, int bizType, String identifier, Set<SyncData> syncDataSet);

    /**
     * Equality uses both fields, so one type with two different sizes gives two set entries;
     * syncDataType must be non-null for equals and hashCode.
     */
    class SyncData {

        public SyncData(String syncDataType,int dataSize){
            this.syncDataType = syncDataType;
            this.dataSize = dataSize;
        }

        public String syncDataType;
        public int dataSize;

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            SyncData syncData = (SyncData) o;
            return dataSize == syncData.dataSize &&
                    syncDataType.equals(syncData.syncDataType);
        }

        @Override
        public int hashCode() {
            return syncDataType.hashCode() * 31 + (dataSize);
        }

        /**
         * Makes one entry of size 0 per type, so {a, b} becomes {(a,0), (b,0)}; every type must be
         * non-null.
         */
        public static Set<SyncData> obtain(Set<String> types) {
            Set<SyncData> syncDataSet = new HashSet<>();
            for (String type:types){
                syncDataSet.add(new SyncData(type,0));
            }
            return syncDataSet;
        }
    }
}
