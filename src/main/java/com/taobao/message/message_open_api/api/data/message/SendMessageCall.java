/*
 * Sends a batch of messages to one conversation or, when "isLocal" is true, passes them to the
 * registered IMessageReceived through onPushReceive. Both paths require identifier, dataSource,
 * "messages" and "conversationIdentifier", and parse the conversation with ParamsUtil. Each
 * element of the "messages" array is then restored from JSMessage to a Message bound to that
 * conversation by MessageConverter2.restore. The normal path calls sendMessage on the
 * DataSDKService message service and reports true on success. Every error uses
 * ERR_CODE_INVALID_PARAM.
 */
package com.taobao.message.message_open_api.api.data.message;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.datasdk.ripple.adapter.IMessageReceived;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.message_open_api.api.ICall;
import com.taobao.message.message_open_api.api.data.param.JSBaseParams;
import com.taobao.message.message_open_api.constant.ErrorCodes;
import com.taobao.message.message_open_api.core.CallException;
import com.taobao.message.message_open_api.core.IFunction;
import com.taobao.message.message_open_api.core.IObserver;
import com.taobao.message.message_open_api.core.observer.DataObserver;
import com.taobao.message.message_open_api.core.observer.ResultDataObserver;
import com.taobao.message.message_open_api.util.ParamsUtil;
import com.taobao.message.service.inter.DataSDKService;
import com.taobao.message.service.inter.conversation.model.ConversationIdentifier;
import com.taobao.message.service.inter.message.model.Message;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jsmodel.bean.message.JSMessage;

import app.core.MessageConverter2;

public class SendMessageCall implements ICall<Boolean> {
    public static transient volatile IpChange $ipChange;

    @Override
    public void call(JSONObject params, Map<String, Object> props, final IObserver<Boolean> observer) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("call.(Lcom/alibaba/fastjson/JSONObject;Ljava/util/Map;Lcom/taobao/message/message_open_api/core/IObserver;)V", new Object[]{this, params, props, observer});
            return;
        }

        JSBaseParams jsBaseParams = JSBaseParams.obtain(params);
        // Only key presence is tested here. A "messages" key holding null passes, and the list
        // built below is then empty.
        if (TextUtils.isEmpty(jsBaseParams.identifier) ||
                TextUtils.isEmpty(jsBaseParams.dataSource) ||
                !params.containsKey("messages") ||
                !params.containsKey("conversationIdentifier")) {
            observer.onError(new CallException(ErrorCodes.ERR_CODE_INVALID_PARAM, "param is invalid!!!"));
            return;
        }

        // A conversationIdentifier that ParamsUtil cannot parse comes back as null, and it is
        // rejected before either path runs.
        ConversationIdentifier conversationIdentifierBean = ParamsUtil.parseConversationIdentifier(params.getJSONObject("conversationIdentifier"));
        if (conversationIdentifierBean==null){
            observer.onError(new CallException(ErrorCodes.ERR_CODE_INVALID_PARAM, "conversationIdentifier is invalid!!!"));
            return;
        }

        // Boolean.TRUE.equals treats a missing or null "isLocal" as false, so by default the
        // messages are sent through the data service.
        if (Boolean.TRUE.equals(params.getBoolean("isLocal"))) {
            // The receiver is looked up by the same identifier and dataSource pair as the data
            // service.
            IMessageReceived arrive = GlobalContainer.getInstance().get(IMessageReceived.class, jsBaseParams.identifier, jsBaseParams.dataSource);
            if (arrive != null) {
                JSONArray messageArray = params.getJSONArray("messages");
                List<Message> messageList = new ArrayList<>();
                if (messageArray != null) {
                    for (int i = 0; i < messageArray.size(); i++) {
                        // getObject maps each array element onto JSMessage, and restore attaches
                        // the one parsed conversation, so every message in a single call shares
                        // that conversation.
                        JSMessage jsMessage = messageArray.getObject(i, JSMessage.class);
                        messageList.add(MessageConverter2.restore(jsMessage, conversationIdentifierBean));
                    }
                }
                // The second argument is null, and the Boolean result of onPushReceive is
                // forwarded through DataObserver with Boolean on both sides.
                arrive.onPushReceive(messageList, null, new DataObserver<Boolean, Boolean>(observer));
            } else {
                observer.onError(new CallException(ErrorCodes.ERR_CODE_INVALID_PARAM, "message received handler not found!!!"));
            }
        } else {
            DataSDKService dataSDKService = GlobalContainer.getInstance().get(DataSDKService.class, jsBaseParams.identifier, jsBaseParams.dataSource);
            if (dataSDKService == null || dataSDKService.getMessageService() == null) {
                // The missing-service case here reports ERR_CODE_INVALID_PARAM, where the other
                // calls use "-1".
                observer.onError(new CallException(ErrorCodes.ERR_CODE_INVALID_PARAM, "data service not found!!!"));
                return;
            }
            // This array loop matches the local path exactly, so both paths produce the same
            // Message list for the same input.
            JSONArray messageArray = params.getJSONArray("messages");
            List<Message> messageList = new ArrayList<>();
            if (messageArray != null) {
                for (int i = 0; i < messageArray.size(); i++) {
                    JSMessage jsMessage = messageArray.getObject(i, JSMessage.class);
                    messageList.add(MessageConverter2.restore(jsMessage, conversationIdentifierBean));
                }
            }
            // This function maps any successful List<Message> result to true, so the sent messages
            // themselves are never returned to the caller.
            dataSDKService.getMessageService().sendMessage(messageList, null, new ResultDataObserver<List<Message>, Boolean>(observer, new IFunction<List<Message>, Boolean>() {
                public static transient volatile IpChange $ipChange;

                @Override
                public Boolean apply(List<Message> input) {
                    if (null != $ipChange) {
                        return (Boolean) $ipChange.ipc$dispatch("apply.(Ljava/util/List;)Ljava/lang/Boolean;", new Object[]{this, input});
                    }

                    return true;
                }
            }));
        }
    }
}
