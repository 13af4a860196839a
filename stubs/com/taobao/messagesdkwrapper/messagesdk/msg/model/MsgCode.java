// Stand-in for com.taobao.messagesdkwrapper.messagesdk.msg.model.MsgCode: the native IM engine's key of a message (its id and the client's id)
package com.taobao.messagesdkwrapper.messagesdk.msg.model;

import com.alibaba.fastjson.annotation.JSONCreator;
import com.alibaba.fastjson.annotation.JSONField;

import java.util.Objects;

public class MsgCode implements java.io.Serializable {
    private final String messageId;
    private final String clientId;

    /** Also how a code written as JSON ({"messageId", "clientId"}) is read back. */
    @JSONCreator
    public MsgCode(@JSONField(name = "messageId") String messageId, @JSONField(name = "clientId") String clientId) {
        this.messageId = messageId;
        this.clientId = clientId;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getClientId() {
        return clientId;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof MsgCode && Objects.equals(messageId, ((MsgCode) o).messageId)
                && Objects.equals(clientId, ((MsgCode) o).clientId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(messageId, clientId);
    }
}
