/*
 * Process-wide cache of conversations keyed by ConversationIdentifier. It is filled in bulk by
 * putConversations and, when registered as an event listener, by events whose content is a
 * conversation list. A later entry with an equal identifier replaces the earlier one. The single
 * instance is created lazily with double-checked locking.
 */
package com.taobao.message.service.base.conversation;

import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.service.inter.conversation.model.Conversation;
import com.taobao.message.service.inter.conversation.model.ConversationIdentifier;
import com.taobao.message.service.inter.tool.event.Event;
import com.taobao.message.service.inter.tool.event.EventListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ConversationCacheManager implements EventListener {

    private static final String TAG = "ConversationCacheManager";

    private Map<ConversationIdentifier, Conversation> mConversationMap;

    /**
     * volatile makes the double-checked locking in getInstance work, so another thread never sees
     * a half-built instance.
     */
    private static volatile ConversationCacheManager mConversationCacheManager;

    private ConversationCacheManager() {
        // A ConcurrentHashMap rejects null keys and values, which is why callers skip null
        // conversations and identifiers before putting.
        mConversationMap = new ConcurrentHashMap<>(120);
    }

    public static ConversationCacheManager getInstance() {
        if (mConversationCacheManager == null) {
            synchronized (ConversationCacheManager.class) {
                if (mConversationCacheManager == null) {
                    mConversationCacheManager = new ConversationCacheManager();
                }
            }
        }

        return mConversationCacheManager;
    }

    public void putConversations(List<Conversation> conversations) {
        for(Conversation conversation : conversations) {
            // Null conversations and conversations without an identifier are dropped without
            // logging, unlike in onEvent.
            if(conversation != null && conversation.getConversationIdentifier() != null) {
                mConversationMap.put(conversation.getConversationIdentifier(), conversation);
            }
        }
    }

    public Conversation getConversation(ConversationIdentifier identifier) {
        // ConcurrentHashMap.get throws on a null key, so this returns null instead.
        if(identifier == null) {
            return null;
        }
        return mConversationMap.get(identifier);
    }

    public void clearAll() {
        mConversationMap.clear();
    }

    @Override
    public void onEvent(Event<?> event) {
        List<Conversation> conversations = (List<Conversation>) event.content;
        if(conversations == null || conversations.size() == 0) {
            return;
        }
        // Iterates a copy, so changes to the event's list by other code during the loop do not
        // affect it.
        for(Conversation conversation : new ArrayList<>(conversations)) {
            if(conversation != null && conversation.getConversationIdentifier() != null) {
                mConversationMap.put(conversation.getConversationIdentifier(), conversation);
            }else {
                MessageLog.e(TAG, " onEvent conversation is null ");
            }
        }
    }
}
