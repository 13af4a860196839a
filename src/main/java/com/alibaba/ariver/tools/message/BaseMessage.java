/*
 * Base for outgoing messages: it holds a MessageType and exposes its wire string through getType,
 * which needs type to be set.
 */
package com.alibaba.ariver.tools.message;

/**
 * Base Message body
 */
public class BaseMessage {
    public MessageType type;

    public String getType() {
        return type.getType();
    }

    public BaseMessage(MessageType type) {
        this.type = type;
    }


}
