// Stand-in for com.taobao.message.datasdk.facade.inter.impl.all.MessageServiceFacadeImpl, a class that the first commit uses and holds in no file of its package, written from its callers: The messages of one account on one channel, over that channel's ripple data sources (MessageDataSource and ConversationDataSource, kept in GlobalContainer once the channel's data SDK has started): a listing reads the conversation's stored messages, a send goes through the ripple send chain (stored, then handed to the channel's server adapter), and each listener hears the messages that arrive.
package com.taobao.message.datasdk.facade.inter.impl.all;

import com.alibaba.fastjson.JSON;
import com.taobao.message.account.AccountContainer;
import com.taobao.message.account.IAccount;
import com.taobao.message.constant.MessageConstant;
import com.taobao.message.datasdk.facade.inter.IMessageServiceFacade;
import com.taobao.message.datasdk.ripple.datasource.ConversationDataSource;
import com.taobao.message.datasdk.ripple.datasource.MessageDataSource;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.model.Result;
import com.taobao.message.service.inter.FetchStrategy;
import com.taobao.message.service.inter.Target;
import com.taobao.message.service.inter.conversation.model.Conversation;
import com.taobao.message.service.inter.conversation.model.ConversationCode;
import com.taobao.message.service.inter.message.ListMessageResult;
import com.taobao.message.service.inter.tool.event.Event;
import com.taobao.message.service.inter.tool.event.EventListener;
import com.taobao.messagesdkwrapper.internal.tool.callback.DataCallback;
import com.taobao.messagesdkwrapper.messagesdk.msg.MessageService;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.FetchType;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.Message;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.MessageFilter;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.MessageResult;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.MessageUpdateData;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.MsgCode;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.MsgLocate;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.SendMessageModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The messages of one account on one channel, over that channel's ripple data sources
 * (MessageDataSource and ConversationDataSource, kept in GlobalContainer once the channel's data
 * SDK has started): a listing reads the conversation's stored messages, a send goes through the
 * ripple send chain (stored, then handed to the channel's server adapter), and each listener
 * hears the messages that arrive.
 */
public class MessageServiceFacadeImpl implements IMessageServiceFacade {

    private final String identifier;
    private final String type;
    private final Map<MessageService.EventListener, EventListener> listeners = new HashMap<>();

    public MessageServiceFacadeImpl(String identifier, String type) {
        this.identifier = identifier;
        this.type = type;
    }

    private MessageDataSource messages() {
        return GlobalContainer.getInstance().get(MessageDataSource.class, identifier, type);
    }

    private ConversationDataSource conversations() {
        return GlobalContainer.getInstance().get(ConversationDataSource.class, identifier, type);
    }

    /** The stored conversations of the codes, by code; an error is handed to the callback. */
    private void withConversations(final Set<String> codes, final DataCallback<?> callback, final ConversationsReady ready) {
        ConversationDataSource source = conversations();
        if (source == null || messages() == null) {
            FacadeConverter.notStarted(callback, type);
            return;
        }
        source.listConversationByConversationCode(FacadeConverter.codes(new ArrayList<>(codes)), null,
                new com.taobao.message.service.inter.tool.callback.DataCallback<List<Conversation>>() {
                    private final Map<String, Conversation> found = new HashMap<>();

                    @Override
                    public void onData(List<Conversation> data) {
                        if (data != null) {
                            for (Conversation conversation : data) {
                                found.put(conversation.getConvCode().getCode(), conversation);
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        ready.run(found);
                    }

                    @Override
                    public void onError(String code, String msg, Object extra) {
                        callback.onError(code, msg, extra);
                    }
                });
    }

    private interface ConversationsReady {
        void run(Map<String, Conversation> conversations);
    }

    /** The data SDK's message with the key (and conversation) of the facade's message. */
    private static com.taobao.message.service.inter.message.model.Message keyOf(Message message, String conversationCode) {
        com.taobao.message.service.inter.message.model.Message result = new com.taobao.message.service.inter.message.model.Message();
        result.setMsgCode(FacadeConverter.fromFacade(message.getCode()));
        String code = conversationCode != null ? conversationCode : message.getConversationCode();
        if (code != null) {
            result.setConvCode(new ConversationCode(code));
        }
        result.setSendTime(message.getSendTime());
        result.setSortedTime(message.getSortTimeMicrosecond());
        return result;
    }

    @Override
    public void listMessageByFilter(final String conversationCode, final MessageFilter filter, final Message anchor, final int count,
                                    final FetchType fetchType, final Map<String, Object> extension, final DataCallback<MessageResult> callback) {
        final Set<String> codes = new LinkedHashSet<>();
        codes.add(conversationCode);
        withConversations(codes, callback, new ConversationsReady() {
            @Override
            public void run(Map<String, Conversation> found) {
                Conversation conversation = found.get(conversationCode);
                if (conversation == null) {
                    callback.onData(new MessageResult(new ArrayList<Message>()));
                    callback.onComplete();
                    return;
                }
                com.taobao.message.service.inter.message.FetchType direction = fetchType == FetchType.FetchTypeNew
                        ? com.taobao.message.service.inter.message.FetchType.FetchTypeNew : com.taobao.message.service.inter.message.FetchType.FetchTypeOld;
                messages().listMessageByConversation(conversation, FetchStrategy.FORCE_LOCAL, anchor == null ? null : keyOf(anchor, conversationCode),
                        count, direction, null, extension,
                        new com.taobao.message.service.inter.tool.callback.DataCallback<Result<ListMessageResult>>() {
                            private final List<Message> listed = new ArrayList<>();

                            @Override
                            public void onData(Result<ListMessageResult> data) {
                                if (data == null || data.getData() == null || data.getData().messages == null) {
                                    return;
                                }
                                // each answer is the whole page again (as stored, then as each view provider has it)
                                listed.clear();
                                for (Message message : FacadeConverter.toFacadeMessages(data.getData().messages)) {
                                    if (filter == null || filter.getMsgTypes().isEmpty() || filter.getMsgTypes().contains(message.getMsgType())) {
                                        listed.add(message);
                                    }
                                }
                            }

                            @Override
                            public void onComplete() {
                                callback.onData(new MessageResult(listed));
                                callback.onComplete();
                            }

                            @Override
                            public void onError(String code, String msg, Object extra) {
                                callback.onError(code, msg, extra);
                            }
                        });
            }
        });
    }

    @Override
    public void listMessageByMessageCode(List<MsgLocate> locates, Map<String, Object> extension, final DataCallback<List<Message>> callback) {
        MessageDataSource source = messages();
        if (source == null) {
            FacadeConverter.notStarted(callback, type);
            return;
        }
        List<com.taobao.message.service.inter.message.model.MsgCode> codes = new ArrayList<>();
        for (MsgLocate locate : locates) {
            codes.add(FacadeConverter.fromFacade(locate.getCode()));
        }
        source.listMessageByMessageCode(codes, FetchStrategy.FORCE_LOCAL, null, extension,
                new com.taobao.message.service.inter.tool.callback.DataCallback<Result<List<com.taobao.message.service.inter.message.model.Message>>>() {
                    private final List<Message> found = new ArrayList<>();

                    @Override
                    public void onData(Result<List<com.taobao.message.service.inter.message.model.Message>> data) {
                        if (data != null && data.getData() != null) {
                            found.clear();
                            found.addAll(FacadeConverter.toFacadeMessages(data.getData()));
                        }
                    }

                    @Override
                    public void onComplete() {
                        callback.onData(found);
                        callback.onComplete();
                    }

                    @Override
                    public void onError(String code, String msg, Object extra) {
                        callback.onError(code, msg, extra);
                    }
                });
    }

    @Override
    public void deleteMessage(final List<Message> messages, Map<String, Object> extension, final DataCallback<Map<MsgCode, Boolean>> callback) {
        MessageDataSource source = messages();
        if (source == null) {
            FacadeConverter.notStarted(callback, type);
            return;
        }
        List<com.taobao.message.service.inter.message.model.Message> keys = new ArrayList<>();
        for (Message message : messages) {
            keys.add(keyOf(message, null));
        }
        source.deleteMessage(keys, new com.taobao.message.service.inter.tool.callback.DataCallback<List<Boolean>>() {
            private final Map<MsgCode, Boolean> deleted = new HashMap<>();

            @Override
            public void onData(List<Boolean> data) {
                for (int i = 0; data != null && i < data.size() && i < messages.size(); i++) {
                    deleted.put(messages.get(i).getCode(), data.get(i));
                }
            }

            @Override
            public void onComplete() {
                if (callback != null) {
                    callback.onData(deleted);
                    callback.onComplete();
                }
            }

            @Override
            public void onError(String code, String msg, Object extra) {
                if (callback != null) {
                    callback.onError(code, msg, extra);
                }
            }
        });
    }

    /**
     * Each model becomes a message of its conversation from the account to the conversation's
     * target, its content kept as the message's data (a text model's text is its summary).
     */
    @Override
    public void sendMessages(final List<SendMessageModel> models, final Map<String, Object> extension, final DataCallback<List<Message>> callback) {
        Set<String> codes = new LinkedHashSet<>();
        for (SendMessageModel model : models) {
            codes.add(model.getConversationCode());
        }
        withConversations(codes, callback, new ConversationsReady() {
            @Override
            public void run(Map<String, Conversation> found) {
                IAccount account = AccountContainer.getInstance().getAccount(identifier);
                List<com.taobao.message.service.inter.message.model.Message> outgoing = new ArrayList<>();
                for (SendMessageModel model : models) {
                    Conversation conversation = found.get(model.getConversationCode());
                    if (conversation == null) {
                        callback.onError("-1", "no conversation " + model.getConversationCode(), null);
                        return;
                    }
                    com.taobao.message.service.inter.message.model.Message message =
                            new com.taobao.message.service.inter.message.model.Message(conversation.getConversationIdentifier());
                    message.setConvCode(conversation.getConvCode());
                    if (account != null) {
                        message.setSender(Target.obtain(String.valueOf(account.getAccountType()), String.valueOf(account.getUserId())));
                    }
                    message.setMsgType(model.getMsgType());
                    message.setMsgData(JSON.toJSONString(model.getContent()));
                    Object text = model.getContent().get("text");
                    message.setSummary(text instanceof String ? (String) text : null);
                    outgoing.add(message);
                }
                messages().sendMessage(outgoing, extension, new com.taobao.message.service.inter.tool.callback.DataCallback<Result<List<com.taobao.message.service.inter.message.model.Message>>>() {
                    private final List<Message> sent = new ArrayList<>();

                    @Override
                    public void onData(Result<List<com.taobao.message.service.inter.message.model.Message>> data) {
                        if (data != null && data.getData() != null) {
                            sent.clear();
                            sent.addAll(FacadeConverter.toFacadeMessages(data.getData()));
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (callback != null) {
                            callback.onData(sent);
                            callback.onComplete();
                        }
                    }

                    @Override
                    public void onError(String code, String msg, Object extra) {
                        if (callback != null) {
                            callback.onError(code, msg, extra);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void updateMessage(final List<MessageUpdateData> updates, Map<String, Object> extension, final DataCallback<List<MessageUpdateData>> callback) {
        MessageDataSource source = messages();
        if (source == null) {
            FacadeConverter.notStarted(callback, type);
            return;
        }
        Map<com.taobao.message.service.inter.message.model.Message, Map<String, Object>> changes = new HashMap<>();
        for (MessageUpdateData update : updates) {
            Message key = new Message(update.getConversationCode(), null, 0, null, null);
            key.setCode(update.getCode());
            changes.put(keyOf(key, update.getConversationCode()), FacadeConverter.fromFacadeFields(update.getUpdateValue()));
        }
        source.updateMessage(changes, new com.taobao.message.service.inter.tool.callback.DataCallback<Map<com.taobao.message.service.inter.message.model.Message, com.taobao.message.service.inter.message.model.Message>>() {
            @Override
            public void onData(Map<com.taobao.message.service.inter.message.model.Message, com.taobao.message.service.inter.message.model.Message> data) {
            }

            @Override
            public void onComplete() {
                if (callback != null) {
                    callback.onData(updates);
                    callback.onComplete();
                }
            }

            @Override
            public void onError(String code, String msg, Object extra) {
                if (callback != null) {
                    callback.onError(code, msg, extra);
                }
            }
        });
    }

    /** The listener hears the messages that arrive on the channel (those sent from here too). */
    @Override
    public void addEventListener(final MessageService.EventListener listener) {
        MessageDataSource source = messages();
        if (source == null || listener == null) {
            return;
        }
        EventListener eventListener = new EventListener() {
            @Override
            @SuppressWarnings("unchecked")
            public void onEvent(Event<?> event) {
                if (MessageConstant.Event.MESSAGE_ARRIVE_EVENT_TYPE.equals(event.type) && event.content instanceof List) {
                    List<com.taobao.message.service.inter.message.model.Message> arrived = new ArrayList<>();
                    for (Object item : (List<Object>) event.content) {
                        if (item instanceof com.taobao.message.service.inter.message.model.Message) {
                            arrived.add((com.taobao.message.service.inter.message.model.Message) item);
                        }
                    }
                    listener.onMessageArrive(FacadeConverter.toFacadeMessages(arrived));
                }
            }
        };
        synchronized (listeners) {
            listeners.put(listener, eventListener);
        }
        source.addEventListener(eventListener);
    }

    @Override
    public void removeEventListener(MessageService.EventListener listener) {
        EventListener eventListener;
        synchronized (listeners) {
            eventListener = listeners.remove(listener);
        }
        MessageDataSource source = messages();
        if (source != null && eventListener != null) {
            source.removeEventListener(eventListener);
        }
    }
}
