/*
 * Data-type sync message: fixes the envelope body to DataSyncMsgBody and adds a bizData string.
 * SyncModelCreator.create(String, Class) can produce one from JSON text.
 */
package com.taobao.message.sync_sdk.sdk.model;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.sync_sdk.sdk.model.body.DataSyncMsgBody;

/**
 * data消息类型对应的实体类，继承自{@link BaseSyncModel} DataSyncMsgBody
 */
public class DataSyncModel extends BaseSyncModel<DataSyncMsgBody> {

    /**
     * Separate hook from BaseSyncModel's; it governs only the bizData accessors declared here.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * 业务自定义字段集合
     */
    private String bizData;

    public DataSyncModel() {
    }

    /**
     * dataSyncType is handed to the base class as its syncMsgType, so getSyncMsgType returns it.
     */
    public DataSyncModel(int version, int serializeType, int dataSyncType, DataSyncMsgBody syncBody,
                         String bizData) {
        super(version, serializeType, dataSyncType, syncBody);
        this.bizData = bizData;
    }

    public String getBizData() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getBizData.()Ljava/lang/String;",
                    new Object[]{this});
        }
        return bizData;
    }

    public void setBizData(String bizData) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setBizData.(Ljava/lang/String;)V", new Object[]{this, bizData});
            return;
        }
        this.bizData = bizData;
    }
}
