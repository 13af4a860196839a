package com.taobao.message.service.inter.message.model;

import java.io.Serializable;
import java.util.Objects;

/**
 * The key of one message: the server's message id and the id the client gave it before sending.
 */
public class MsgCode implements Serializable {

    private String messageId;
    private final String clientId;

    public MsgCode(String messageId, String clientId) {
        this.messageId = messageId;
        this.clientId = clientId;
    }

    /** A code made on this client before the server gives the message its id. */
    public MsgCode(String clientId) {
        this(null, clientId);
    }

    public static MsgCode obtain(String messageId, String clientId) {
        return new MsgCode(messageId, clientId);
    }

    public String getMessageId() {
        return messageId;
    }

    /** Set once the server gives the message its id. */
    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getClientId() {
        return clientId;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof MsgCode)) {
            return false;
        }
        MsgCode other = (MsgCode) o;
        if (hasClientId() || other.hasClientId()) {
            return Objects.equals(clientId, other.clientId);
        }
        return Objects.equals(messageId, other.messageId);
    }

    @Override
    public int hashCode() {
        return hasClientId() ? clientId.hashCode() : Objects.hashCode(messageId);
    }

    private boolean hasClientId() {
        return clientId != null && clientId.length() > 0;
    }

    @Override
    public String toString() {
        return "MsgCode{messageId='" + messageId + "', clientId='" + clientId + "'}";
    }
}
