package com.taobao.message.service.inter.conversation.model;

import java.util.HashMap;
import java.util.Map;

/**
 * Reaches a conversation's store-only fields: its row id and its local data.
 */
public class ConversationHelper {
    public static Map<String, String> getLocalData(Conversation conversation) {
        if (conversation.localData == null) {
            conversation.localData = new HashMap<>();
        }
        return conversation.localData;
    }

    public static void setLocalData(Conversation conversation, Map<String, String> localData) {
        conversation.localData = localData;
    }

    public static Long getId(Conversation conversation) {
        return conversation.id;
    }

    public static void setId(Conversation conversation, Long id) {
        conversation.id = id;
    }

    public static int getConversationUnreadNum(Conversation conversation) {
        ConversationContent content = conversation.getConvContent();
        return content == null ? 0 : content.getUnReadNumber();
    }

    public static long getConversationOffsetTime(Conversation conversation) {
        ConversationContent content = conversation.getConvContent();
        return content == null ? 0 : content.getOffsetTime();
    }
}
