// Stand-in for com.taobao.message.datasdk.facade.inter.impl.all.ConversationCacheManager, a class that the first commit uses and holds in no file of its package, written from its callers: The conversations an account has loaded, by conversation code, one cache per identifier.
package com.taobao.message.datasdk.facade.inter.impl.all;

import android.text.TextUtils;

import com.taobao.messagesdkwrapper.messagesdk.msg.model.Conversation;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.ConversationIdentifier;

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

    /** The cached conversation with this target (id and type) of this biz type, or null. */
    public Conversation getConversation(String targetId, String targetType, String bizType) {
        for (Conversation conversation : conversations.values()) {
            ConversationIdentifier identifier = conversation.getConversationIdentifier();
            if (identifier != null && identifier.getTarget() != null
                    && TextUtils.equals(targetId, identifier.getTarget().getTargetId())
                    && TextUtils.equals(targetType, identifier.getTarget().getTargetType())
                    && TextUtils.equals(bizType, identifier.getBizType())) {
                return conversation;
            }
        }
        return null;
    }
}
