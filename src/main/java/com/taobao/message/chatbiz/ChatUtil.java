/*
 * Derives a chat title from a conversation: a String displayName in the view map wins, otherwise
 * the conversation name is used. When that name is empty a fixed label is used, 会话 for entity type
 * U and 群聊 for any other type. A null conversation yields null.
 */
package com.taobao.message.chatbiz;

import android.text.TextUtils;

import com.taobao.message.service.inter.conversation.model.Conversation;

/**
 * 聊天相关工具类
 */
public class ChatUtil {
    public static String getTitleFromConversation(Conversation conversation, String entityType) {
        String title = null;
        if (conversation != null) {
            if (conversation.getViewMap().get("displayName") instanceof String) {
                title = (String) conversation.getViewMap().get("displayName");
            } else {
                title = conversation.getConvContent().getConvName();
                if (TextUtils.isEmpty(title)) {
                    if ("U".equals(entityType)) {
                        title = "会话";
                    } else {
                        title = "群聊";
                    }
                }
            }
        }
        return title;
    }
}
