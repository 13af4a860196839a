package com.taobao.message.search.engine.module;

import java.io.Serializable;
import java.util.List;

/**
 * The messages found in one conversation: the conversation, its matching messages and their count.
 */
public class MessageSearchModelWap implements Serializable {
    private ConversationViewMapFts conversationViewMapFts;

    private List<MessageFts> messageFtsList;

    private int messageCount;

    public ConversationViewMapFts getConversationViewMapFts() {
        return conversationViewMapFts;
    }

    public void setConversationViewMapFts(ConversationViewMapFts conversationViewMapFts) {
        this.conversationViewMapFts = conversationViewMapFts;
    }

    public List<MessageFts> getMessageFtsList() {
        return messageFtsList;
    }

    public void setMessageFtsList(List<MessageFts> messageFtsList) {
        this.messageFtsList = messageFtsList;
    }

    public int getMessageCount() {
        return messageCount;
    }

    public void setMessageCount(int messageCount) {
        this.messageCount = messageCount;
    }

}
