/*
 * Identifies a sync user by namespace, accountType and accountId. The fields are public and
 * mutable. equals and hashCode both use exactly these three fields, so equal objects always hash
 * alike. Changing a field after the object is placed in a hash-based collection changes its hash,
 * and later lookups then miss it.
 */
package com.taobao.message.sync_sdk.sdk.model;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * 同步的入参实体类，由namespace、accountType、accountId组成用户的唯一标识
 */
public class SyncParamModel {

    public static transient volatile IpChange $ipChange;

    public int namespace;

    public int accountType;

    public String accountId;

    public SyncParamModel() {
    }

    public SyncParamModel(int namespace, int accountType, String accountId) {
        super();
        this.namespace = namespace;
        this.accountType = accountType;
        this.accountId = accountId;
    }

    @Override
    public String toString() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("toString.()Ljava/lang/String;",
                    new Object[]{this});
        }
        // accountId is printed between single quotes, so a null shows as 'null'.
        return "SyncParamModel{" +
                "namespace=" + namespace +
                ", accountType=" + accountType +
                ", accountId='" + accountId + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("equals.(Ljava/lang/Object;)Z",
                    new Object[]{this, o})).booleanValue();
        }
        if (this == o) {
            return true;
        }
        // The getClass comparison means a subclass instance never equals a plain SyncParamModel,
        // even when the fields match.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        SyncParamModel that = (SyncParamModel) o;

        if (namespace != that.namespace) {
            return false;
        }
        if (accountType != that.accountType) {
            return false;
        }
        // Two null accountIds count as equal; a null on only one side does not.
        return accountId != null ? accountId.equals(that.accountId) : that.accountId == null;

    }

    @Override
    public int hashCode() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("hashCode.()I",
                    new Object[]{this})).intValue();
        }
        // Combines the fields with the usual multiplier of 31. For example, namespace 1,
        // accountType 2 and a null accountId give 31*1+2 = 33, then 31*33+0 = 1023.
        int result = namespace;
        result = 31 * result + accountType;
        result = 31 * result + (accountId != null ? accountId.hashCode() : 0);
        return result;
    }


}
