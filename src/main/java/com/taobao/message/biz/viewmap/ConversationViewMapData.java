package com.taobao.message.biz.viewmap;

import com.taobao.message.service.inter.conversation.model.ConversationIdentifier;

import java.util.HashMap;
import java.util.Map;

/**
 * What the view-map cache keeps of one conversation: its identifier, its delete status and the
 * values its row shows (displayName, avatarURL, profileExt...).
 */
public class ConversationViewMapData {

    private ConversationIdentifier conversationIdentifier;
    private int deleteStatus;
    private Map<String, Object> viewMap = new HashMap<>();

    public ConversationIdentifier getConversationIdentifier() {
        return conversationIdentifier;
    }

    public void setConversationIdentifier(ConversationIdentifier conversationIdentifier) {
        this.conversationIdentifier = conversationIdentifier;
    }

    public int getDeleteStatus() {
        return deleteStatus;
    }

    public void setDeleteStatus(int deleteStatus) {
        this.deleteStatus = deleteStatus;
    }

    public Map<String, Object> getViewMap() {
        return viewMap;
    }

    public void setViewMap(Map<String, Object> viewMap) {
        this.viewMap = viewMap;
    }
}
