/*
 * Serializable holder that pairs a client-side unique key with a server message id and an optional
 * send time, which SaveMsgIdToMessage uses to update messages.
 */
package com.taobao.message.ripple.base.util;

import java.io.Serializable;

public class ClientIdToMsgId implements Serializable {
    private String bizUnique;
    private String messageId;
    /**
     * -1 means no send time was supplied, and SaveMsgIdToMessage leaves the message's send time
     * untouched while it holds this value.
     */
    private long sendTime = -1L;

    public String getBizUnique() {
        return bizUnique;
    }

    public void setBizUnique(String bizUnique) {
        this.bizUnique = bizUnique;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public long getSendTime() {
        return sendTime;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }
}
