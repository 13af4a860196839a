/*
 * Generic envelope for one sync message. It holds three int header fields (version, serialization
 * type and message type) and a typed body that must extend BaseSyncMsgBody. Subclasses fix the
 * body type and add their own fields, and SyncModelCreator can build instances from JSON text.
 * Every accessor and toString first reads the static $ipChange field. If that field holds an
 * IpChange, the call is forwarded to ipc$dispatch with a method signature string and the
 * arguments, and that result is used instead of the field.
 */
package com.taobao.message.sync_sdk.sdk.model;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.sync_sdk.sdk.model.body.BaseSyncMsgBody;

import java.io.Serializable;

/**
 * 同步消息基类
 * <p>
 * 包含同步消息基本字段和方法
 */
public class BaseSyncModel<T extends BaseSyncMsgBody> implements Serializable {

    /**
     * Static hook shared by every instance of this class. When it holds an IpChange it takes over
     * each method declared here; a null value fails the instanceof check, so the normal body runs.
     * Being volatile, a value set by one thread is seen by others on their next call.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * 版本号
     */
    private int version;

    /**
     * 序列化类型
     */
    private int serializeType;

    /**
     * 同步消息类型
     */
    private int syncMsgType;

    /**
     * 同步消息体
     */
    private T syncBody;

    /**
     * Leaves all three ints at 0 and the body null, so fields must be filled through setters
     * before use.
     */
    public BaseSyncModel() {
    }

    /**
     * Stores the body reference as given, with no copy and no null check; later changes to that
     * body object show through getSyncBody.
     */
    public BaseSyncModel(int version, int serializeType, int syncMsgType, T syncBody) {
        this.version = version;
        this.serializeType = serializeType;
        this.syncMsgType = syncMsgType;
        this.syncBody = syncBody;
    }

    public int getVersion() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("getVersion.()I",
                    new Object[]{this})).intValue();
        }
        return version;
    }

    public void setVersion(int version) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // The int is boxed because ipc$dispatch takes an Object array, and the early return
            // leaves the local field unchanged.
            ipChange.ipc$dispatch("setVersion.(I)V", new Object[]{this, new Integer(version)});
            return;
        }
        this.version = version;
    }

    public int getSerializeType() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("getSerializeType.()I",
                    new Object[]{this})).intValue();
        }
        return serializeType;
    }

    public void setSerializeType(int serializeType) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setSerializeType.(I)V",
                    new Object[]{this, new Integer(serializeType)});
            return;
        }
        this.serializeType = serializeType;
    }

    public int getSyncMsgType() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("getSyncMsgType.()I",
                    new Object[]{this})).intValue();
        }
        return syncMsgType;
    }

    public void setSyncMsgType(int syncMsgType) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setSyncMsgType.(I)V",
                    new Object[]{this, new Integer(syncMsgType)});
            return;
        }
        this.syncMsgType = syncMsgType;
    }

    public T getSyncBody() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // The cast to T is unchecked. If the dispatcher returns a body of another subclass,
            // the ClassCastException surfaces only where the caller assigns the result to its
            // concrete type.
            return (T) ipChange.ipc$dispatch(
                    "getSyncBody.()Lcom/taobao/message/sync_sdk/sdk/model/body/BaseSyncMsgBody;",
                    new Object[]{this});
        }
        return syncBody;
    }

    public void setSyncBody(T syncBody) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch(
                    "setSyncBody.(Lcom/taobao/message/sync_sdk/sdk/model/body/BaseSyncMsgBody;)V",
                    new Object[]{this, syncBody});
            return;
        }
        this.syncBody = syncBody;
    }

    @Override
    public String toString() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("toString.()Ljava/lang/String;",
                    new Object[]{this});
        }
        // Prints only the body, so the header fields never appear in this text; a null body yields
        // "null".
        return String.valueOf(syncBody);
    }
}
