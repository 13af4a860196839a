package com.taobao.message.datasdk.facade.inter.impl.all;

import com.taobao.messagesdkwrapper.messagesdk.msg.model.Conversation;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The conversations an account has loaded, by conversation code, one cache per identifier.
 */
public class ConversationCacheManager {
    private static final Map<String, ConversationCacheManager> INSTANCES = new ConcurrentHashMap<>();

    private final Map<String, Conversation> conversations = new ConcurrentHashMap<>();

    public static ConversationCacheManager getInstance(String identifier) {
        return INSTANCES.computeIfAbsent(identifier, k -> new ConversationCacheManager());
    }

    public void putConversation(Conversation conversation) {
        conversations.put(conversation.getConversationCode(), conversation);
    }

    public Conversation getConversation(String conversationCode) {
        return conversationCode == null ? null : conversations.get(conversationCode);
    }
}
