/*
 * Deletes the conversations listed in the base params from the data SDK chosen by identifier and
 * data source. After both values are checked and the service is resolved, deleteConversation
 * receives the identifier list. Its list of Boolean results comes back through a DataObserver,
 * which forwards them to the caller unchanged.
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
import com.taobao.message.service.inter.DataSDKService;

import java.util.List;
import java.util.Map;

public class DeleteConversationCall implements ICall<List<Boolean>> {

    @Override
    public void call(JSONObject param, Map<String, Object> currentContext, IObserver<List<Boolean>> observer) {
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
        // The second argument is passed as null; results arrive asynchronously through the
        // DataObserver, not as a return value.
        dataSDKService.getConversationService().deleteConversation(params.conversationIdentifierList,
                null, new DataObserver<List<Boolean>, List<Boolean>>(observer));
    }
}
