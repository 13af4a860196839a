package com.taobao.message.biz;

import com.taobao.message.model.profile.Profile;
import com.taobao.message.service.inter.conversation.model.ConversationIdentifier;
import com.taobao.message.service.inter.message.model.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The messages shown lately, per identifier and type, so that a changed profile can find the
 * messages its sender wrote (the profile open points refresh their avatars) and a left
 * conversation can drop its own. It keeps the latest MAX_SIZE messages, one entry per message code.
 */
public class MessageCacheManager {
    public static final int MAX_SIZE = 500;
    private static final Map<String, MessageCacheManager> INSTANCES = new HashMap<>();

    private final LinkedHashMap<Object, Message> mMessages = new LinkedHashMap<Object, Message>(16, 0.75f, true) {
        @Override
        protected boolean removeEldestEntry(Map.Entry<Object, Message> eldest) {
            return size() > MAX_SIZE;
        }
    };

    public static MessageCacheManager getInstance(String identifier, String type) {
        String key = identifier + "_" + type;
        synchronized (INSTANCES) {
            MessageCacheManager manager = INSTANCES.get(key);
            if (manager == null) {
                manager = new MessageCacheManager();
                INSTANCES.put(key, manager);
            }
            return manager;
        }
    }

    public synchronized void addMessage(List<Message> messages) {
        if (messages == null) {
            return;
        }
        for (Message message : messages) {
            if (message != null) {
                mMessages.put(message.getMsgCode() != null ? message.getMsgCode() : message, message);
            }
        }
    }

    /** The cached messages sent by the profile's account (same id and account type). */
    public synchronized List<Message> getMessage(Profile profile) {
        List<Message> result = new ArrayList<>();
        for (Message message : mMessages.values()) {
            if (message.getSender() != null
                    && android.text.TextUtils.equals(message.getSender().getTargetId(), profile.getTargetId())
                    && android.text.TextUtils.equals(message.getSender().getTargetType(), profile.getAccountType())) {
                result.add(message);
            }
        }
        return result;
    }

    public synchronized void clearMessage(ConversationIdentifier identifier) {
        Iterator<Message> it = mMessages.values().iterator();
        while (it.hasNext()) {
            Message message = it.next();
            if (identifier != null && identifier.equals(message.getConversationIdentifier())) {
                it.remove();
            }
        }
    }
}
