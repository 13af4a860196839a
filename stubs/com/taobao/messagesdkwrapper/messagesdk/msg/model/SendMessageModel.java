// Stand-in for com.taobao.messagesdkwrapper.messagesdk.msg.model.SendMessageModel: a message the native IM engine is asked to send (its conversation, type and content)
package com.taobao.messagesdkwrapper.messagesdk.msg.model;

import java.util.HashMap;
import java.util.Map;

public class SendMessageModel {
    private final String conversationCode;
    private final int msgType;
    private final Map<String, Object> content = new HashMap<>();

    public SendMessageModel(String conversationCode, int msgType) {
        this.conversationCode = conversationCode;
        this.msgType = msgType;
    }

    public String getConversationCode() {
        return conversationCode;
    }

    public int getMsgType() {
        return msgType;
    }

    public Map<String, Object> getContent() {
        return content;
    }
}
