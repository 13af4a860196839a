/*
 * Lists stored messages, optionally filtered by message type and conversation target, and returns
 * them as JSMessage. Parameters come from JSBaseParams plus an optional integer "type". An
 * AndCondition is built from them, the DataSDKService for identifier and dataSource is fetched
 * from GlobalContainer, and its message service runs listMessageByCondition. The anonymous
 * IFunction turns the returned List<Message> into List<JSMessage> with
 * MessageConverter2.convertList before the DataObserver hands the result to the caller.
 */
package com.taobao.message.message_open_api.api.data.message;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.datasdk.orm.condition.PropertyCondition;
import com.taobao.message.datasdk.orm.dao.MessagePODao;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.message_open_api.api.ICall;
import com.taobao.message.message_open_api.api.data.param.JSBaseParams;
import com.taobao.message.message_open_api.core.CallException;
import com.taobao.message.message_open_api.core.IFunction;
import com.taobao.message.message_open_api.core.IObserver;
import com.taobao.message.message_open_api.core.observer.DataObserver;
import com.taobao.message.service.inter.DataSDKService;
import com.taobao.message.service.inter.message.model.Message;
import com.taobao.message.service.inter.tool.condition.AndCondition;
import com.taobao.message.service.inter.tool.condition.Condition;
import com.taobao.message.service.inter.tool.condition.OperatorEnum;

import java.util.List;
import java.util.Map;

import jsmodel.bean.message.JSMessage;

import app.core.MessageConverter2;

public class GetMessageListWithTypeCall implements ICall<List<JSMessage>> {
    public static transient volatile IpChange $ipChange;

    @Override
    public void call(JSONObject params, Map<String, Object> props, final IObserver<List<JSMessage>> observer) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("call.(Lcom/alibaba/fastjson/JSONObject;Ljava/util/Map;Lcom/taobao/message/message_open_api/core/IObserver;)V", new Object[]{this, params, props, observer});
            return;
        }

        JSBaseParams jsBaseParams = JSBaseParams.obtain(params);
        // -1 marks that no "type" was sent, but it is still used as the MsgType value when a
        // conversation target exists. So a call with a target and no type matches MsgType equal to
        // -1.
        int type = -1;
        if (params.containsKey("type")) {
            type = params.getInteger("type");
        }
        // "type" is read before this check, so it is parsed even for calls that then fail with
        // "param error".
        if (TextUtils.isEmpty(jsBaseParams.identifier) ||
                TextUtils.isEmpty(jsBaseParams.dataSource)) {
            observer.onError(new CallException("-1", "param error"));
            return;
        }

        // The AndCondition starts with no clauses. If no conversation target is given, only a
        // requested type is applied.
        final Condition condition = new AndCondition();
        // Both conversationIdentifier and its target must be non-null before getTargetId is read;
        // a target id is never used as a filter without the type clause.
        if (null != jsBaseParams.conversationIdentifier && null != jsBaseParams.conversationIdentifier.getTarget()) {
            // Type and ConvTargetId are added together when a conversation target is known.
            condition.addCondition(new PropertyCondition(MessagePODao.Properties.MsgType, OperatorEnum.EQUAL, type),
                    new PropertyCondition(MessagePODao.Properties.ConvTargetId, OperatorEnum.EQUAL, jsBaseParams.conversationIdentifier.getTarget().getTargetId()));
        } else if (params.containsKey("type")) {
            // For {"type": 1} with no conversationIdentifier, the condition is MsgType = 1 alone.
            // With neither a target nor a type, the AndCondition stays empty and is passed to the
            // service that way.
            condition.addCondition(new PropertyCondition(MessagePODao.Properties.MsgType, OperatorEnum.EQUAL, type));
        }

        DataSDKService dataSDKService = GlobalContainer.getInstance().get(DataSDKService.class,
                jsBaseParams.identifier, jsBaseParams.dataSource);
        if (dataSDKService == null || dataSDKService.getMessageService() == null) {
            observer.onError(new CallException("-1", "service null "));
            return;
        }
        // The condition object is final and is not changed after this point; only the service
        // reads it.
        dataSDKService.getMessageService().listMessageByCondition(condition,
                new DataObserver<List<Message>, List<JSMessage>>(observer, new IFunction<List<Message>, List<JSMessage>>() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public List<JSMessage> apply(List<Message> input) {
                        // If $ipChange is set on this anonymous function, it performs the
                        // conversion and its return value is used instead.
                        if (null != $ipChange) {
                            return (List<JSMessage>) $ipChange.ipc$dispatch("apply.(Ljava/util/List;)Ljava/util/List;", new Object[]{this, input});
                        }

                        // The whole list is converted in one call to
                        // MessageConverter2.convertList, applied to the List<Message> the service
                        // returns.
                        return MessageConverter2.convertList(input);
                    }
                }));
    }
}
