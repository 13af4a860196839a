/*
 * A serializable record of monitoring data for one message sync, holding user, sync, type, network
 * and channel details plus stage timings. Fastjson writes its fields under short names, and two
 * lookup maps are kept out of that output. Callers build it with obtain or the no-argument
 * constructor, fill it through setters, and use clone to get a copy whose maps can change without
 * touching the source.
 */
package com.taobao.message.datasdk.kit.monitor;

import com.alibaba.fastjson.annotation.JSONField;
import com.taobao.message.kit.util.Env;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 消息相关数据监控信息
 */
public class MessageMonitorModel implements Serializable, Cloneable {

    public static final String MESSAGE_MONITOR_MODEL_KEY = "message_monitor_model_key";

    /**
     * These are the values meant for channel, but no setter or other method here checks that
     * channel holds one of them.
     */
    public static final int CHANNEL_SYNC = 3;
    public static final int CHANNEL_ROAM = 4;

    @JSONField(name = "uid")
    private String userId;
    @JSONField(name = "cc")
    private String ccode;
    @JSONField(name = "sid")
    private String syncId;
    @JSONField(name = "sdt")
    private String syncDataType;

    @JSONField(name = "unid")
    private String uniqueId;
    @JSONField(name = "tid")
    private int typeId;

    @JSONField(name = "nstate")
    private String networkState;
    /**
     * Stored as an int rather than a boolean, and any int value is accepted.
     */
    @JSONField(name = "isb")
    private int isBackground;

    @JSONField(name = "chnl")
    private int channel;  // CHANNEL_SYNC or CHANNEL_ROAM

    /**
     * The timing fields are primitive longs that default to 0, so a stage that was never set still
     * appears in the output as 0 rather than being left out.
     */
    @JSONField(name = "ntime")
    private long notifyReceiveTime;
    @JSONField(name = "nmtime")
    private long receiveMtopTime;
    @JSONField(name = "stime")
    private long startSyncTime;
    @JSONField(name = "etime")
    private long endSyncTime;
    @JSONField(name = "dbtime")
    private long dbTime;
    @JSONField(name = "preDbTime")
    private long preDbTime;
    @JSONField(name = "ultime")
    private long uploadTime;

    private long monitorTag = -1;
    private String bizChainID;


    /**
     * Excluded from serialization, so the maps travel only with the object in memory and are lost
     * in the JSON form.
     */
    @JSONField(serialize = false)
    private Map<String,Long> typeAndIdMap;
    @JSONField(serialize = false)
    private Map<String,String> typeAndUniqIdMap;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCcode() {
        return ccode;
    }

    public void setCcode(String ccode) {
        this.ccode = ccode;
    }

    public String getSyncId() {
        return syncId;
    }

    public void setSyncId(String syncId) {
        this.syncId = syncId;
    }

    public String getSyncDataType() {
        return syncDataType;
    }

    public void setSyncDataType(String syncDataType) {
        this.syncDataType = syncDataType;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public String getNetworkState() {
        return networkState;
    }

    public void setNetworkState(String networkState) {
        this.networkState = networkState;
    }

    public int getIsBackground() {
        return isBackground;
    }

    public void setIsBackground(int isBackground) {
        this.isBackground = isBackground;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public long getNotifyReceiveTime() {
        return notifyReceiveTime;
    }

    public void setNotifyReceiveTime(long notifyReceiveTime) {
        this.notifyReceiveTime = notifyReceiveTime;
    }

    public long getReceiveMtopTime() {
        return receiveMtopTime;
    }

    public void setReceiveMtopTime(long receiveMtopTime) {
        this.receiveMtopTime = receiveMtopTime;
    }

    public long getStartSyncTime() {
        return startSyncTime;
    }

    public void setStartSyncTime(long startSyncTime) {
        this.startSyncTime = startSyncTime;
    }

    public long getEndSyncTime() {
        return endSyncTime;
    }

    public void setEndSyncTime(long endSyncTime) {
        this.endSyncTime = endSyncTime;
    }

    public long getDbTime() {
        return dbTime;
    }

    public void setDbTime(long dbTime) {
        this.dbTime = dbTime;
    }

    public long getPreDbTime() {
        return preDbTime;
    }

    public void setPreDbTime(long preDbTime) {
        this.preDbTime = preDbTime;
    }

    public long getUploadTime() {
        return uploadTime;
    }

    public void setUploadTime(long uploadTime) {
        this.uploadTime = uploadTime;
    }

    public long getMonitorTag() {
        return monitorTag;
    }

    public void setMonitorTag(long monitorTag) {
        this.monitorTag = monitorTag;
    }

    public String getBizChainID() {
        return bizChainID;
    }

    public void setBizChainID(String bizChainID) {
        this.bizChainID = bizChainID;
    }

    public Map<String, Long> getTypeAndIdMap() {
        return typeAndIdMap;
    }

    public void setTypeAndIdMap(Map<String, Long> typeAndIdMap) {
        this.typeAndIdMap = typeAndIdMap;
    }

    public Map<String, String> getTypeAndUniqIdMap() {
        return typeAndUniqIdMap;
    }

    public void setTypeAndUniqIdMap(Map<String, String> typeAndUniqIdMap) {
        this.typeAndUniqIdMap = typeAndUniqIdMap;
    }

    @Override
    public MessageMonitorModel clone() {
        try {
            // super.clone copies every field, so right after it the clone still points at this
            // instance's two maps until they are replaced below.
            MessageMonitorModel clone = (MessageMonitorModel) super.clone();
            // the clone gets its own copies of the maps
            Map<String,Long> typeAndMap = new HashMap<>();
            Map<String,String> typeAndUniqMap = new HashMap<>();
            // A null map on the source becomes an empty map on the clone. For example, a model
            // from obtain(null, null) clones into one holding two empty maps, so a clone never has
            // null maps.
            if(typeAndIdMap != null){
                typeAndMap.putAll(typeAndIdMap);
            }
            if(typeAndUniqIdMap != null){
                typeAndUniqMap.putAll(typeAndUniqIdMap);
            }
            clone.setTypeAndIdMap(typeAndMap);
            clone.setTypeAndUniqIdMap(typeAndUniqMap);
            return clone;
        } catch (Exception e) {
            // Outside debug builds the failure is swallowed and null is returned, so callers must
            // be ready for a null clone. In debug builds it is rethrown wrapped in a
            // RuntimeException.
            if (Env.isDebug()) {
                throw new RuntimeException(e);
            }
        }
        return null;
    }

    /**
     * Keeps the given maps by reference, not as copies, so later changes to idMap or uniqIDMap
     * show through this model. Every other field keeps its default, with monitorTag at -1.
     */
    public static MessageMonitorModel obtain(Map<String,Long> idMap, Map<String,String> uniqIDMap) {
        MessageMonitorModel messageMonitorModel = new MessageMonitorModel();
        messageMonitorModel.setTypeAndIdMap(idMap);
        messageMonitorModel.setTypeAndUniqIdMap(uniqIDMap);
        return messageMonitorModel;
    }


}
