/*
 * Fetches conversations for a list of target identifiers and returns them as JSConversation
 * objects. It follows the same validate-then-resolve steps as the other conversation calls, then
 * calls listConversationByTargets with the identifier list and the fetch strategy from the base
 * params. A ResultDataObserver wraps the caller's observer and applies the conversion function to
 * each SDK result before forwarding it.
 */
package com.taobao.message.message_open_api.api.data.conversation;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.message_open_api.api.ICall;
import com.taobao.message.message_open_api.api.data.param.JSBaseParams;
import com.taobao.message.message_open_api.core.CallException;
import com.taobao.message.message_open_api.core.IFunction;
import com.taobao.message.message_open_api.core.IObserver;
import com.taobao.message.message_open_api.core.observer.ResultDataObserver;
import com.taobao.message.service.inter.DataSDKService;
import com.taobao.message.service.inter.conversation.model.Conversation;

import java.util.List;
import java.util.Map;

import jsmodel.bean.conversation.JSConversation;

import app.core.ConversationConverter2;

public class ListConversationByTargetsCall implements ICall<List<JSConversation>> {

    @Override
    public void call(JSONObject param, Map<String, Object> currentContext,
                     IObserver<List<JSConversation>> observer) {
        JSBaseParams params = JSBaseParams.obtain(param);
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
        // The two null arguments are passed as they are, and fetchStrategy comes straight from the
        // parsed params with no default set here.
        dataSDKService.getConversationService().listConversationByTargets(params.conversationIdentifierList,
                params.fetchStrategy, null, null,
                new ResultDataObserver<List<Conversation>, List<JSConversation>>(observer,
                        new IFunction<List<Conversation>, List<JSConversation>>() {
                            @Override
                            public List<JSConversation> apply(List<Conversation> rawDatas) {
                                // Converts the whole raw list in one call to
                                // ConversationConverter2.convertList rather than element by
                                // element.
                                return ConversationConverter2.convertList(rawDatas);
                            }
                        }));
    }
}
