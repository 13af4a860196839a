package com.taobao.message.datasdk.ripple.datasource.impl;

import com.taobao.message.datasdk.kit.chain.ChainExecutor;
import com.taobao.message.datasdk.kit.provider.ripple.ListMessageData;
import com.taobao.message.datasdk.orm.condition.PropertyCondition;
import com.taobao.message.datasdk.orm.dao.MessagePODao;
import com.taobao.message.datasdk.ripple.adapter.IMessageReceived;
import com.taobao.message.datasdk.ripple.datasource.MessageDataSource;
import com.taobao.message.datasdk.ripple.datasource.model.ListMessageByMsgCodeData;
import com.taobao.message.datasdk.ripple.datasource.model.ListMessageByTagData;
import com.taobao.message.datasdk.ripple.datasource.model.RevokeMessageData;
import com.taobao.message.datasdk.ripple.datasource.model.SendMessageData;
import com.taobao.message.datasdk.ripple.store.MessageStoreHelper;
import com.taobao.message.kit.threadpool.BaseRunnable;
import com.taobao.message.kit.threadpool.Coordinator;
import com.taobao.message.kit.transaction.BeginTransactionRunnable;
import com.taobao.message.kit.transaction.EndTransactionRunnable;
import com.taobao.message.kit.transaction.TransactionSupport;
import com.taobao.message.kit.util.CollectionUtil;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.model.Result;
import com.taobao.message.service.inter.FetchStrategy;
import com.taobao.message.service.inter.conversation.model.Conversation;
import com.taobao.message.service.inter.message.FetchType;
import com.taobao.message.service.inter.message.ListMessageResult;
import com.taobao.message.service.inter.message.model.Message;
import com.taobao.message.service.inter.message.model.MsgCode;
import com.taobao.message.service.inter.tool.callback.DataCallback;
import com.taobao.message.service.inter.tool.condition.Condition;
import com.taobao.message.service.inter.tool.condition.OperatorEnum;
import com.taobao.message.service.inter.tool.event.Event;
import com.taobao.message.service.inter.tool.event.EventListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 消息部分: the message data source of one account (identifier) on one channel (type). Each call
 * runs its RippleChainExecutor chain (the codes of RippleChainExecutor); received messages run on
 * the channel's single sync thread, as ConversationDataSourceImpl's do. Listeners get the
 * message events the report chain posts.
 */
public class MessageDataSourceImpl implements MessageDataSource, IMessageReceived, TransactionSupport {
    private final String identifier;
    private final String type;
    private final List<EventListener> eventListeners = new ArrayList<>();
    private final RippleChainExecutor.SyncScheduler syncScheduler;
    private ChainExecutor chainExecutor;

    public MessageDataSourceImpl(String identifier, String type) {
        this.identifier = identifier;
        this.type = type;
        this.syncScheduler = new RippleChainExecutor.SyncScheduler(type);
    }

    /** Must be called before any chain call (RippleSDKInitializer does it). */
    public void setChainExecutor(ChainExecutor chainExecutor) {
        this.chainExecutor = chainExecutor;
    }

    public ChainExecutor getChainExecutor() {
        return chainExecutor;
    }

    private static boolean reject(Object arg, DataCallback<?> callback, String message) {
        boolean empty = arg == null || (arg instanceof List && ((List<?>) arg).isEmpty()) || (arg instanceof Map && ((Map<?, ?>) arg).isEmpty());
        if (empty && callback != null) {
            callback.onError(null, message, null);
        }
        return empty;
    }

    @Override
    public void sendMessage(List<Message> messages, Map<String, Object> params, DataCallback<Result<List<Message>>> callback) {
        if (!reject(messages, callback, "messages is empty")) {
            chainExecutor.execute(RippleChainExecutor.MESSAGE_SEND, new SendMessageData(messages, params), params, callback);
        }
    }

    @Override
    public void reSendMessage(List<Message> messages, Map<String, Object> params, DataCallback<Result<List<Message>>> callback) {
        if (!reject(messages, callback, "messages is empty")) {
            chainExecutor.execute(RippleChainExecutor.MESSAGE_RESEND, new SendMessageData(messages, params), params, callback);
        }
    }

    @Override
    public void updateMessage(Map<Message, Map<String, Object>> updateMessageMaps, DataCallback<Map<Message, Message>> callback) {
        if (!reject(updateMessageMaps, callback, "updateMessageMaps is empty")) {
            chainExecutor.execute(RippleChainExecutor.MESSAGE_UPDATE, updateMessageMaps, callback);
        }
    }

    /** FORCE_LOCAL reads the database only, FORCE_REMOTE the server only; the others read both. */
    @Override
    public void listMessageByConversation(Conversation conversation, FetchStrategy strategy, Message message, int pageSize,
                                          FetchType fetchType, Condition condition, Map<String, Object> params,
                                          DataCallback<Result<ListMessageResult>> callback) {
        if (reject(conversation, callback, "conversation is empty")) {
            return;
        }
        int chain;
        if (strategy == FetchStrategy.FORCE_LOCAL) {
            chain = RippleChainExecutor.MESSAGE_LIST_FORCE_LOCAL;
        } else if (strategy == FetchStrategy.FORCE_REMOTE) {
            chain = RippleChainExecutor.MESSAGE_LIST_FORCE_REMOTE;
        } else if (strategy == FetchStrategy.LOCAL_AND_REMOTE) {
            chain = RippleChainExecutor.MESSAGE_LIST_LOCAL_AND_REMOTE;
        } else {
            chain = RippleChainExecutor.MESSAGE_LIST_REMOTE_WHILE_LACK_LOCAL;
        }
        ListMessageData<Void> data = new ListMessageData<>(conversation.getConvCode(), conversation, message, pageSize,
                fetchType == null ? FetchType.FetchTypeOld : fetchType, condition, params);
        chainExecutor.execute(chain, data, params, callback);
    }

    @Override
    public void listMessageByTag(String tag, Message message, int n, FetchType fetchType, final DataCallback<List<Message>> callback) {
        ListMessageByTagData<Void> data = new ListMessageByTagData<>(null, message, n,
                fetchType == null ? FetchType.FetchTypeOld : fetchType, null, null, tag);
        chainExecutor.execute(RippleChainExecutor.MESSAGE_LIST_BY_TAG, data, new Unwrap<List<Message>>(callback));
    }

    @Override
    public void listMessageByCondition(Condition condition, DataCallback<List<Message>> callback) {
        if (!reject(condition, callback, "condition is empty")) {
            chainExecutor.execute(RippleChainExecutor.MESSAGE_LIST_BY_CONDITION, condition, new Unwrap<List<Message>>(callback));
        }
    }

    @Override
    public void listMessageByMessageCode(List<MsgCode> codeList, FetchStrategy strategy, Condition condition, Map<String, Object> params,
                                         DataCallback<Result<List<Message>>> callback) {
        if (!reject(codeList, callback, "codeList is empty")) {
            chainExecutor.execute(RippleChainExecutor.MESSAGE_LIST_BY_MSGID, new ListMessageByMsgCodeData<Void>(codeList, strategy, condition, params),
                    params, callback);
        }
    }

    @Override
    public void deleteMessageByConversation(List<Conversation> conversations, Map<String, Object> params, DataCallback<List<Boolean>> callback) {
        if (!reject(conversations, callback, "conversations is empty")) {
            chainExecutor.execute(RippleChainExecutor.MESSAGE_DELETE_BY_CONVERSATION, conversations, params, callback);
        }
    }

    @Override
    public void deleteMessage(List<Message> messages, DataCallback<List<Boolean>> callback) {
        if (!reject(messages, callback, "messages is empty")) {
            chainExecutor.execute(RippleChainExecutor.MESSAGE_DELETE, messages, callback);
        }
    }

    @Override
    public void countMessageByCondition(Condition condition, DataCallback<Long> callback) {
        if (!reject(condition, callback, "condition is empty")) {
            chainExecutor.execute(RippleChainExecutor.MESSAGE_COUNT_BY_CONDITION, condition, callback);
        }
    }

    @Override
    public void setMessageReaded(List<Message> messages, DataCallback<List<Message>> callback) {
        if (!reject(messages, callback, "messages is empty")) {
            chainExecutor.execute(RippleChainExecutor.MESSAGE_SET_READED, messages, callback);
        }
    }

    @Override
    public void revokeMessage(List<Message> messages, final DataCallback<List<Message>> callback) {
        if (reject(messages, callback, "messages is empty")) {
            return;
        }
        chainExecutor.execute(RippleChainExecutor.MESSAGE_REVOKE, messages, new DataCallback<RevokeMessageData<Message>>() {
            @Override
            public void onData(RevokeMessageData<Message> data) {
                if (callback != null) {
                    callback.onData(data == null ? null : data.getRevokeResult());
                }
            }

            @Override
            public void onComplete() {
                if (callback != null) {
                    callback.onComplete();
                }
            }

            @Override
            public void onError(String errorCode, String errorMsg, Object errorData) {
                if (callback != null) {
                    callback.onError(errorCode, errorMsg, errorData);
                }
            }
        });
    }

    /**
     * RippleChainExecutor names MESSAGE_DELETE_BY_TAG but builds no chain for it, so the tagged
     * messages are deleted from the store here, in the background; one true per tag.
     */
    @Override
    public void deleteMessageByTag(final List<String> tagList, Map<String, Object> params, final DataCallback<List<Boolean>> callback) {
        if (reject(tagList, callback, "tagList is empty")) {
            return;
        }
        Coordinator.doBackGroundTask(new BaseRunnable() {
            @Override
            public void execute() {
                boolean deleted = new MessageStoreHelper(identifier, type)
                        .deleteByCondition(new PropertyCondition(MessagePODao.Properties.Tag, OperatorEnum.IN, tagList));
                List<Boolean> result = new ArrayList<>();
                for (int i = 0; i < tagList.size(); i++) {
                    result.add(deleted);
                }
                if (callback != null) {
                    callback.onData(result);
                    callback.onComplete();
                }
            }
        });
    }

    @Override
    public void onPushReceive(List<Message> receiveList, Map<String, Object> transReadyData, DataCallback<Boolean> callback) {
        if (!reject(receiveList, callback, "receiveList is empty")) {
            MessageLog.i("RippleSDK.", identifier + type + " msg onPushReceive(size = " + receiveList.size() + ")");
            chainExecutor.execute(RippleChainExecutor.MESSAGE_PUSH_RECEIVE, receiveList, transReadyData, callback, syncScheduler);
        }
    }

    @Override
    public void onPullReceive(List<Message> receiveList, Map<String, Object> transReadyData, DataCallback<Boolean> callback) {
        if (!reject(receiveList, callback, "receiveList is empty")) {
            chainExecutor.execute(RippleChainExecutor.MESSAGE_PULL_RECEIVE, receiveList, transReadyData, callback, syncScheduler);
        }
    }

    @Override
    public void onPushUpdate(List<Message> receiveList, Map<String, Object> transReadyData, DataCallback<Boolean> callback) {
        if (!reject(receiveList, callback, "receiveList is empty")) {
            chainExecutor.execute(RippleChainExecutor.MESSAGE_PUSH_UPDATE, receiveList, transReadyData, callback, syncScheduler);
        }
    }

    @Override
    public synchronized void addEventListener(EventListener listener) {
        eventListeners.add(listener);
    }

    @Override
    public synchronized void removeEventListener(EventListener listener) {
        eventListeners.remove(listener);
    }

    @Override
    public synchronized void postEvent(Event event) {
        if (event.content instanceof List && CollectionUtil.isEmpty((List) event.content)) {
            return;
        }
        for (EventListener listener : new ArrayList<>(eventListeners)) {
            listener.onEvent(event);
        }
    }

    @Override
    public String getIdentifier() {
        return identifier;
    }

    @Override
    public String getType() {
        return type;
    }

    @Override
    public void beginTransaction(BeginTransactionRunnable runnable, Object source) {
    }

    @Override
    public boolean endTransaction(String id, EndTransactionRunnable runnable) {
        return true;
    }

    /** Hands a chain's Result on as its data alone. */
    private static class Unwrap<T> implements DataCallback<Result<T>> {
        private final DataCallback<T> callback;

        Unwrap(DataCallback<T> callback) {
            this.callback = callback;
        }

        @Override
        public void onData(Result<T> result) {
            if (callback != null) {
                callback.onData(result == null ? null : result.getData());
            }
        }

        @Override
        public void onComplete() {
            if (callback != null) {
                callback.onComplete();
            }
        }

        @Override
        public void onError(String errorCode, String errorMsg, Object errorData) {
            if (callback != null) {
                callback.onError(errorCode, errorMsg, errorData);
            }
        }
    }
}
