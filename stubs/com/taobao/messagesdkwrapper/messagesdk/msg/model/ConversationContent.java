// Stand-in for com.taobao.messagesdkwrapper.messagesdk.msg.model.ConversationContent: a conversation's name and last message in the native IM engine
package com.taobao.messagesdkwrapper.messagesdk.msg.model;

public class ConversationContent implements java.io.Serializable {
    private final String conversationName;
    private final Message lastMessageSummary;
    private int unReadNumber;

    public ConversationContent(String conversationName, Message lastMessageSummary) {
        this.conversationName = conversationName;
        this.lastMessageSummary = lastMessageSummary;
    }

    public String getConversationName() {
        return conversationName;
    }

    public Message getLastMessageSummary() {
        return lastMessageSummary;
    }

    public int getUnReadNumber() {
        return unReadNumber;
    }

    public void setUnReadNumber(int unReadNumber) {
        this.unReadNumber = unReadNumber;
    }
}
