// the DingTalk IM SDK's conversations (com.alibaba.wukong.im.ConversationService, an IM service not rebuilt): the single chats created here, kept in memory (no IM server sends any), listed pinned first then latest first; each change is told to the listeners.
package com.alibaba.wukong.im;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.auth.AuthService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ConversationService {

    /** The single chat: two members. */
    static final int TYPE_SINGLE = 1;

    static final int CHANGE_UNREAD = 1;
    static final int CHANGE_DRAFT = 2;
    static final int CHANGE_TOP = 3;
    static final int CHANGE_NOTIFICATION = 4;

    private final Map<String, Conversation> mConversations = new LinkedHashMap<>();

    private final List<ConversationChangeListener> mListeners = new ArrayList<>();

    /** A listener that is also a ConversationListener is told of additions and removals too. */
    public synchronized void addConversationChangeListener(ConversationChangeListener listener) {
        mListeners.add(listener);
    }

    /**
     * Creates the single chat (type 1) with the one user in openIds, or answers the one there is;
     * a group needs the IM server, which is not here.
     */
    public void createConversation(Callback<Conversation> callback, String title, String icon, Message message,
                                   int type, long tag, Map<String, Object> extension, Long... openIds) {
        if (type != TYPE_SINGLE || openIds == null || openIds.length != 1 || openIds[0] == null) {
            callback.onException("-1", "only a single chat with one user can be created without the IM server");
            return;
        }
        AuthService auth = IMEngine.getIMService(AuthService.class);
        String id = (auth == null ? 0 : auth.getOpenId()) + ":" + openIds[0];
        Conversation conversation;
        boolean added = false;
        synchronized (this) {
            conversation = mConversations.get(id);
            if (conversation == null) {
                conversation = new Conversation(this, id, type, openIds[0], tag);
                mConversations.put(id, conversation);
                added = true;
            }
        }
        if (added) {
            for (ConversationChangeListener listener : listeners()) {
                if (listener instanceof ConversationListener) {
                    ((ConversationListener) listener).onAdded(Collections.singletonList(conversation));
                }
            }
        }
        callback.onSuccess(conversation);
    }

    /** The conversation of that id, or null. */
    public void getConversation(Callback<Conversation> callback, String conversationId) {
        Conversation conversation;
        synchronized (this) {
            conversation = mConversations.get(conversationId);
        }
        callback.onSuccess(conversation);
    }

    public void getLocalConversation(Callback<Conversation> callback, String conversationId) {
        getConversation(callback, conversationId);
    }

    /** Up to count conversations of that type, pinned first (latest pin first), then the latest changed first. */
    public void listConversations(Callback<List<Conversation>> callback, int count, int type) {
        List<Conversation> list = new ArrayList<>();
        synchronized (this) {
            for (Conversation conversation : mConversations.values()) {
                if (conversation.type() == type) {
                    list.add(conversation);
                }
            }
        }
        Collections.sort(list, new Comparator<Conversation>() {
            @Override
            public int compare(Conversation a, Conversation b) {
                if (a.getTop() != b.getTop()) {
                    return Long.compare(b.getTop(), a.getTop());
                }
                return Long.compare(b.getLastModify(), a.getLastModify());
            }
        });
        callback.onSuccess(list.size() > count ? new ArrayList<>(list.subList(0, Math.max(count, 0))) : list);
    }

    public void listLocalConversations(Callback<List<Conversation>> callback, int count, int type) {
        listConversations(callback, count, type);
    }

    public void removeConversations(Callback<Void> callback, String... conversationIds) {
        List<Conversation> removed = new ArrayList<>();
        synchronized (this) {
            for (String id : conversationIds) {
                Conversation conversation = mConversations.remove(id);
                if (conversation != null) {
                    removed.add(conversation);
                }
            }
        }
        if (!removed.isEmpty()) {
            for (ConversationChangeListener listener : listeners()) {
                if (listener instanceof ConversationListener) {
                    ((ConversationListener) listener).onRemoved(removed);
                }
            }
        }
        if (callback != null) {
            callback.onSuccess(null);
        }
    }

    public void resetUnreadCount(String... conversationIds) {
        List<Conversation> found = new ArrayList<>();
        synchronized (this) {
            for (String id : conversationIds) {
                Conversation conversation = mConversations.get(id);
                if (conversation != null) {
                    found.add(conversation);
                }
            }
        }
        for (Conversation conversation : found) {
            conversation.resetUnreadCount();
        }
    }

    private synchronized List<ConversationChangeListener> listeners() {
        return new ArrayList<>(mListeners);
    }

    void notifyChange(Conversation conversation, int change) {
        List<Conversation> changed = Arrays.asList(conversation);
        for (ConversationChangeListener listener : listeners()) {
            switch (change) {
                case CHANGE_UNREAD:
                    listener.onUnreadCountChanged(changed);
                    break;
                case CHANGE_DRAFT:
                    listener.onDraftChanged(changed);
                    break;
                case CHANGE_TOP:
                    listener.onTopChanged(changed);
                    break;
                case CHANGE_NOTIFICATION:
                    listener.onNotificationChanged(changed);
                    break;
                default:
            }
        }
    }
}
