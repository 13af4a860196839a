/*
 * Command-type sync message: binds the base envelope's body to CommandSyncMsgBody and adds a
 * nullable Integer source and a free-form bizData string. SyncModelCreator.create(Set) builds one
 * with header values 1, 1, 1 and an active source. Each accessor declared here defers to this
 * class's own $ipChange hook first.
 */
package com.taobao.message.sync_sdk.sdk.model;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.sync_sdk.sdk.model.body.CommandSyncMsgBody;

/**
 * command消息类型对应的实体类，继承自{@link BaseSyncModel} CommandSyncMsgBody
 */
public class CommandSyncModel extends BaseSyncModel<CommandSyncMsgBody> {

    /**
     * Separate from BaseSyncModel's hook: inherited getters follow the base field, and only the
     * methods declared in this class follow this one.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * 同步触发来源
     */
    private Integer source;


    /**
     * 业务自定义字段集合
     */
    private String bizData;


    public CommandSyncModel() {
    }

    /**
     * bizData is not a parameter and stays null until setBizData is called; source may be null
     * because it is an Integer.
     */
    public CommandSyncModel(int version, int serializeType, int syncMsgType,
                            CommandSyncMsgBody syncBody, Integer source) {
        super(version, serializeType, syncMsgType, syncBody);
        this.source = source;
    }

    public Integer getSource() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // The dispatch result is cast to Integer, so a null result passes through as null.
            return (Integer) ipChange.ipc$dispatch("getSource.()Ljava/lang/Integer;",
                    new Object[]{this});
        }
        return source;
    }

    public void setSource(Integer source) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setSource.(Ljava/lang/Integer;)V", new Object[]{this, source});
            return;
        }
        this.source = source;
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
