/*
 * Clears the stored messages of one or more conversations. The common identifier and dataSource
 * values are read through JSBaseParams, and the matching DataSDKService is looked up in
 * GlobalContainer. Its message service then deletes messages by target for
 * jsBaseParams.conversationIdentifierList, and the List<Boolean> result goes back to the observer.
 * A missing parameter or service ends the call with a "-1" CallException.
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

import java.util.List;
import java.util.Map;

public class ClearConversationMessageCall implements ICall<List<Boolean>> {
    public static transient volatile IpChange $ipChange;

    @Override
    public void call(JSONObject params, Map<String, Object> props, final IObserver<List<Boolean>> observer) {
        // When $ipChange is set, the whole call is handed to it with this method's signature and
        // arguments, and the body below never runs.
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("call.(Lcom/alibaba/fastjson/JSONObject;Ljava/util/Map;Lcom/taobao/message/message_open_api/core/IObserver;)V", new Object[]{this, params, props, observer});
            return;
        }

        JSBaseParams jsBaseParams = JSBaseParams.obtain(params);
        // Only identifier and dataSource are required here; the conversation list is passed on as
        // parsed, whatever it holds.
        if (TextUtils.isEmpty(jsBaseParams.identifier) ||
                TextUtils.isEmpty(jsBaseParams.dataSource)) {
            observer.onError(new CallException("-1", "param error"));
            return;
        }

        DataSDKService dataSDKService = GlobalContainer.getInstance().get(DataSDKService.class, jsBaseParams.identifier, jsBaseParams.dataSource);
        if (dataSDKService == null || dataSDKService.getMessageService() == null) {
            observer.onError(new CallException("-1", "service null "));
            return;
        }
        // Both type arguments of DataObserver are List<Boolean> and no IFunction is given, unlike
        // the listing and update calls that pass a conversion function.
        dataSDKService.getMessageService().deleteMessageByTarget(jsBaseParams.conversationIdentifierList, null, new DataObserver<List<Boolean>, List<Boolean>>(observer));
    }
}
