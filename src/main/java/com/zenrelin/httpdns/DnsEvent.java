package com.zenrelin.httpdns;

import java.util.EventObject;

/**
 * An event of the HTTP DNS module, handed to its listeners: its kind, a code and the text that
 * goes with it.
 */
public class DnsEvent extends EventObject {
    private MessageType messageType;
    private int code;
    private String userData;

    public DnsEvent(Object source, MessageType messageType, int code) {
        super(source);
        this.messageType = messageType;
        this.code = code;
    }

    public void setMessageType(MessageType messageType) {
        this.messageType = messageType;
    }

    public void setUserData(String userData) {
        this.userData = userData;
    }
}
