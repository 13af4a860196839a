// Stand-in for com.taobao.messagesdkwrapper.messagesdk.msg.model.Conversation: a conversation of the native IM engine
package com.taobao.messagesdkwrapper.messagesdk.msg.model;

import java.util.HashMap;
import java.util.Map;

public class Conversation implements java.io.Serializable {
    private final String conversationCode;
    private final ConversationIdentifier conversationIdentifier;
    private final ConversationContent conversationContent;
    private final Map<String, Object> viewMap = new HashMap<>();

    public Conversation(String conversationCode, ConversationIdentifier conversationIdentifier, ConversationContent conversationContent) {
        this.conversationCode = conversationCode;
        this.conversationIdentifier = conversationIdentifier;
        this.conversationContent = conversationContent;
    }

    public String getConversationCode() {
        return conversationCode;
    }

    public ConversationIdentifier getConversationIdentifier() {
        return conversationIdentifier;
    }

    public ConversationContent getConversationContent() {
        return conversationContent;
    }

    public Map<String, Object> getViewMap() {
        return viewMap;
    }
}
