/*
 * Carries the messages to revoke and, once known, a per-item result list of type T. Accessors
 * forward to the static $ipChange when it is non-null and otherwise use the fields.
 */
package com.taobao.message.datasdk.ripple.datasource.model;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.service.inter.message.model.Message;

import java.util.List;

/**
 * RevokeMessageData
 */

public class RevokeMessageData<T> {
    public static transient volatile IpChange $ipChange;
    private List<Message> messages;

    private List<T> revokeResult;

    /**
     * Leaves both lists null; callers fill them through the setters.
     */
    public RevokeMessageData(){

    }

    /**
     * Copies only the messages reference, so the new instance shares the source's list and starts
     * with a null revokeResult. A null argument throws a NullPointerException.
     */
    public RevokeMessageData(RevokeMessageData revokeMessageData) {
        this.messages = revokeMessageData.messages;
    }

    public List<Message> getMessages() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (List) ipChange.ipc$dispatch("getMessages.()Ljava/util/List;", new Object[]{this});
        }
        return messages;
    }

    public void setMessages(List<Message> messages) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setMessages.(Ljava/util/List;)V", new Object[]{this, messages});
            return;
        }
        this.messages = messages;
    }

    /**
     * Null until setRevokeResult runs, even on an instance built by the copy constructor.
     */
    public List<T> getRevokeResult() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (List) ipChange.ipc$dispatch("getRevokeResult.()Ljava/util/List;", new Object[]{this});
        }
        return revokeResult;
    }

    public void setRevokeResult(List<T> revokeResult) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setRevokeResult.(Ljava/util/List;)V", new Object[]{this, revokeResult});
            return;
        }
        this.revokeResult = revokeResult;
    }

    @Override
    public String toString() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("toString.()Ljava/lang/String;", new Object[]{this});
        }
        // Both lists are printed, and a null list appears as "null".
        return "RevokeMessageData{" +
                "messages=" + messages +
                ", revokeResult=" + revokeResult +
                '}';
    }
}
