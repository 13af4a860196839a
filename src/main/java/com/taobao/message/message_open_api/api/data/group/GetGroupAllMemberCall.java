/*
 * Fetches every member of a group with names merged, through a MemberMergeImpl bound to the
 * request's identifier and dataSource. The page limit comes from the request or defaults to 15 and
 * travels in a parameter map. The target and fetch strategy are converted to the newer model
 * types. The caller's observer is wrapped in a DataObserver that maps GroupMember lists to
 * JSGroupMember lists, and that DataObserver is then adapted back to the older callback type.
 */
package com.taobao.message.message_open_api.api.data.group;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.taobao.message.groupbiz.GroupModelConverter;
import com.taobao.message.groupbiz.MemberMergeImpl;
import com.taobao.message.message_open_api.api.ICall;
import com.taobao.message.message_open_api.api.data.param.JSBaseParams;
import com.taobao.message.message_open_api.core.CallException;
import com.taobao.message.message_open_api.core.IFunction;
import com.taobao.message.message_open_api.core.IObserver;
import com.taobao.message.message_open_api.core.observer.DataObserver;
import com.taobao.message.service.inter.group.model.GroupMember;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jsmodel.bean.group.JSGroupMember;

import app.core.GroupMemberConverter;

public class GetGroupAllMemberCall implements ICall<List<JSGroupMember>> {

    @Override
    public void call(JSONObject id, Map<String, Object> params, final IObserver<List<JSGroupMember>> observer) {
        JSBaseParams jsBaseParams = JSBaseParams.obtain(id);
        final int limit;
        // The default of 15 applies only when the key is absent; a key present with a null value
        // yields null and is rejected just below.
        Integer limitValue = id.containsKey("limit") ? id.getInteger("limit") : Integer.valueOf(15);
        if (limitValue == null) {
            observer.onError(new CallException("-1", "param error"));
            return;
        }
        limit = limitValue;
        if (TextUtils.isEmpty(jsBaseParams.identifier) || TextUtils.isEmpty(jsBaseParams.dataSource)) {
            observer.onError(new CallException("-1", "param error"));
            return;
        }
        // The map is raw-typed, so the limit is stored under "limit" as a boxed Integer.
        Map paramMap = new HashMap();
        paramMap.put("limit",limit);

        MemberMergeImpl memberMerge = new MemberMergeImpl(jsBaseParams.identifier, jsBaseParams.dataSource);

        memberMerge.getGroupAllMembersMergeName(GroupModelConverter.toNew(jsBaseParams.target),paramMap, GroupModelConverter.toNew(jsBaseParams.fetchStrategy),GroupModelConverter.toOldCallback(new DataObserver<>(observer, new IFunction<List<GroupMember>, List<JSGroupMember>>() {
            @Override
            public List<JSGroupMember> apply(List<GroupMember> groupMembers) {
                // Runs for each successful result, and conversion is left entirely to
                // GroupMemberConverter.
                return GroupMemberConverter.convertList(groupMembers);
            }
        })));
    }

}
