// the DingTalk IM SDK's conversation (com.alibaba.wukong.im.Conversation): one chat kept by the engine in memory, with its peer, unread count, draft, pin and notification switch; each change is told to the service's listeners.
package com.alibaba.wukong.im;

import com.alibaba.wukong.Callback;

public class Conversation {

    public enum TypingCommand {
        TYPING, CANCEL
    }

    public enum TypingType {
        TEXT, AUDIO
    }

    private final transient ConversationService mService;
    private final String mConversationId;
    private final int mType;
    private final long mPeerId;
    private final long mTag;
    private String mDraft;
    private boolean mNotificationEnabled = true;
    private int mUnreadCount;
    private Message mLatestMessage;
    private long mTop;
    private long mLastModify;

    Conversation(ConversationService service, String conversationId, int type, long peerId, long tag) {
        mService = service;
        mConversationId = conversationId;
        mType = type;
        mPeerId = peerId;
        mTag = tag;
        mLastModify = System.currentTimeMillis();
    }

    public String conversationId() {
        return mConversationId;
    }

    public int type() {
        return mType;
    }

    public long tag() {
        return mTag;
    }

    /** The other member of a single chat. */
    public long getPeerId() {
        return mPeerId;
    }

    public synchronized String draftMessage() {
        return mDraft;
    }

    public synchronized boolean isNotificationEnabled() {
        return mNotificationEnabled;
    }

    public synchronized int unreadMessageCount() {
        return mUnreadCount;
    }

    /** null while the conversation holds no message. */
    public synchronized Message latestMessage() {
        return mLatestMessage;
    }

    /** When it was pinned, 0 when it is not. */
    public synchronized long getTop() {
        return mTop;
    }

    public synchronized long getLastModify() {
        return mLastModify;
    }

    public void resetUnreadCount() {
        synchronized (this) {
            mUnreadCount = 0;
        }
        mService.notifyChange(this, ConversationService.CHANGE_UNREAD);
    }

    public void updateDraftMessage(String draft) {
        synchronized (this) {
            mDraft = draft;
            mLastModify = System.currentTimeMillis();
        }
        mService.notifyChange(this, ConversationService.CHANGE_DRAFT);
    }

    /** Pins it (or unpins it) and answers its pin time, 0 when unpinned. */
    public void stayOnTop(boolean top, Callback<Long> callback) {
        long result;
        synchronized (this) {
            mLastModify = System.currentTimeMillis();
            mTop = top ? mLastModify : 0;
            result = mTop;
        }
        mService.notifyChange(this, ConversationService.CHANGE_TOP);
        if (callback != null) {
            callback.onSuccess(result);
        }
    }

    public void updateNotification(boolean enabled, Callback<Void> callback) {
        synchronized (this) {
            mNotificationEnabled = enabled;
        }
        mService.notifyChange(this, ConversationService.CHANGE_NOTIFICATION);
        if (callback != null) {
            callback.onSuccess(null);
        }
    }

    @Override
    public String toString() {
        return "Conversation{" + mConversationId + ", type " + mType + ", peer " + mPeerId + "}";
    }
}
