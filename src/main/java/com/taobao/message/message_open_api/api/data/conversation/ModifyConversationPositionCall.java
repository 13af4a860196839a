/*
 * Moves one conversation to a new position through the conversation extension service of the
 * selected data SDK. It reads an optional "position", checks identifier and data source, and
 * resolves DataSDKExtService. The service's Boolean result returns through a DataObserver that
 * forwards it unchanged.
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

public class ModifyConversationPositionCall implements ICall<Boolean> {

    @Override
    public void call(JSONObject param, Map<String, Object> currentContext, IObserver<Boolean> observer) {
        final JSBaseParams params = JSBaseParams.obtain(param);
        // -1 is sent when "position" is absent; this method gives that value no special handling
        // of its own.
        int position = -1;
        if (param.containsKey("position")) {
            // The position is read before the parameters are checked, so it is parsed even for
            // requests that are then rejected.
            position = param.getInteger("position");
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
        dataSDKService.getConversationExtService().modifyConversationPosition(params.conversationIdentifier, position,
                new DataObserver<Boolean, Boolean>(observer));
    }
}
