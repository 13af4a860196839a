/*
 * Acts as a process-wide singleton bridge for group-chat interactions: likes, unlikes, comments
 * and their remote pulls are passed unchanged to whichever InteractiveProvider was last
 * registered. Callers must call registerInteractiveImpl first. Until then each forwarding method
 * returns without invoking the callback, and only clearConversationLikeMessage logs that case.
 * Separately, a first-like flag is kept in shared preferences; it is written on a background task
 * and read synchronously.
 */
package com.taobao.message.groupchat.interactive;

import com.taobao.message.chat.interactive.InteractiveProvider;
import com.taobao.message.kit.threadpool.BaseRunnable;
import com.taobao.message.kit.threadpool.Coordinator;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.SharedPreferencesUtil;
import com.taobao.messagesdkwrapper.internal.tool.callback.DataCallback;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.ConversationIdentifier;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.Message;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.MsgCode;

import java.util.List;
import java.util.Map;

public class InteractiveService {

    private final static String TAG = "InteractiveService";

    /**
     * Shared-preferences key for the first-like flag; setFirstLikeStatus writes it and
     * getFirstLikeStatus reads it, so both must use this same key.
     */
    private final static String FIRST_LIKE_STUTAS = "firstLikeStatus";

    /**
     * Set by registerInteractiveImpl and read by every forwarding method; it is null until
     * registration, and while null the calls are skipped.
     */
    private InteractiveProvider mInteractiveProvider;

    public static InteractiveService getInstance() {
        return InteractiveService.SingletonHolder.instance;
    }

    /**
     * Holder class: the instance is created when the JVM first initialises this class, which
     * getInstance triggers, so creation is lazy and happens once.
     */
    public static class SingletonHolder {

        private static InteractiveService instance = new InteractiveService();

        private SingletonHolder() {
        }
    }

    private InteractiveService() {
    }

    /**
     * 注册组件实现类
     *
     * @param interactiveProvider
     */
    public void registerInteractiveImpl(InteractiveProvider interactiveProvider) {
        // Replaces any earlier provider; passing null makes later forwarding calls do nothing
        // again.
        this.mInteractiveProvider = interactiveProvider;
    }

    /**
     * 桥梁，转发给组件实现类
     *
     * @param map
     * @param conversationIdentifier
     * @param list
     * @param dataCallback
     */
    public void pullRemoteLikesAndComms(Map<String, Object> map, ConversationIdentifier conversationIdentifier, List<Message> list, DataCallback<Map<String, Map<String, String>>> dataCallback) {
        // When no provider is registered the callback is not called, so callers waiting on it get
        // neither a result nor an error.
        if (this.mInteractiveProvider != null) {
            this.mInteractiveProvider.pullRemoteLikesAndComms(map, conversationIdentifier, list, dataCallback);
        }
    }

    public void like(MsgCode msgCode, String senderId, String senderName, String srcMsgUserName, String srcMsgTpye, String srcMsgUserId, DataCallback dataCallback) {
        if (this.mInteractiveProvider != null) {
            this.mInteractiveProvider.like(msgCode, senderId, senderName, srcMsgUserName, srcMsgTpye, srcMsgUserId, dataCallback);
        }
    }

    public void unlike(MsgCode msgCode, DataCallback dataCallback) {
        if (this.mInteractiveProvider != null) {
            this.mInteractiveProvider.unlike(msgCode, dataCallback);
        }
    }

    public void sendComment(Map<String, Object> paramMap, DataCallback dataCallback) {
        if (this.mInteractiveProvider != null) {
            this.mInteractiveProvider.sendComment(paramMap, dataCallback);
        }
    }

    public void pullLikes(Map<String, Object> map, DataCallback dataCallback) {
        if (this.mInteractiveProvider != null) {
            this.mInteractiveProvider.pullLikes(map, dataCallback);
        }
    }

    public void pullComments(Map<String, Object> map, DataCallback dataCallback) {
        if (mInteractiveProvider != null) {
            this.mInteractiveProvider.pullComments(map, dataCallback);
        }
    }

    public void list(List<MsgCode> list, String type, Map<String, Object> map, DataCallback<List<Message>> dataCallback) {
        if (this.mInteractiveProvider != null) {
            this.mInteractiveProvider.list(list, type, map, dataCallback);
        }

    }

    /**
     * 设置第一次点赞的状态
     */
    public synchronized void setFirstLikeStatus() {
        MessageLog.d("setFirstLikeStatus", ">>>>>>>>setFirstLikeStatus>>>>>>>");
        // The lock only covers scheduling; the write runs later on a background thread, so a
        // getFirstLikeStatus call made right after may still return false.
        Coordinator.doBackGroundTask(new BaseRunnable() {
            @Override
            public void execute() {
                SharedPreferencesUtil.addBooleanSharedPreference(FIRST_LIKE_STUTAS, true);
            }
        });
    }

    public synchronized boolean getFirstLikeStatus() {
        // Returns false when the key has never been stored.
        return SharedPreferencesUtil.
                getBooleanSharedPreference(FIRST_LIKE_STUTAS, false);
    }

    /**
     * 清空某个会话的点赞消息
     *
     * @param targetId
     * @param targetType
     * @param selfId
     */
    public void clearConversationLikeMessage(final String targetId, final String targetType, final String selfId, final Map<String, Object> extra, final DataCallback<Boolean> dataCallback) {
        if (this.mInteractiveProvider != null) {
            this.mInteractiveProvider.clearConversationLikeMessage(targetId, targetType, selfId, extra, dataCallback);
        }else{
            // Unlike the other forwarders, this one logs when no provider is registered; the
            // callback is still not called.
            MessageLog.e(TAG,"clearConversationLikeMessage is error mInteractiveProvider is null ");
        }
    }
}
