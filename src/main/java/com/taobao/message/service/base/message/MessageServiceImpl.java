package com.taobao.message.service.base.message;

import com.taobao.message.datasdk.ripple.datasource.ConversationDataSource;
import com.taobao.message.datasdk.ripple.datasource.MessageDataSource;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.kit.util.CollectionUtil;
import com.taobao.message.model.Result;
import com.taobao.message.service.base.checkinit.CheckInitMethod;
import com.taobao.message.service.inter.FetchStrategy;
import com.taobao.message.service.inter.conversation.model.Conversation;
import com.taobao.message.service.inter.conversation.model.ConversationIdentifier;
import com.taobao.message.service.inter.message.FetchType;
import com.taobao.message.service.inter.message.ListMessageResult;
import com.taobao.message.service.inter.message.MessageService;
import com.taobao.message.service.inter.message.model.Message;
import com.taobao.message.service.inter.message.model.MsgCode;
import com.taobao.message.service.inter.tool.callback.DataCallback;
import com.taobao.message.service.inter.tool.condition.Condition;
import com.taobao.message.service.inter.tool.event.Event;
import com.taobao.message.service.inter.tool.event.EventListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Base message service, the message side of ConversationServiceImpl: every call goes to the
 * MessageDataSource registered in GlobalContainer for this identifier and type. Calls that take
 * ConversationIdentifiers first look the conversations up through the ConversationDataSource
 * (REMOTE_WHILE_LACK_LOCAL), as ConversationServiceImpl does.
 */
public abstract class MessageServiceImpl implements MessageService {
    private String identifier;
    private String type;

    public MessageServiceImpl(String identifier, String type) {
        this.identifier = identifier;
        this.type = type;
    }

    private MessageDataSource dataSource() {
        return GlobalContainer.getInstance().get(MessageDataSource.class, identifier, type);
    }

    private void findConversations(List<ConversationIdentifier> targets, Map<String, Object> ext, final DataCallback<List<Conversation>> found, final DataCallback<?> callback) {
        GlobalContainer.getInstance().get(ConversationDataSource.class, identifier, type).listConversationByTargets(targets, FetchStrategy.REMOTE_WHILE_LACK_LOCAL, null, ext, new DataCallback<Result<List<Conversation>>>() {
            @Override
            public void onData(Result<List<Conversation>> data) {
                if (data != null && !CollectionUtil.isEmpty(data.getData())) {
                    found.onData(data.getData());
                } else if (callback != null) {
                    callback.onError(null, "listConversationByTargets return null", null);
                }
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(String errorCode, String errorMsg, Object postData) {
                if (callback != null) {
                    callback.onError(errorCode, errorMsg, postData);
                }
            }
        });
    }

    @Override
    @CheckInitMethod
    public void sendMessage(final List<Message> messages, final Map<String, Object> params, final DataCallback<Result<List<Message>>> callback) {
        // a message made for a conversation's identifier alone (a chat's input) gets the
        // conversation's code first, which the send chain files it under
        List<ConversationIdentifier> lacking = new ArrayList<>();
        for (Message message : messages) {
            if (message.getConvCode() == null && message.getConversationIdentifier() != null
                    && !lacking.contains(message.getConversationIdentifier())) {
                lacking.add(message.getConversationIdentifier());
            }
        }
        if (lacking.isEmpty()) {
            dataSource().sendMessage(messages, params, callback);
            return;
        }
        findConversations(lacking, params, new DataCallback<List<Conversation>>() {
            @Override
            public void onData(List<Conversation> conversations) {
                for (Message message : messages) {
                    for (Conversation conversation : conversations) {
                        if (message.getConvCode() == null
                                && conversation.getConversationIdentifier().equals(message.getConversationIdentifier())) {
                            message.setConvCode(conversation.getConvCode());
                        }
                    }
                }
                dataSource().sendMessage(messages, params, callback);
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(String errorCode, String errorMsg, Object postData) {
            }
        }, callback);
    }

    @Override
    @CheckInitMethod
    public void listMessageByTarget(ConversationIdentifier target, final FetchStrategy fetchStrategy, final Message baseMessage, final int count, final FetchType fetchType, final Condition condition, final Map<String, Object> params, final DataCallback<Result<ListMessageResult>> callback) {
        findConversations(Collections.singletonList(target), params, new DataCallback<List<Conversation>>() {
            @Override
            public void onData(List<Conversation> data) {
                dataSource().listMessageByConversation(data.get(0), fetchStrategy, baseMessage, count, fetchType, condition, params, callback);
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(String errorCode, String errorMsg, Object postData) {
            }
        }, callback);
    }

    @Override
    @CheckInitMethod
    public void listMessageByTag(String tag, Message baseMessage, int count, FetchType fetchType, DataCallback<List<Message>> callback) {
        dataSource().listMessageByTag(tag, baseMessage, count, fetchType, callback);
    }

    @Override
    @CheckInitMethod
    public void updateMessage(Map<Message, Map<String, Object>> messages, DataCallback<Map<Message, Message>> callback) {
        dataSource().updateMessage(messages, callback);
    }

    @Override
    @CheckInitMethod
    public void deleteMessageByTarget(List<ConversationIdentifier> tags, final Map<String, Object> params, final DataCallback<List<Boolean>> callback) {
        findConversations(tags, params, new DataCallback<List<Conversation>>() {
            @Override
            public void onData(List<Conversation> data) {
                dataSource().deleteMessageByConversation(data, params, callback);
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(String errorCode, String errorMsg, Object postData) {
            }
        }, callback);
    }

    @Override
    @CheckInitMethod
    public void deleteMessageByTag(List<String> tag, Map<String, Object> params, DataCallback<List<Boolean>> callback) {
        dataSource().deleteMessageByTag(tag, params, callback);
    }

    @Override
    @CheckInitMethod
    public void deleteMessage(List<Message> messageList, DataCallback<List<Boolean>> callback) {
        dataSource().deleteMessage(messageList, callback);
    }

    @Override
    @CheckInitMethod
    public void revokeMessage(List<Message> messages, DataCallback<List<Message>> callback) {
        dataSource().revokeMessage(messages, callback);
    }

    @Override
    @CheckInitMethod
    public void setMessageReaded(List<Message> messageList, DataCallback<List<Message>> callback) {
        dataSource().setMessageReaded(messageList, callback);
    }

    @Override
    @CheckInitMethod
    public void listMessageByMessageCode(List<MsgCode> messagecodes, FetchStrategy fetchStrategy, Condition condition, Map<String, Object> params, DataCallback<Result<List<Message>>> fetchCallback) {
        dataSource().listMessageByMessageCode(messagecodes, fetchStrategy, condition, params, fetchCallback);
    }

    @Override
    @CheckInitMethod
    public void reSendMessage(List<Message> message, Map<String, Object> param, DataCallback<Result<List<Message>>> callback) {
        dataSource().reSendMessage(message, param, callback);
    }

    @Override
    @CheckInitMethod
    public void listMessageByCondition(Condition condition, DataCallback<List<Message>> callback) {
        dataSource().listMessageByCondition(condition, callback);
    }

    @Override
    public void addEventListener(EventListener eventListener) {
        dataSource().addEventListener(eventListener);
    }

    @Override
    public void removeEventListener(EventListener eventListener) {
        dataSource().removeEventListener(eventListener);
    }

    @Override
    public void postEvent(Event event) {
        dataSource().postEvent(event);
    }

    @Override
    public String getIdentifier() {
        return identifier;
    }

    @Override
    public String getType() {
        return type;
    }
}
