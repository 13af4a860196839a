/*
 * Fetches group members for a given list of user targets, with names merged, through a
 * MemberMergeImpl bound to the request's identifier and dataSource. The optional "userTargetList"
 * array is parsed into Target objects first, and only then are identifier and dataSource checked.
 * On success the targets, the group target and the fetch strategy are converted to the newer model
 * types. Results come back as JSGroupMember lists through a DataObserver adapted to the older
 * callback type.
 */
package com.taobao.message.message_open_api.api.data.group;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.message.groupbiz.GroupModelConverter;
import com.taobao.message.groupbiz.MemberMergeImpl;
import com.taobao.message.message_open_api.api.ICall;
import com.taobao.message.message_open_api.api.data.param.JSBaseParams;
import com.taobao.message.message_open_api.core.CallException;
import com.taobao.message.message_open_api.core.IFunction;
import com.taobao.message.message_open_api.core.IObserver;
import com.taobao.message.message_open_api.core.observer.DataObserver;
import com.taobao.message.message_open_api.util.ParamsUtil;
import com.taobao.message.service.inter.Target;
import com.taobao.message.service.inter.group.model.GroupMember;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jsmodel.bean.group.JSGroupMember;

import app.core.GroupMemberConverter;

public class GetGroupMemberWithTargetsCall implements ICall<List<JSGroupMember>> {

    @Override
    public void call(JSONObject id, Map<String, Object> params, final IObserver<List<JSGroupMember>> observer) {
        JSBaseParams jsBaseParams = JSBaseParams.obtain(id);
        List<Target>  targetList = new ArrayList<>();
        JSONArray userTargetList = id.getJSONArray("userTargetList");
        // Without "userTargetList" the list stays empty, and the request is still sent with no
        // targets.
        if(userTargetList != null){
            for (int i = 0; i < userTargetList.size(); i++) {
                Target target = ParamsUtil.parseTarget(userTargetList.getJSONObject(i));
                // No entry is filtered out here; whatever parseTarget returns for an entry is
                // added as it is.
                targetList.add(target);
            }
        }

        if (TextUtils.isEmpty(jsBaseParams.identifier) || TextUtils.isEmpty(jsBaseParams.dataSource)) {
            observer.onError(new CallException("-1", "param error"));
            return;
        }


        MemberMergeImpl memberMerge = new MemberMergeImpl(jsBaseParams.identifier, jsBaseParams.dataSource);
        // The converted callback passes each successful GroupMember list through
        // GroupMemberConverter before the caller sees it.
        memberMerge.getGroupMemberByTargetListMergeName(GroupModelConverter.toNew(jsBaseParams.target),GroupModelConverter.toNewTargets(targetList),null, GroupModelConverter.toNew(jsBaseParams.fetchStrategy),GroupModelConverter.toOldCallback(new DataObserver<>(observer, new IFunction<List<GroupMember>, List<JSGroupMember>>() {
            @Override
            public List<JSGroupMember> apply(List<GroupMember> groupMembers) {
                return GroupMemberConverter.convertList(groupMembers);
            }
        })));
    }


}
