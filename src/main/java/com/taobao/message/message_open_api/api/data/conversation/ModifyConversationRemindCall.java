/*
 * Changes the remind setting of one conversation through the data SDK's conversation extension
 * service. The flow mirrors the position call: read an optional integer, check identifier and data
 * source, and resolve DataSDKExtService. It then calls modifyConversationRemindSwt with the
 * conversation identifier and the value, and the Boolean result returns through a DataObserver.
 */
package com.taobao.message.message_open_api.api.data.conversation;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.message_open_api.api.ICall;
import com.taobao.message.message_open_api.api.data.param.JSBaseParams;
import com.taobao.message.message_open_api.core.CallException;
import com.taobao.message.message_open_api.core.IObserver;
import com.taobao.message.message_open_api.core.observer.DataObserver;
import com.taobao.message.service.inter.DataSDKExtService;

import java.util.Map;

public class ModifyConversationRemindCall implements ICall<Boolean> {

    @Override
    public void call(JSONObject param, Map<String, Object> currentContext, IObserver<Boolean> observer) {
        final JSBaseParams params = JSBaseParams.obtain(param);
        // Without a "remindType" key, -1 is passed on; what that value means is left to the
        // extension service.
        int remindType = -1;
        if (param.containsKey("remindType")) {
            remindType = param.getInteger("remindType");
        }
        if (TextUtils.isEmpty(params.identifier) || TextUtils.isEmpty(params.dataSource)) {
            observer.onError(new CallException("-1", "param error"));
            return;
        }
        DataSDKExtService dataSDKService = GlobalContainer.getInstance().get(DataSDKExtService.class,
                params.identifier, params.dataSource);
        if (dataSDKService == null || dataSDKService.getConversationExtService() == null) {
            observer.onError(new CallException("-1", "service null "));
            return;
        }
        // Only the single conversationIdentifier from the params is used here, not the identifier
        // list.
        dataSDKService.getConversationExtService().modifyConversationRemindSwt(params.conversationIdentifier,
                remindType, new DataObserver<Boolean, Boolean>(observer));
    }
}
