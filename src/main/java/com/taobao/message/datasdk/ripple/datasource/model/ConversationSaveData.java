/*
 * Pairs a conversation list with a cleanLocalData flag. Unlike its neighbours it does not
 * implement Serializable, and the constructor keeps the list reference as given.
 */
package com.taobao.message.datasdk.ripple.datasource.model;

import com.taobao.message.service.inter.conversation.model.Conversation;

import java.util.List;

public class ConversationSaveData {
    public List<Conversation> conversations;
    public boolean cleanLocalData;

    public ConversationSaveData(List<Conversation> conversations, boolean cleanLocalData) {
        this.conversations = conversations;
        this.cleanLocalData = cleanLocalData;
    }
}
