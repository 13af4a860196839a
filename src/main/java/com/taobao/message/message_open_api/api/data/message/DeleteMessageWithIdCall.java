/*
 * Deletes one message identified by its message code. After checking identifier, dataSource and
 * that "messageId" is present, it builds a bare Message that holds only a MsgCode and, when
 * "remindType" is sent, a MessageReminder. The DataSDKService for identifier and dataSource is
 * then fetched from GlobalContainer, and its message service deletes a one-element list, with
 * results passed to the observer through DataObserver. Each failed check ends the call with a "-1"
 * CallException.
 */
package com.taobao.message.message_open_api.api.data.message;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.message_open_api.api.ICall;
import com.taobao.message.message_open_api.api.data.param.JSBaseParams;
import com.taobao.message.message_open_api.core.CallException;
import com.taobao.message.message_open_api.core.IObserver;
import com.taobao.message.message_open_api.core.observer.DataObserver;
import com.taobao.message.service.inter.DataSDKService;
import com.taobao.message.service.inter.message.model.Message;
import com.taobao.message.service.inter.message.model.MessageReminder;
import com.taobao.message.service.inter.message.model.MsgCode;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class DeleteMessageWithIdCall implements ICall<List<Boolean>> {
    public static transient volatile IpChange $ipChange;

    @Override
    public void call(JSONObject params, Map<String, Object> props, final IObserver<List<Boolean>> observer) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("call.(Lcom/alibaba/fastjson/JSONObject;Ljava/util/Map;Lcom/taobao/message/message_open_api/core/IObserver;)V", new Object[]{this, params, props, observer});
            return;
        }

        JSBaseParams jsBaseParams = JSBaseParams.obtain(params);
        // containsKey only checks that the key exists, so a "messageId" mapped to null passes this
        // check and getString gives null for the MsgCode.
        if (TextUtils.isEmpty(jsBaseParams.identifier) ||
                TextUtils.isEmpty(jsBaseParams.dataSource) ||
                !params.containsKey("messageId") ) {
            observer.onError(new CallException("-1", "param error"));
            return;
        }

        // The Message carries only what the delete needs to locate it; no conversation or other
        // fields are set.
        Message removeMessage = new Message();
        removeMessage.setMsgCode(new MsgCode(params.getString("messageId")));
        // The reminder is attached only when "remindType" is present, and its string goes into
        // setReminderType unchanged.
        if (params.containsKey("remindType")) {
            MessageReminder reminder = new MessageReminder();
            reminder.setReminderType(params.getString("remindType"));
            removeMessage.setMessageReminder(reminder);
        }

        // The Message is built before the service lookup, so when the service is missing the built
        // message is simply dropped.
        DataSDKService dataSDKService = GlobalContainer.getInstance().get(DataSDKService.class, jsBaseParams.identifier, jsBaseParams.dataSource);
        if (dataSDKService == null || dataSDKService.getMessageService() == null) {
            observer.onError(new CallException("-1", "service null "));
            return;
        }
        // Collections.singletonList gives an immutable one-element list, so the service receives
        // exactly this one message.
        dataSDKService.getMessageService().deleteMessage(Collections.singletonList(removeMessage), new DataObserver<List<Boolean>, List<Boolean>>(observer));
    }
}
