package com.taobao.message.service.inter.conversation.model;

/**
 * The text of a conversation code, null for no code.
 */
public class ConversationCodeHelper {
    public static String getCode(ConversationCode conversationCode) {
        return conversationCode == null ? null : conversationCode.getCode();
    }
}
