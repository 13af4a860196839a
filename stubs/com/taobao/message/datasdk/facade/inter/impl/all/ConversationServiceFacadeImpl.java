// Stand-in for com.taobao.message.datasdk.facade.inter.impl.all.ConversationServiceFacadeImpl, a class that the first commit uses and holds in no file of its package, written from its callers: The conversations of one account on one channel, over that channel's ripple data source (ConversationDataSource, kept in GlobalContainer once the channel's data SDK has started): each call hands on the data source's conversations as the facade's, and each listener hears the data source's conversation events.
package com.taobao.message.datasdk.facade.inter.impl.all;

import com.taobao.message.constant.ConversationConstant;
import com.taobao.message.datasdk.facade.inter.IConversationServiceFacade;
import com.taobao.message.datasdk.ripple.datasource.ConversationDataSource;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.service.inter.FetchStrategy;
import com.taobao.message.service.inter.conversation.model.ConversationCode;
import com.taobao.message.service.inter.tool.event.Event;
import com.taobao.message.service.inter.tool.event.EventListener;
import com.taobao.messagesdkwrapper.internal.tool.callback.DataCallback;
import com.taobao.messagesdkwrapper.messagesdk.msg.ConversationService;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.Conversation;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.ConversationIdentifier;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.ConversationUpdateWithCCode;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.NtfConversationDelete;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.NtfConversationUpdate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The conversations of one account on one channel, over that channel's ripple data source
 * (ConversationDataSource, kept in GlobalContainer once the channel's data SDK has started): each
 * call hands on the data source's conversations as the facade's, and each listener hears the data
 * source's conversation events. Every conversation handed on is kept in the account's
 * ConversationCacheManager.
 */
public class ConversationServiceFacadeImpl implements IConversationServiceFacade {

    private final String identifier;
    private final String type;
    private final Map<ConversationService.EventListener, EventListener> listeners = new HashMap<>();

    public ConversationServiceFacadeImpl(String identifier, String type) {
        this.identifier = identifier;
        this.type = type;
    }

    private ConversationDataSource source() {
        return GlobalContainer.getInstance().get(ConversationDataSource.class, identifier, type);
    }

    private List<Conversation> cached(List<com.taobao.message.service.inter.conversation.model.Conversation> conversations) {
        List<Conversation> result = FacadeConverter.toFacadeConversations(conversations, type);
        for (Conversation conversation : result) {
            if (conversation.getConversationCode() != null) {
                ConversationCacheManager.getInstance(identifier).putConversation(conversation);
            }
        }
        return result;
    }

    /** Hands on the data source's list as the facade's conversations. */
    private com.taobao.message.service.inter.tool.callback.DataCallback<List<com.taobao.message.service.inter.conversation.model.Conversation>> listed(
            final DataCallback<List<Conversation>> callback) {
        return new com.taobao.message.service.inter.tool.callback.DataCallback<List<com.taobao.message.service.inter.conversation.model.Conversation>>() {
            @Override
            public void onData(List<com.taobao.message.service.inter.conversation.model.Conversation> data) {
                callback.onData(cached(data));
            }

            @Override
            public void onComplete() {
                callback.onComplete();
            }

            @Override
            public void onError(String code, String msg, Object extra) {
                callback.onError(code, msg, extra);
            }
        };
    }

    private static <T> com.taobao.message.service.inter.tool.callback.DataCallback<T> same(final DataCallback<T> callback) {
        return new com.taobao.message.service.inter.tool.callback.DataCallback<T>() {
            @Override
            public void onData(T data) {
                if (callback != null) {
                    callback.onData(data);
                }
            }

            @Override
            public void onComplete() {
                if (callback != null) {
                    callback.onComplete();
                }
            }

            @Override
            public void onError(String code, String msg, Object extra) {
                if (callback != null) {
                    callback.onError(code, msg, extra);
                }
            }
        };
    }

    @Override
    public void listAllConversation(Map<String, Object> extension, DataCallback<List<Conversation>> callback) {
        ConversationDataSource source = source();
        if (source == null) {
            FacadeConverter.notStarted(callback, type);
            return;
        }
        source.listAllConversation(FetchStrategy.FORCE_LOCAL, null, extension, listed(callback));
    }

    @Override
    public void listConversationByIdentifiers(List<ConversationIdentifier> identifiers, Map<String, Object> extension, final DataCallback<List<Conversation>> callback) {
        ConversationDataSource source = source();
        if (source == null) {
            FacadeConverter.notStarted(callback, type);
            return;
        }
        List<com.taobao.message.service.inter.conversation.model.ConversationIdentifier> targets = new ArrayList<>();
        for (ConversationIdentifier conversationIdentifier : identifiers) {
            targets.add(FacadeConverter.fromFacade(conversationIdentifier));
        }
        source.listConversationByTargets(targets, FetchStrategy.REMOTE_WHILE_LACK_LOCAL, null, extension,
                new com.taobao.message.service.inter.tool.callback.DataCallback<com.taobao.message.model.Result<List<com.taobao.message.service.inter.conversation.model.Conversation>>>() {
                    @Override
                    public void onData(com.taobao.message.model.Result<List<com.taobao.message.service.inter.conversation.model.Conversation>> data) {
                        callback.onData(cached(data == null ? null : data.getData()));
                    }

                    @Override
                    public void onComplete() {
                        callback.onComplete();
                    }

                    @Override
                    public void onError(String code, String msg, Object extra) {
                        callback.onError(code, msg, extra);
                    }
                });
    }

    @Override
    public void listConversationByCCodes(List<String> conversationCodes, Map<String, Object> extension, DataCallback<List<Conversation>> callback) {
        ConversationDataSource source = source();
        if (source == null) {
            FacadeConverter.notStarted(callback, type);
            return;
        }
        source.listConversationByConversationCode(FacadeConverter.codes(conversationCodes), extension, listed(callback));
    }

    @Override
    public void deleteConversationByCcodes(List<String> conversationCodes, Map<String, Object> extension, final DataCallback<Object> callback) {
        ConversationDataSource source = source();
        if (source == null) {
            FacadeConverter.notStarted(callback, type);
            return;
        }
        source.deleteConversation(FacadeConverter.codes(conversationCodes), extension,
                new com.taobao.message.service.inter.tool.callback.DataCallback<List<Boolean>>() {
                    @Override
                    public void onData(List<Boolean> data) {
                        if (callback != null) {
                            callback.onData(data);
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (callback != null) {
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

    @Override
    public void markConversationReadedByCcodes(List<String> conversationCodes, Map<String, Object> extension, DataCallback<List<Boolean>> callback) {
        ConversationDataSource source = source();
        if (source == null) {
            FacadeConverter.notStarted(callback, type);
            return;
        }
        source.markReaded(FacadeConverter.codes(conversationCodes), extension, same(callback));
    }

    @Override
    public void modifyConversationRemindSwtByCcode(String conversationCode, int remindSwitch, final DataCallback<Boolean> callback) {
        Map<String, Object> fields = new HashMap<>();
        fields.put("remindType", remindSwitch);
        update(Collections.singletonMap(new ConversationCode(conversationCode), fields), new DataCallback<Integer>() {
            @Override
            public void onData(Integer updated) {
                if (callback != null) {
                    callback.onData(updated > 0);
                }
            }

            @Override
            public void onComplete() {
                if (callback != null) {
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

    @Override
    public void updateConversationByCcodes(final List<ConversationUpdateWithCCode> updates, Map<String, Object> extension,
                                           final DataCallback<List<ConversationUpdateWithCCode>> callback) {
        Map<ConversationCode, Map<String, Object>> codeMap = new HashMap<>();
        for (ConversationUpdateWithCCode update : updates) {
            codeMap.put(new ConversationCode(update.getConversationCode()), update.getDelta());
        }
        update(codeMap, new DataCallback<Integer>() {
            @Override
            public void onData(Integer updated) {
                if (callback != null) {
                    callback.onData(updates);
                }
            }

            @Override
            public void onComplete() {
                if (callback != null) {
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

    /** Writes the fields over the conversations of their codes; hands on how many were written. */
    private void update(Map<ConversationCode, Map<String, Object>> codeMap, final DataCallback<Integer> callback) {
        ConversationDataSource source = source();
        if (source == null) {
            FacadeConverter.notStarted(callback, type);
            return;
        }
        source.updateConversation(codeMap, new com.taobao.message.service.inter.tool.callback.DataCallback<Map<ConversationCode, com.taobao.message.service.inter.conversation.model.Conversation>>() {
            private int updated;

            @Override
            public void onData(Map<ConversationCode, com.taobao.message.service.inter.conversation.model.Conversation> data) {
                updated += data == null ? 0 : data.size();
            }

            @Override
            public void onComplete() {
                callback.onData(updated);
                callback.onComplete();
            }

            @Override
            public void onError(String code, String msg, Object extra) {
                callback.onError(code, msg, extra);
            }
        });
    }

    @Override
    public void addEventListener(final ConversationService.EventListener listener) {
        ConversationDataSource source = source();
        if (source == null || listener == null) {
            return;
        }
        EventListener eventListener = new EventListener() {
            @Override
            public void onEvent(Event<?> event) {
                dispatch(listener, event);
            }
        };
        synchronized (listeners) {
            listeners.put(listener, eventListener);
        }
        source.addEventListener(eventListener);
    }

    @Override
    public void removeEventListener(ConversationService.EventListener listener) {
        EventListener eventListener;
        synchronized (listeners) {
            eventListener = listeners.remove(listener);
        }
        ConversationDataSource source = source();
        if (source != null && eventListener != null) {
            source.removeEventListener(eventListener);
        }
    }

    /** Tells the listener of a data source event: conversations arrived, changed or deleted. */
    @SuppressWarnings("unchecked")
    private void dispatch(ConversationService.EventListener listener, Event<?> event) {
        if (!(event.content instanceof List)) {
            return;
        }
        List<com.taobao.message.service.inter.conversation.model.Conversation> conversations = new ArrayList<>();
        for (Object item : (List<Object>) event.content) {
            if (item instanceof com.taobao.message.service.inter.conversation.model.Conversation) {
                conversations.add((com.taobao.message.service.inter.conversation.model.Conversation) item);
            }
        }
        if (ConversationConstant.Event.CONVERSATION_ARRIVE_EVENT_TYPE.equals(event.type)) {
            listener.onConversationCreate(cached(conversations));
        } else if (ConversationConstant.Event.CONVERSATION_UPDATE_EVENT_TYPE.equals(event.type)) {
            List<NtfConversationUpdate> updates = new ArrayList<>();
            for (Conversation conversation : cached(conversations)) {
                updates.add(new NtfConversationUpdate(conversation));
            }
            listener.onConversationUpdate(updates);
        } else if (ConversationConstant.Event.CONVERSATION_DELETE_EVENT_TYPE.equals(event.type)) {
            List<NtfConversationDelete> deletes = new ArrayList<>();
            for (com.taobao.message.service.inter.conversation.model.Conversation conversation : conversations) {
                if (conversation.getConvCode() != null) {
                    deletes.add(new NtfConversationDelete(conversation.getConvCode().getCode()));
                }
            }
            listener.onConversationDelete(deletes);
        }
    }
}
