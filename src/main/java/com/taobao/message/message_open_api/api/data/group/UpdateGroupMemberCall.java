/*
 * Handles a script request to update one member of a group. It parses the member's "userTarget"
 * with ParamsUtil and reads a free-form "updateParam" map, then checks the identifier and data
 * source. It finds the matching DataSDKService and calls updateGroupMember on its group service.
 * The updated GroupMember comes back through a DataObserver that turns it into a JSGroupMember
 * with GroupMemberConverter. Bad params or a missing service end in subscriber.onError with code
 * "-1".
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
import com.taobao.message.message_open_api.util.ParamsUtil;
import com.taobao.message.service.inter.DataSDKService;
import com.taobao.message.service.inter.Target;
import com.taobao.message.service.inter.group.model.GroupMember;

import java.util.Map;

import jsmodel.bean.group.JSGroupMember;

import app.core.GroupMemberConverter;

public class UpdateGroupMemberCall implements ICall<JSGroupMember> {

    @Override
    public void call(JSONObject jsonObject, Map<String, Object> extension, final IObserver<JSGroupMember> subscriber) {
        JSBaseParams jsbaseParams = JSBaseParams.obtain(jsonObject);
        final Map updateParam = jsonObject.getObject("updateParam", Map.class);
        Target userTarget = null;
        // The member target is parsed before validation and is not checked afterwards, so whatever
        // ParamsUtil returns for a missing key reaches the service.
        userTarget = ParamsUtil.parseTarget(jsonObject.getJSONObject("userTarget"));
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
        // The group target from the shared params comes first and the member target second;
        // swapping them would address the wrong entity.
        dataSDKService.getGroupService().updateGroupMember(jsbaseParams.target, userTarget, updateParam, new DataObserver<GroupMember, JSGroupMember>(subscriber, new IFunction<GroupMember, JSGroupMember>() {
            @Override
            public JSGroupMember apply(GroupMember data) {
                return GroupMemberConverter.convert(data);
            }
        }));


    }
}
