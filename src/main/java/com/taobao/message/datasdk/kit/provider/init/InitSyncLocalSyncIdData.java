/*
 * Mutable holder that pairs an int namespace and a sync data type string with a long sync id; the
 * constructor sets all three fields.
 */
package com.taobao.message.datasdk.kit.provider.init;

public class InitSyncLocalSyncIdData {

    public int namespace;

    public String syncDataType;

    public long syncId;

    public InitSyncLocalSyncIdData(int namespace, String syncDataType, long syncId) {
        this.namespace = namespace;
        this.syncDataType = syncDataType;
        this.syncId = syncId;
    }

}
