/*
 * Handles a script request to update one group. It reads the target from the shared params and a
 * free-form "updateParam" map, then checks the identifier and data source. It finds the matching
 * DataSDKService and calls updateGroup on its group service. The updated Group comes back through
 * a DataObserver that turns it into a JSGroup with GroupConverter. Bad params or a missing service
 * end in subscriber.onError with code "-1".
 */
package com.taobao.message.message_open_api.api.data.group;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.message_open_api.api.ICall;
import com.taobao.message.message_open_api.api.data.param.JSBaseParams;
import com.taobao.message.message_open_api.core.CallException;
import com.taobao.message.message_open_api.core.IFunction;
import com.taobao.message.message_open_api.core.IObserver;
import com.taobao.message.message_open_api.core.observer.DataObserver;
import com.taobao.message.service.inter.DataSDKService;
import com.taobao.message.service.inter.group.model.Group;

import java.util.Map;

import jsmodel.bean.group.JSGroup;

import app.core.GroupConverter;

public class UpdateGroupCall implements ICall<JSGroup> {

    @Override
    public void call(JSONObject jsonObject, Map<String, Object> extension, final IObserver<JSGroup> subscriber) {
        JSBaseParams jsbaseParams = JSBaseParams.obtain(jsonObject);
        // The map is read before validation and passed on raw; neither its presence nor its keys
        // are checked here.
        final Map updateParam = jsonObject.getObject("updateParam", Map.class);
        //验证
        if (TextUtils.isEmpty(jsbaseParams.identifier) || TextUtils.isEmpty(jsbaseParams.dataSource)) {
            subscriber.onError(new CallException("-1", "param error"));
            return;
        }
        DataSDKService  dataSDKService = GlobalContainer.getInstance().get(DataSDKService.class, jsbaseParams.identifier, jsbaseParams.dataSource);
        if (dataSDKService == null || dataSDKService.getGroupService() == null) {
            subscriber.onError(new CallException("-1", "service null "));
            return;
        }
        dataSDKService.getGroupService().updateGroup(jsbaseParams.target, updateParam, new DataObserver<Group, JSGroup>(subscriber, new IFunction<Group, JSGroup>() {
            @Override
            public JSGroup apply(Group data) {
                return GroupConverter.convert(data);
            }
        }));
    }
}
