/*
 * Applies partial updates to stored messages and returns the results as pairs of JSMessage. Each
 * entry of "updateList" holds a "message", restored to a Message and used as a map key, and a
 * "newMessage" object whose inner map of fields becomes that key's value. The DataSDKService for
 * identifier and dataSource runs updateMessage on this map. Its Map<Message, Message> result is
 * then turned into MessagePair objects, one per entry. Bad parameters or a missing service end the
 * call with a "-1" CallException.
 */
package com.taobao.message.message_open_api.api.data.message;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.message_open_api.api.ICall;
import com.taobao.message.message_open_api.api.data.param.JSBaseParams;
import com.taobao.message.message_open_api.core.CallException;
import com.taobao.message.message_open_api.core.IFunction;
import com.taobao.message.message_open_api.core.IObserver;
import com.taobao.message.message_open_api.core.observer.DataObserver;
import com.taobao.message.service.inter.DataSDKService;
import com.taobao.message.service.inter.message.model.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jsmodel.bean.message.JSMessage;

import app.core.MessageConverter2;

public class UpdateMessageCall implements ICall<List<UpdateMessageCall.MessagePair>> {
    public static transient volatile IpChange $ipChange;

    /**
     * Holds one entry of the update result: message comes from the result map's key and newMessage
     * from its value, each converted with MessageConverter2.convert.
     */
    public static class MessagePair {
        public static transient volatile IpChange $ipChange;

        public MessagePair(JSMessage message, JSMessage newMessage) {
            this.message = message;
            this.newMessage = newMessage;
        }
        public JSMessage message;
        public JSMessage newMessage;
    }

    @Override
    public void call(JSONObject params, Map<String, Object> props, final IObserver<List<MessagePair>> observer) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("call.(Lcom/alibaba/fastjson/JSONObject;Ljava/util/Map;Lcom/taobao/message/message_open_api/core/IObserver;)V", new Object[]{this, params, props, observer});
            return;
        }

        JSBaseParams jsBaseParams = JSBaseParams.obtain(params);
        if (TextUtils.isEmpty(jsBaseParams.identifier) ||
                TextUtils.isEmpty(jsBaseParams.dataSource) ||
                !params.containsKey("updateList")) {
            observer.onError(new CallException("-1", "param error"));
            return;
        }

        // A "updateList" key that is present but null passes containsKey and is caught here.
        JSONArray updateMessageArray = params.getJSONArray("updateList");
        if (updateMessageArray == null) {
            observer.onError(new CallException("-1", "param error"));
            return;
        }
        Map<Message, Map<String, Object>> updateMessageMap = new HashMap<>();
        for (int i = 0; i < updateMessageArray.size(); i++) {
            final JSONObject updateMessage = updateMessageArray.getJSONObject(i);
            // Null elements are skipped instead of failing the call, so an array holding only
            // nulls sends an empty map to the service.
            if (updateMessage == null) {
                continue;
            }
            // A missing "newMessage" maps to null. If two restored messages are equal under
            // Message.equals, the later put replaces the earlier, and only its field map is kept.
            updateMessageMap.put(MessageConverter2.restore(updateMessage.getObject("message", JSMessage.class)),
                    updateMessage.getJSONObject("newMessage") == null ? null : updateMessage.getJSONObject("newMessage").getInnerMap());
        }
        DataSDKService dataSDKService = GlobalContainer.getInstance().get(DataSDKService.class, jsBaseParams.identifier, jsBaseParams.dataSource);
        if (dataSDKService == null || dataSDKService.getMessageService() == null) {
            observer.onError(new CallException("-1", "service null "));
            return;
        }
        dataSDKService.getMessageService().updateMessage(updateMessageMap, new DataObserver<Map<Message, Message>, List<MessagePair>>(observer,
                new IFunction<Map<Message, Message>, List<MessagePair>>() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public List<MessagePair> apply(Map<Message, Message> input) {
                        if (null != $ipChange) {
                            return (List<MessagePair>) $ipChange.ipc$dispatch("apply.(Ljava/util/Map;)Ljava/util/List;", new Object[]{this, input});
                        }

                        // A null or empty result gives an empty list, never null. Pair order
                        // follows the result map's iteration order, not the order of updateList.
                        List<MessagePair> messagePairList = new ArrayList<>();
                        if (input != null && input.size() > 0) {
                            for (Map.Entry<Message, Message> entry : input.entrySet()) {
                                messagePairList.add(new MessagePair(MessageConverter2.convert(entry.getKey()), MessageConverter2.convert(entry.getValue())));
                            }
                        }
                        return messagePairList;
                    }
                }));
    }
}
