/*
 * Base of the sync message bodies, holding the account identity shared by command and data bodies:
 * namespace, accountId and accountType, the same three values SyncParamModel carries.
 * CommandSyncMsgBody and DataSyncMsgBody extend it. Its accessors and toString defer to the static
 * $ipChange hook when it is set. It implements Serializable, which Java serialization of a
 * BaseSyncModel holding it requires.
 */
package com.taobao.message.sync_sdk.sdk.model.body;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

/**
 * 同步消息消息体基类 包含command消息体和data消息体共有的字段和方法
 */
public class BaseSyncMsgBody implements Serializable {

    /**
     * Hook for the methods declared here only; each subclass checks its own separate field for its
     * own methods.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * 应用空间
     */
    private int namespace;

    /**
     * 账号id
     */
    private String accountId;

    /**
     * 账号类型
     */
    private int accountType;


    /**
     * Leaves namespace and accountType at 0 and accountId null until the setters run.
     */
    public BaseSyncMsgBody() {
    }

    /**
     * The parameter order is namespace, accountId, accountType. This differs from SyncParamModel's
     * constructor (namespace, accountType, accountId), so check the argument order when converting
     * between them.
     */
    public BaseSyncMsgBody(int namespace, String accountId, int accountType) {
        this.namespace = namespace;
        this.accountId = accountId;
        this.accountType = accountType;
    }

    public int getNamespace() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("getNamespace.()I",
                    new Object[]{this})).intValue();
        }
        return namespace;
    }

    public void setNamespace(int namespace) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setNamespace.(I)V", new Object[]{this, new Integer(namespace)});
            return;
        }
        this.namespace = namespace;
    }

    public String getAccountId() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getAccountId.()Ljava/lang/String;",
                    new Object[]{this});
        }
        return accountId;
    }

    public void setAccountId(String accountId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setAccountId.(Ljava/lang/String;)V",
                    new Object[]{this, accountId});
            return;
        }
        this.accountId = accountId;
    }

    public int getAccountType() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("getAccountType.()I",
                    new Object[]{this})).intValue();
        }
        return accountType;
    }

    public void setAccountType(int accountType) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setAccountType.(I)V", new Object[]{this, new Integer(accountType)});
            return;
        }
        this.accountType = accountType;
    }

    @Override
    public String toString() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("toString.()Ljava/lang/String;",
                    new Object[]{this});
        }
        // CommandSyncMsgBody puts this text in front of its own output, while DataSyncMsgBody's
        // override leaves it out.
        return "BaseSyncMsgBody{" +
                "namespace=" + namespace +
                ", accountId=" + accountId +
                ", accountType=" + accountType +
                '}';
    }
}
