package com.taobao.message.platform.service.message;

import com.taobao.message.model.Result;
import com.taobao.message.platform.service.impl.IDTalkMessageService;
import com.taobao.message.service.inter.FetchStrategy;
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
 * The DingTalk channel's message service, beside IMDTalkConversationServiceImpl. The DingTalk IM
 * engine that would hold its messages is not rebuilt (its stand-in keeps conversations and users
 * only, and reaches no server), so every listing finds no message and every change or send is
 * answered with an error; its listeners are kept and told of each event posted here.
 */
public class IMDTalkMessageServiceImpl implements MessageService, IDTalkMessageService {
    private static final String NO_ENGINE = "the DingTalk engine holds no messages";
    private String identifier;
    private String type;
    private List<EventListener> eventListeners = new ArrayList<>();

    public IMDTalkMessageServiceImpl(String identifier, String type) {
        this.identifier = identifier;
        this.type = type;
    }

    /**
     * The engine's stand-in tells of no message, so there is no message listener to add.
     */
    @Override
    public void addDTalkListeners() {
    }

    private static <T> void empty(DataCallback<T> callback, T data) {
        if (callback != null) {
            callback.onData(data);
            callback.onComplete();
        }
    }

    private static void refuse(DataCallback<?> callback) {
        if (callback != null) {
            callback.onError("-1", NO_ENGINE, null);
        }
    }

    @Override
    public void sendMessage(List<Message> messages, Map<String, Object> params, DataCallback<Result<List<Message>>> callback) {
        refuse(callback);
    }

    @Override
    public void listMessageByTarget(ConversationIdentifier target, FetchStrategy fetchStrategy, Message baseMessage, int count, FetchType fetchType, Condition condition, Map<String, Object> params, DataCallback<Result<ListMessageResult>> callback) {
        empty(callback, Result.obtain(new ListMessageResult(Collections.<Message>emptyList(), false)));
    }

    @Override
    public void listMessageByTag(String tag, Message baseMessage, int count, FetchType fetchType, DataCallback<List<Message>> callback) {
        empty(callback, Collections.<Message>emptyList());
    }

    @Override
    public void updateMessage(Map<Message, Map<String, Object>> messages, DataCallback<Map<Message, Message>> callback) {
        refuse(callback);
    }

    @Override
    public void deleteMessageByTarget(List<ConversationIdentifier> tags, Map<String, Object> params, DataCallback<List<Boolean>> callback) {
        refuse(callback);
    }

    @Override
    public void deleteMessageByTag(List<String> tag, Map<String, Object> params, DataCallback<List<Boolean>> callback) {
        refuse(callback);
    }

    @Override
    public void deleteMessage(List<Message> messageList, DataCallback<List<Boolean>> callback) {
        refuse(callback);
    }

    @Override
    public void revokeMessage(List<Message> messages, DataCallback<List<Message>> callback) {
        refuse(callback);
    }

    @Override
    public void setMessageReaded(List<Message> messageList, DataCallback<List<Message>> callback) {
        refuse(callback);
    }

    @Override
    public void listMessageByMessageCode(List<MsgCode> messagecodes, FetchStrategy fetchStrategy, Condition condition, Map<String, Object> params, DataCallback<Result<List<Message>>> fetchCallback) {
        empty(fetchCallback, Result.obtain(Collections.<Message>emptyList()));
    }

    @Override
    public void reSendMessage(List<Message> message, Map<String, Object> param, DataCallback<Result<List<Message>>> callback) {
        refuse(callback);
    }

    @Override
    public void listMessageByCondition(Condition condition, DataCallback<List<Message>> callback) {
        empty(callback, Collections.<Message>emptyList());
    }

    @Override
    public void addEventListener(EventListener eventListener) {
        eventListeners.add(eventListener);
    }

    @Override
    public void removeEventListener(EventListener eventListener) {
        eventListeners.remove(eventListener);
    }

    @Override
    public void postEvent(Event event) {
        for (EventListener eventListener : new ArrayList<>(eventListeners)) {
            eventListener.onEvent(event);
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
}
