// Stand-in for com.taobao.messagesdkwrapper.messagesdk.msg.model.Conversation: a conversation of the native IM engine
package com.taobao.messagesdkwrapper.messagesdk.msg.model;

import java.util.HashMap;
import java.util.Map;

public class Conversation implements java.io.Serializable {
    private final String conversationCode;
    private final ConversationIdentifier conversationIdentifier;
    private final ConversationContent conversationContent;
    private final Map<String, Object> viewMap = new HashMap<>();
    private final Map<String, String> ext = new HashMap<>();
    private final Map<String, Object> localExt = new HashMap<>();
    private String channelType;
    private int remindType;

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

    /** The conversation's server-side extra attributes. */
    public Map<String, String> getExt() {
        return ext;
    }

    /** The conversation's attributes kept on this device only. */
    public Map<String, Object> getLocalExt() {
        return localExt;
    }

    /** The channel (data source) the conversation belongs to, such as "im_cc" or "imba". */
    public String getChannelType() {
        return channelType;
    }

    /** How new messages of the conversation are announced. */
    public int getRemindType() {
        return remindType;
    }

    public void setChannelType(String channelType) {
        this.channelType = channelType;
    }

    public void setRemindType(int remindType) {
        this.remindType = remindType;
    }
}
