/*
 * Holds one business record as six values, set by the constructor and each replaceable through its
 * setter. Lists of these go to TaskExecutorFacade.execute, and TaskFactoryPluginManager.getTasks
 * asks each registered factory whether it supports a record, groups consecutive supported records
 * and hands each group to that factory's createTasks. When the static $ipChange hook is non-null,
 * every method here forwards the call to it with the receiver and boxed arguments, and returns its
 * result instead of running its own body.
 */
package com.taobao.message.sync_sdk.executor;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * Biz data model
 */
public class BizModel {

    /**
     * Dispatch hook checked at the start of each method. It is volatile, so a value assigned on
     * one thread is seen by calls on others. Each method reads it once into a local, so the null
     * check and the dispatch use the same reference.
     */
    public static transient volatile IpChange $ipChange;
    private long syncId;
    private String bizDataType;
    private String bizData;
    private String uniqId;
    private long monitorTag;
    private String bizChainID;

    /**
     * Stores the arguments as given, with no null or range checks; any string may be null and the
     * longs may take any value.
     */
    public BizModel(long syncId, String bizDataType, String bizData, String uniqId, long monitorTag,String bizChainID) {
        this.syncId = syncId;
        this.bizDataType = bizDataType;
        this.bizData = bizData;
        this.uniqId = uniqId;
        this.monitorTag = monitorTag;
        this.bizChainID = bizChainID;
    }

    public long getSyncId() {
        IpChange $ipChange = BizModel.$ipChange;
        if ($ipChange != null) {
            // The hook's result is cast to Number and unboxed, so a null result from the hook
            // would throw NullPointerException here.
            return ((Number) $ipChange.ipc$dispatch("getSyncId.()J", new Object[]{this})).longValue();
        }
        return syncId;
    }

    public void setSyncId(long syncId) {
        IpChange $ipChange = BizModel.$ipChange;
        if ($ipChange != null) {
            // The long is boxed into the argument array, the hook's return value is ignored and
            // the field is left untouched.
            $ipChange.ipc$dispatch("setSyncId.(J)V", new Object[]{this, new Long(syncId)});
            return;
        }
        this.syncId = syncId;
    }

    public String getBizDataType() {
        IpChange $ipChange = BizModel.$ipChange;
        if ($ipChange != null) {
            return (String) $ipChange.ipc$dispatch("getBizDataType.()Ljava/lang/String;", new Object[]{this});
        }
        return bizDataType;
    }

    public void setBizDataType(String bizDataType) {
        IpChange $ipChange = BizModel.$ipChange;
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("setBizDataType.(Ljava/lang/String;)V", new Object[]{this, bizDataType});
            return;
        }
        this.bizDataType = bizDataType;
    }

    public String getBizData() {
        IpChange $ipChange = BizModel.$ipChange;
        if ($ipChange != null) {
            return (String) $ipChange.ipc$dispatch("getBizData.()Ljava/lang/String;", new Object[]{this});
        }
        return bizData;
    }

    public void setBizData(String bizData) {
        IpChange $ipChange = BizModel.$ipChange;
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("setBizData.(Ljava/lang/String;)V", new Object[]{this, bizData});
            return;
        }
        this.bizData = bizData;
    }

    public String getUniqId() {
        IpChange $ipChange = BizModel.$ipChange;
        if ($ipChange != null) {
            return (String) $ipChange.ipc$dispatch("getUniqId.()Ljava/lang/String;", new Object[]{this});
        }
        return uniqId;
    }

    public void setUniqId(String uniqId) {
        IpChange $ipChange = BizModel.$ipChange;
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("setUniqId.(Ljava/lang/String;)V", new Object[]{this, uniqId});
            return;
        }
        this.uniqId = uniqId;
    }

    public long getMonitorTag() {
        IpChange $ipChange = BizModel.$ipChange;
        if ($ipChange != null) {
            return ((Number) $ipChange.ipc$dispatch("getMonitorTag.()J", new Object[]{this})).longValue();
        }
        return monitorTag;
    }

    public void setMonitorTag(long monitorTag) {
        IpChange $ipChange = BizModel.$ipChange;
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("setMonitorTag.(J)V", new Object[]{this, new Long(monitorTag)});
            return;
        }
        this.monitorTag = monitorTag;
    }


    public String getBizChainID() {
        IpChange $ipChange = BizModel.$ipChange;
        if ($ipChange != null) {
            return (String) $ipChange.ipc$dispatch("getBizChainID.()Ljava/lang/String;", new Object[]{this});
        }
        return bizChainID;
    }

    public void setBizChainID(String bizChainID) {
        IpChange $ipChange = BizModel.$ipChange;
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("setBizChainID.(Ljava/lang/String;)V", new Object[]{this, bizChainID});
            return;
        }
        this.bizChainID = bizChainID;
    }

    @Override
    public String toString() {
        IpChange $ipChange = BizModel.$ipChange;
        if ($ipChange != null) {
            return (String) $ipChange.ipc$dispatch("toString.()Ljava/lang/String;", new Object[]{this});
        }
        // Prints syncId, bizDataType, bizData and uniqId only; monitorTag and bizChainID do not
        // appear, so log lines built from these objects omit them. TaskExecutor.execute's debug
        // output of the list is one such log line.
        return "BizModel{" +
                "syncId=" + syncId +
                ", bizDataType='" + bizDataType + '\'' +
                ", bizData='" + bizData + '\'' +
                ", uniqId='" + uniqId + '\'' +
                '}';
    }
}
