/*
 * Leaves a group. It validates identifier and dataSource from the request, finds the matching
 * DataSDKService in GlobalContainer, and asks its group service to exit the target group, with
 * DataObserver relaying the result. Missing parameters, or an absent service or group service, end
 * in onError with code "-1" and no request is made.
 */
package com.taobao.message.message_open_api.api.data.group;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.message_open_api.api.ICall;
import com.taobao.message.message_open_api.api.data.param.JSBaseParams;
import com.taobao.message.message_open_api.core.CallException;
import com.taobao.message.message_open_api.core.IObserver;
import com.taobao.message.message_open_api.core.observer.DataObserver;
import com.taobao.message.service.inter.DataSDKService;

import java.util.Map;

public class ExitFromGroupCall implements ICall<Boolean> {

    @Override
    public void call(JSONObject id, Map<String, Object> params, IObserver<Boolean> observer) {
        JSBaseParams jsBaseParams = JSBaseParams.obtain(id);
        if (TextUtils.isEmpty(jsBaseParams.identifier) || TextUtils.isEmpty(jsBaseParams.dataSource)) {
            observer.onError(new CallException("-1", "param error"));
            return;
        }

        DataSDKService groupMemberService = GlobalContainer.getInstance().get(DataSDKService.class, jsBaseParams.identifier, jsBaseParams.dataSource);
        // Both the SDK service and its group service must be present; getGroupService is called
        // again on the next line rather than kept.
        if (groupMemberService != null && groupMemberService.getGroupService() != null) {
            groupMemberService.getGroupService().exitFromGroup(jsBaseParams.target, new DataObserver<>(observer));
        } else {
            observer.onError(new CallException("-1", "service null "));
        }
    }
}
