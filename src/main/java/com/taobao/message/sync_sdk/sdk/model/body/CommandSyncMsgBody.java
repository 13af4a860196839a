/*
 * Body of a command sync message. Beyond the inherited account identity, it carries a single data
 * type and cursor, a map from data type to cursor (typeAndIdMap), a map from data type to unique
 * id, and an extension map. SyncModelCreator fills typeAndIdMap with Long.MAX_VALUE for each
 * requested type. The maps are stored and returned by reference, so edits through a getter's
 * result change this body. ipc$super lets the IpChange dispatcher reach BaseSyncMsgBody.toString
 * on an instance.
 */
package com.taobao.message.sync_sdk.sdk.model.body;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.kit.util.MessageLog;

import java.util.Map;

/**
 * command消息类型的实体类，继承自{@link BaseSyncMsgBody}
 */
public class CommandSyncMsgBody extends BaseSyncMsgBody {

    /**
     * This class's own hook, separate from BaseSyncMsgBody's, so the inherited identity getters
     * are governed by the base field.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * 被同步的数据的类型
     */
    private String syncDataType;

    /**
     * 被同步的数据扩散域的类型
     */
    private String bizDataType;

    /**
     * 同步游标
     */
    private long syncId;

    /**
     * 多个data数据的同步类型和同步游标
     */
    private Map<String, Long> typeAndIdMap;

    /**
     * 不同data_type对应的唯一id
     */
    private Map<String, String> typeAndUniqIdMap;

    /**
     * 扩展字段
     */
    private Map<String, Object> ext;

    /**
     * All reference fields stay null and syncId stays 0 until set.
     */
    public CommandSyncMsgBody() {
    }

    /**
     * syncDataType, bizDataType and syncId are not parameters here and stay null and 0. The three
     * maps are kept as the caller's own instances.
     */
    public CommandSyncMsgBody(int namespace, String accountId, int accountType,
                              Map<String, Long> typeAndIdMap, Map<String, String> typeAndUniqIdMap,
                              Map<String, Object> ext) {
        super(namespace, accountId, accountType);
        this.typeAndIdMap = typeAndIdMap;
        this.typeAndUniqIdMap = typeAndUniqIdMap;
        this.ext = ext;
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

    public long getSyncId() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // The dispatch result is unboxed through Number, so any numeric wrapper is accepted.
            return ((Number) ipChange.ipc$dispatch("getSyncId.()J",
                    new Object[]{this})).longValue();
        }
        return syncId;
    }

    public void setSyncId(long syncId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // The long is boxed for the Object array; the early return leaves the field untouched.
            ipChange.ipc$dispatch("setSyncId.(J)V", new Object[]{this, new Long(syncId)});
            return;
        }
        this.syncId = syncId;
    }

    public Map<String, Long> getTypeAndIdMap() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Map) ipChange.ipc$dispatch("getTypeAndIdMap.()Ljava/util/Map;",
                    new Object[]{this});
        }
        // Returns the stored map itself, so callers share it; it is null unless set by the
        // constructor or the setter.
        return typeAndIdMap;
    }

    public void setTypeAndIdMap(Map<String, Long> typeAndIdMap) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setTypeAndIdMap.(Ljava/util/Map;)V",
                    new Object[]{this, typeAndIdMap});
            return;
        }
        this.typeAndIdMap = typeAndIdMap;
    }

    public Map<String, String> getTypeAndUniqIdMap() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Map) ipChange.ipc$dispatch("getTypeAndUniqIdMap.()Ljava/util/Map;",
                    new Object[]{this});
        }
        return typeAndUniqIdMap;
    }

    public void setTypeAndUniqIdMap(Map<String, String> typeAndUniqIdMap) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setTypeAndUniqIdMap.(Ljava/util/Map;)V",
                    new Object[]{this, typeAndUniqIdMap});
            return;
        }
        this.typeAndUniqIdMap = typeAndUniqIdMap;
    }

    public Map<String, Object> getExt() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Map) ipChange.ipc$dispatch("getExt.()Ljava/util/Map;", new Object[]{this});
        }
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

    @Override
    public String toString() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("toString.()Ljava/lang/String;",
                    new Object[]{this});
        }
        // Appends typeAndIdMap, labelled syncIds, and typeAndUniqIdMap after the base identity
        // text. syncDataType, bizDataType, syncId and ext are not printed.
        try {
            return super.toString() +
                    "CommandSyncMsgBody{" +
                    "syncIds=" + typeAndIdMap +
                    "typeAndUniqIdMap=" + typeAndUniqIdMap +
                    '}';
        } catch (Exception e) {
            // If building the text throws, for example from a map's own toString, the error is
            // printed and logged and only the base identity text is returned.
            e.printStackTrace();
            MessageLog.e("MessageSync", e);
        }
        return super.toString();
    }

    /**
     * Lets the dispatcher call superclass methods on target. The name is matched by its hashCode;
     * the one handled case returns the base toString via super$toString. Any other name throws
     * InstantReloadException with the name, its hash and this class's path.
     */
    public static Object ipc$super(CommandSyncMsgBody target, String name, Object... args)
            throws InstantReloadException {
        switch (name.hashCode()) {
            case -2128160755:
                return target.super$toString();
            default:
                throw new InstantReloadException(String.format(
                        "String switch could not find '%s' with hashcode %s in %s",
                        name, Integer.valueOf(name.hashCode()),
                        "com/taobao/message/sync_sdk/sdk/model/body/CommandSyncMsgBody"));
        }
    }

    /**
     * super.toString can be invoked only from inside this class, so this private bridge gives
     * ipc$super access to it.
     */
    private String super$toString() {
        return super.toString();
    }
}
