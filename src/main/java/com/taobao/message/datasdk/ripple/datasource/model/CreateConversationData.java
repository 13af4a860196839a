/*
 * Mutable holder for one conversation identifier plus an ext map, filled through setters after the
 * implicit no-argument constructor, so both fields stay null until set.
 */
package com.taobao.message.datasdk.ripple.datasource.model;

import com.taobao.message.service.inter.conversation.model.ConversationIdentifier;

import java.util.Map;

public class CreateConversationData {

    private ConversationIdentifier conversationIdentifier;

    private Map<String, Object> extInfo;

    public ConversationIdentifier getConversationIdentifier() {
        return conversationIdentifier;
    }

    public void setConversationIdentifier(ConversationIdentifier conversationIdentifier) {
        this.conversationIdentifier = conversationIdentifier;
    }

    public Map<String, Object> getExtInfo() {
        return extInfo;
    }

    public void setExtInfo(Map<String, Object> extInfo) {
        this.extInfo = extInfo;
    }

    /**
     * String concatenation renders a null field as the text null, so this does not throw on an
     * instance whose fields were never set.
     */
    @Override
    public String toString() {
        return "CreateConversationData{" +
                "conversationIdentifier=" + conversationIdentifier +
                ", extInfo=" + extInfo +
                '}';
    }
}
