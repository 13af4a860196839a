/*
 * Holds one data type's sync status and progress ids for one namespace/type/account. The
 * constructors start every value at "not initialized" and -1. SyncDataSource stores lists of these
 * records with fastjson. memSyncId and hasMemError are marked transient, so they stay out of the
 * stored JSON and go back to -1 and false when the list is reloaded. Every accessor first hands
 * its call to $ipChange when that field is set.
 */
package com.taobao.message.sync_sdk.datasource;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

/**
 * 一个SyncDataSourceModel代表一种同步型在一个namespace、type、accountId、下的同步保存地点
 * 和同步进度。
 */
public class SyncDataSourceModel implements Serializable {

    /**
     * When set, each accessor forwards to ipc$dispatch instead of reading or writing the fields.
     */
    public static transient volatile IpChange $ipChange;
    private String syncDataType;

    private int status;//当前同步状态

    /**
     * Transient, so it is left out of the stored JSON; after a reload it is -1 and getMemSyncId
     * falls back to localSyncId.
     */
    private transient long memSyncId;//内存中最新的同步进度

    private long localSyncId;//本地保存的最新的同步进度

    /**
     * -1 means no error id is recorded.
     */
    private long errorSyncId;//默认-1

    private transient boolean hasMemError;//内存中的错误标记，不写入本地

    /**
     * Gives the JSON parser a no-arg way to build a record with the same defaults; the parser then
     * fills in the stored fields.
     */
    public SyncDataSourceModel() {
        this((String)null);
    }

    public SyncDataSourceModel(String syncDataType) {
        this.syncDataType = syncDataType;
        // SyncDataSource treats status 1 as initialized; 2 is the starting state and also the
        // state reset returns a record to.
        this.status = 2;//同步状态：未初始化
        this.memSyncId = -1;//内存中已同步的最新syncID;
        this.localSyncId = -1;//本地保存的syncID
        this.errorSyncId = -1;
        this.hasMemError = false;
    }

    public String getSyncDataType() {
        if (null != $ipChange) {
            return (String) $ipChange.ipc$dispatch("getSyncDataType.()Ljava/lang/String;",
                    new Object[]{this});
        } else {
            return this.syncDataType;
        }
    }

    public void setSyncDataType(String syncDataType) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("setSyncDataType.(Ljava/lang/String;)V",
                    new Object[]{this, syncDataType});
        } else {
            this.syncDataType = syncDataType;
        }
    }

    public int getStatus() {
        if (null != $ipChange) {
            return ((Number) $ipChange.ipc$dispatch("getStatus.()I",
                    new Object[]{this})).intValue();
        } else {
            return this.status;
        }
    }

    public void setStatus(int status) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("setStatus.(I)V",
                    new Object[]{this, new Integer(status)});
        } else {
            this.status = status;
        }
    }

    public long getMemSyncId() {
        if (null != $ipChange) {
            return ((Number) $ipChange.ipc$dispatch("getMemSyncId.()J",
                    new Object[]{this})).longValue();
        } else {
            // -1 marks an unset in-memory value. With memSyncId -1 and localSyncId 500 this
            // returns 500; after setMemSyncId(620) it returns 620. A real in-memory position of -1
            // therefore cannot be told apart from unset.
            return this.memSyncId == -1 ? this.localSyncId : this.memSyncId;
        }
    }

    public void setMemSyncId(long memSyncId) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("setMemSyncId.(J)V",
                    new Object[]{this, new Long(memSyncId)});
        } else {
            this.memSyncId = memSyncId;
        }
    }

    public long getLocalSyncId() {
        if (null != $ipChange) {
            return ((Number) $ipChange.ipc$dispatch("getLocalSyncId.()J",
                    new Object[]{this})).longValue();
        } else {
            return this.localSyncId;
        }
    }

    public void setLocalSyncId(long localSyncId) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("setLocalSyncId.(J)V",
                    new Object[]{this, new Long(localSyncId)});
        } else {
            this.localSyncId = localSyncId;
        }
    }

    public long getErrorSyncId() {
        if (null != $ipChange) {
            return ((Number) $ipChange.ipc$dispatch("getErrorSyncId.()J",
                    new Object[]{this})).longValue();
        } else {
            return this.errorSyncId;
        }
    }

    public void setErrorSyncId(long errorSyncId) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("setErrorSyncId.(J)V",
                    new Object[]{this, new Long(errorSyncId)});
        } else {
            this.errorSyncId = errorSyncId;
        }
    }

    public boolean hasMemError() {
        if (null != $ipChange) {
            return ((Boolean) $ipChange.ipc$dispatch("hasMemError.()Z",
                    new Object[]{this})).booleanValue();
        } else {
            return this.hasMemError;
        }
    }

    public void setHasMemError(boolean hasMemError) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("setHasMemError.(Z)V",
                    new Object[]{this, new Boolean(hasMemError)});
        } else {
            this.hasMemError = hasMemError;
        }
    }

    @Override
    public String toString() {
        if (null != $ipChange) {
            return (String) $ipChange.ipc$dispatch("toString.()Ljava/lang/String;",
                    new Object[]{this});
        } else {
            // Leaves out hasMemError, and prints memSyncId as stored, so it may show -1 where
            // getMemSyncId would return localSyncId.
            return "SyncDataSourceModel{" +
                    "syncDataType='" + syncDataType + '\'' +
                    ", status=" + status +
                    ", memSyncId=" + memSyncId +
                    ", localSyncId=" + localSyncId +
                    ", errorSyncId=" + errorSyncId +
                    '}';
        }
    }
}
