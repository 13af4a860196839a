/*
 * Body of a data sync message. To the inherited account identity it adds a data type, a cursor
 * (syncId), a unique id, a business data type and an extension map. Two ext keys have typed
 * readers: getMonitorTag parses the value under MONITOR_TAG as a long, and getBizChainId returns
 * the value under BIZ_CHAIN_ID as text. Each reader falls back when the map or the entry is
 * absent. Every method defers to the IpChange hook first.
 */
package com.taobao.message.sync_sdk.sdk.model.body;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.kit.util.MessageLog;

import java.util.Map;

/**
 * data消息类型的实体类，继承自{@link BaseSyncMsgBody}
 */
public class DataSyncMsgBody extends BaseSyncMsgBody {

    /**
     * This class's own hook; the inherited identity accessors follow BaseSyncMsgBody's separate
     * field instead.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Key in ext read by getMonitorTag.
     */
    public static final String MONITOR_TAG = "monitorTag";
    /**
     * Key in ext read by getBizChainId. Its case differs from the getter name, so lookups must use
     * this constant.
     */
    public static final String BIZ_CHAIN_ID = "bizChainID";
    /**
     * data数据的同步类型
     */
    private String syncDataType;

    /**
     * 同步游标
     */
    private long syncId;

    /**
     * 唯一id
     */
    private String uniqId;


    /**
     * data数据的同步数据类型
     */
    private String bizDataType;

    /**
     * 扩展字段
     */
    private Map<String, Object> ext;

    /**
     * All reference fields stay null and syncId stays 0 until set.
     */
    public DataSyncMsgBody() {
    }

    /**
     * uniqId and ext are not parameters and stay null until set, so getMonitorTag returns -1 and
     * getBizChainId returns null on a body built this way.
     */
    public DataSyncMsgBody(int namespace, String accountId, int accountType, String syncDataType,
                           long syncId, String bizDataType) {
        super(namespace, accountId, accountType);
        this.syncDataType = syncDataType;
        this.syncId = syncId;
        this.bizDataType = bizDataType;
    }

    public String getSyncDataType() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getSyncDataType.()Ljava/lang/String;",
                    new Object[]{this});
        }
        return syncDataType;
    }

    public void setSyncDataType(String syncDataType) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setSyncDataType.(Ljava/lang/String;)V",
                    new Object[]{this, syncDataType});
            return;
        }
        this.syncDataType = syncDataType;
    }

    public long getSyncId() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("getSyncId.()J",
                    new Object[]{this})).longValue();
        }
        return syncId;
    }

    public void setSyncId(long syncId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setSyncId.(J)V", new Object[]{this, new Long(syncId)});
            return;
        }
        this.syncId = syncId;
    }

    public String getUniqId() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getUniqId.()Ljava/lang/String;",
                    new Object[]{this});
        }
        return uniqId;
    }

    public void setUniqId(String uniqId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setUniqId.(Ljava/lang/String;)V", new Object[]{this, uniqId});
            return;
        }
        this.uniqId = uniqId;
    }

    public String getBizDataType() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getBizDataType.()Ljava/lang/String;",
                    new Object[]{this});
        }
        return bizDataType;
    }

    public void setBizDataType(String bizDataType) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setBizDataType.(Ljava/lang/String;)V",
                    new Object[]{this, bizDataType});
            return;
        }
        this.bizDataType = bizDataType;
    }

    public Map<String, Object> getExt() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Map) ipChange.ipc$dispatch("getExt.()Ljava/util/Map;", new Object[]{this});
        }
        // Returns the stored map itself, so changes made through it affect getMonitorTag and
        // getBizChainId.
        return ext;
    }

    public void setExt(Map<String, Object> ext) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setExt.(Ljava/util/Map;)V", new Object[]{this, ext});
            return;
        }
        this.ext = ext;
    }

    public long getMonitorTag() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // The dispatch result is unboxed from Number; the surrounding Long.valueOf leaves the
            // value unchanged.
            return Long.valueOf(((Number) ipChange.ipc$dispatch("getMonitorTag.()J",
                    new Object[]{this})).longValue()).longValue();
        }
        // Returns -1 when ext is null, the key is missing, or the value does not parse as a long.
        // For example, "42" or a Long 42 both give 42 via toString, while "4.2" fails, is logged,
        // and gives -1. A stored -1 cannot be told apart from a missing tag.
        if (ext != null) {
            Object tagObj = ext.get(MONITOR_TAG);
            if (tagObj != null) {
                try {
                    return Long.parseLong(tagObj.toString());
                } catch (Exception e) {
                    MessageLog.e("MessageSync", e);
                }
            }
        }
        return -1;
    }

    public String getBizChainId() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getBizChainId.()Ljava/lang/String;",
                    new Object[]{this});
        }
        // Any non-null value is turned into text with toString, so a number 7 becomes "7". A null
        // ext or a missing key returns null.
        if (ext != null) {
            Object tagObj = ext.get(BIZ_CHAIN_ID);
            if (tagObj != null) {
                return tagObj.toString();
            }
        }
        return null;
    }

    @Override
    public String toString() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("toString.()Ljava/lang/String;",
                    new Object[]{this});
        }
        // Prints only this class's own scalar fields; the inherited account identity and ext are
        // not included.
        return "DataSyncMsgBody{" +
                "syncDataType='" + syncDataType + '\'' +
                ", syncId=" + syncId +
                ", uniqId='" + uniqId + '\'' +
                ", bizDataType='" + bizDataType + '\'' +
                '}';
    }
}
