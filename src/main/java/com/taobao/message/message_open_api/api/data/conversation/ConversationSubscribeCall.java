/*
 * Subscribes a caller to conversation arrive, delete or update events of the data SDK instance
 * chosen by identifier and data source. call checks the key and base params, resolves
 * DataSDKService from the global container, and builds an EventObserver. That observer pairs the
 * mapped SDK event type with the caller's key and converts each raw list of Conversation into
 * JSConversation objects before they reach the caller. The EventObserver is stored so unsubscribe
 * can release it; unsubscribe before a successful call does nothing.
 */
package com.taobao.message.message_open_api.api.data.conversation;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.taobao.message.constant.ConversationConstant;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.message_open_api.api.ISubscribeCall;
import com.taobao.message.message_open_api.api.data.param.JSBaseParams;
import com.taobao.message.message_open_api.constant.ErrorCodes;
import com.taobao.message.message_open_api.core.CallException;
import com.taobao.message.message_open_api.core.IFunction;
import com.taobao.message.message_open_api.core.IObserver;
import com.taobao.message.message_open_api.core.observer.EventObserver;
import com.taobao.message.service.inter.DataSDKService;
import com.taobao.message.service.inter.conversation.model.Conversation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jsmodel.bean.SubscribeEvent;
import jsmodel.bean.conversation.JSConversation;

import app.core.ConversationConverter2;

public class ConversationSubscribeCall implements ISubscribeCall<SubscribeEvent<List<JSConversation>>> {

    /**
     * Held between call and unsubscribe, and replaced by each call that gets past validation.
     */
    private EventObserver mEventObserver;
    // Maps open-API event keys to the data SDK's conversation event types.
    private static Map<String, String> mCompatMapping = new HashMap<>();

    static {
        mCompatMapping.put("event.data.conversation.arrive",
                ConversationConstant.Event.CONVERSATION_ARRIVE_EVENT_TYPE);
        mCompatMapping.put("event.data.conversation.delete",
                ConversationConstant.Event.CONVERSATION_DELETE_EVENT_TYPE);
        mCompatMapping.put("event.data.conversation.update",
                ConversationConstant.Event.CONVERSATION_UPDATE_EVENT_TYPE);
    }

    @Override
    public void call(JSONObject param, Map<String, Object> currentContext,
                     final IObserver<SubscribeEvent<List<JSConversation>>> observer) {
        String eventKey = param.getString("key");
        if (TextUtils.isEmpty(eventKey)) {
            observer.onError(new CallException(ErrorCodes.ERR_CODE_EVENT_KEY_NULL, "event key is null!!!"));
            return;
        }
        final JSBaseParams params = JSBaseParams.obtain(param);
        // Both values are required because together they select which DataSDKService instance is
        // used.
        if (TextUtils.isEmpty(params.identifier) || TextUtils.isEmpty(params.dataSource)) {
            observer.onError(new CallException("-1", "param error"));
            return;
        }
        DataSDKService dataSDKService = GlobalContainer.getInstance().get(DataSDKService.class,
                params.identifier, params.dataSource);
        if (dataSDKService == null || dataSDKService.getConversationService() == null) {
            observer.onError(new CallException("-1", "service null "));
            return;
        }
        // mCompatMapping.get returns null for keys other than the three conversation events, and
        // that null is passed to EventObserver as it is, next to the unmapped key.
        mEventObserver = new EventObserver<List<Conversation>, List<JSConversation>>(
                mCompatMapping.get(eventKey), eventKey, observer,
                new IFunction<List<Conversation>, List<JSConversation>>() {

                    @Override
                    public List<JSConversation> apply(List<Conversation> rawDatas) {
                        // Builds a new list in the raw list's order, one JSConversation for each
                        // Conversation.
                        List<JSConversation> conversations = new ArrayList<>();
                        for (Conversation conversation : rawDatas) {
                            conversations.add(ConversationConverter2.convert(conversation));
                        }
                        return conversations;
                    }
                });
        // Subscription starts only after the observer is stored in the field, so a later
        // unsubscribe can reach it.
        mEventObserver.subscribe(dataSDKService.getConversationService());
    }

    @Override
    public void unsubscribe() {
        if (mEventObserver != null) {
            mEventObserver.unsubscribe();
        }
    }
}
