/*
 * Answers a script call that lists groups. It reads the identifier and data source from the parsed
 * params and looks up the DataSDKService registered for that pair. It then asks that service's
 * group service for the groups of the given targets, using the requested fetch strategy. Results
 * reach the subscriber through a ResultDataObserver that turns the service Group list into JSGroup
 * objects with GroupConverter. Bad params or a missing service end in subscriber.onError with code
 * "-1". A private helper also lists groups, but it fills in unknown owners from a member lookup
 * and writes the owner id back to the group's ext info.
 */
package com.taobao.message.message_open_api.api.data.group;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.message_open_api.api.ICall;
import com.taobao.message.message_open_api.api.data.param.JSBaseParams;
import com.taobao.message.message_open_api.core.CallException;
import com.taobao.message.message_open_api.core.IFunction;
import com.taobao.message.message_open_api.core.IObserver;
import com.taobao.message.message_open_api.core.observer.ResultDataObserver;
import com.taobao.message.model.Result;
import com.taobao.message.service.inter.DataSDKService;
import com.taobao.message.service.inter.FetchStrategy;
import com.taobao.message.service.inter.Target;
import com.taobao.message.service.inter.group.model.Group;
import com.taobao.message.service.inter.group.model.GroupMember;
import com.taobao.message.service.inter.tool.callback.DataCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jsmodel.bean.group.JSGroup;

import app.core.GroupConverter;

/**
 * The result type is List<JSGroup>, so the subscriber receives converted groups rather than
 * service models.
 */
public class ListGroupListCall  implements ICall<List<JSGroup>> {

    @Override
    public void call(JSONObject jsonObject, Map<String, Object> extension, final IObserver<List<JSGroup>> subscriber) {
        // Identifier, data source, target list and fetch strategy all come from this one parsed
        // object.
        JSBaseParams jsbaseParams = JSBaseParams.obtain(jsonObject);
        // Both keys are needed to find the service instance, so a null or empty value stops the
        // call with "param error" before any lookup.
        if (TextUtils.isEmpty(jsbaseParams.identifier) || TextUtils.isEmpty(jsbaseParams.dataSource)) {
            subscriber.onError(new CallException("-1", "param error"));
            return;
        }
        // The service is looked up per identifier and data source pair, so each pair can resolve
        // to its own instance.
        DataSDKService  dataSDKService = GlobalContainer.getInstance().get(DataSDKService.class, jsbaseParams.identifier, jsbaseParams.dataSource);
        // A registered service that has no group service is handled the same as no service at all.
        if (dataSDKService == null || dataSDKService.getGroupService() == null) {
            subscriber.onError(new CallException("-1", "service null "));
            return;
        }
        // The target list and fetch strategy are passed through unchecked. The observer adapts the
        // service callback to the subscriber and applies the function below to the successful
        // result.
        dataSDKService.getGroupService().listGroupWithTargets(jsbaseParams.targetList, jsbaseParams.fetchStrategy, new ResultDataObserver<List<Group>, List<JSGroup>>(subscriber, new IFunction<List<Group>, List<JSGroup>>() {
        @Override
        public List<JSGroup> apply(List<Group> data) {
            // The whole list is converted in one call, and GroupConverter decides how a null or
            // empty list is handled.
            return GroupConverter.convertList(data);
        }
        }));
    }

    // Lists groups; where a group's owner is not known, looks it up among the members (role "2")
    // and stores it in the group's ext info under "owner_id".
    private void listGroupWithTargetsVerifyOwner(final DataSDKService dataSDKService, final List<Target> targetList, final FetchStrategy fetchStrategy, final DataCallback<Result<List<Group>>> callback) {
        // The missing service is reported through the callback instead of by throwing, so the
        // caller still gets a terminal signal.
        if (null == dataSDKService || null == dataSDKService.getGroupService()) {
            callback.onError("service is null", "service is null", null);
            return;
        }
        // The outer onComplete below is empty, so the caller's completion comes from the onData
        // branches and from the member lookups.
        dataSDKService.getGroupService().listGroupWithTargets(targetList, fetchStrategy, new DataCallback<Result<List<Group>>>() {
            @Override
            public void onData(Result<List<Group>> data) {
                // A null result only completes the callback; an empty list is delivered as is
                // and then completed.
                if (null == data || null == data.getData()) {
                    callback.onComplete();
                    return;
                }
                final List<Group> groupList = data.getData();
                if (groupList.isEmpty()) {
                    callback.onData(data);
                    callback.onComplete();
                    return;
                }
                // The flag is reset for each group, so only a group whose owner is settled skips
                // the member lookup.
                for (final Group group : groupList) {
                    boolean isVerifyOwner = false;
                    // Both shortcuts need an owner object; a group with no owner goes straight to
                    // the member lookup.
                    if (group != null && group.getOwner() != null) {
                        Map<String, String> extInfo = group.getExtInfo();
                        String ownerId = "";
                        // A stored "owner_id" wins over the owner target's own id. For example,
                        // ext info {"owner_id": "u1"} replaces the owner with Target.obtain("3",
                        // "u1").
                        if (extInfo != null && !extInfo.isEmpty()) {
                            ownerId = extInfo.get("owner_id");
                        }
                        if (extInfo != null && !extInfo.isEmpty() && !TextUtils.isEmpty(ownerId)) {
                            group.setOwner(Target.obtain("3", ownerId));
                            // The whole list is sent again for this one group, so a list with
                            // several settled groups sends onData and onComplete several times.
                            callback.onData(Result.obtain(groupList));
                            callback.onComplete();
                            isVerifyOwner = true;
                            continue;
                        }
                        // When no id is stored in ext info, a non-empty owner target id is
                        // accepted as it is and no member lookup is made.
                        if (!TextUtils.isEmpty(group.getOwner().getTargetId())) {
                            callback.onData(Result.obtain(groupList));
                            callback.onComplete();
                            isVerifyOwner = true;
                            continue;
                        }
                    }
                    // This branch is reached for a group with no owner, or with an owner whose
                    // target id and ext-info entry are both empty; null groups are skipped.
                    if (!isVerifyOwner && group != null) {
                        List<Target> targetlists = group.getMembers();
                        // A group with no member targets gets no lookup and no callback from this
                        // loop.
                        if (targetlists != null && !targetlists.isEmpty()) {
                            // Members are fetched remotely only when they are missing locally,
                            // keyed by the group's target id. Each group's lookup runs on its own,
                            // so replies may arrive in any order.
                            dataSDKService.getGroupService().listGroupMembersWithTargets(Target.obtain(group.getTargetId()), targetlists, FetchStrategy.REMOTE_WHILE_LACK_LOCAL, new DataCallback<Result<List<GroupMember>>>() {
                                @Override
                                public void onData(Result<List<GroupMember>> membersData) {
                                    // A null or empty member result delivers nothing here, but the
                                    // lookup's onComplete still completes the caller.
                                    if (membersData != null && membersData.getData() != null && !membersData.getData().isEmpty()) {
                                        for (final GroupMember groupMember : membersData.getData()) {
                                            // The first member whose role equals "2" is taken, and
                                            // the return below ends the scan.
                                            if (groupMember != null && groupMember.getGroupRole() != null && groupMember.getGroupRole().equals("2")) {
                                                //owner
                                                Target target = Target.obtain("3", groupMember.getTargetId());
                                                group.setOwner(target);
                                                // The list is sent again with this group's owner
                                                // set, before the write-back below finishes.
                                                callback.onData(Result.obtain(groupList));
                                                callback.onComplete();
                                                Map<String, String> groupExtInfo = group.getExtInfo();
                                                // The owner id is written back only when ext info
                                                // has no non-empty "owner_id", so a later listing
                                                // takes the ext-info shortcut instead of querying
                                                // members again.
                                                if (TextUtils.isEmpty(groupExtInfo != null && !groupExtInfo.isEmpty() ? groupExtInfo.get("owner_id") : "")) {
                                                    // The anonymous HashMap holds the single "owner_id"
                                                    // entry. The update's outcome is only logged and
                                                    // never reaches the caller.
                                                    dataSDKService.getGroupService().updateGroup(Target.obtain(group.getTargetId()), new HashMap<String, String>() {
                                                        {
                                                            put("owner_id", groupMember.getTargetId());
                                                        }
                                                    }, new DataCallback<Group>() {
                                                        @Override
                                                        public void onData(Group updatedGroup) {
                                                            MessageLog.d(">>>>>>>>>ListGroupListCall >>>>>>\u9996\u6b21\u66f4\u65b0\u7fa4\u4fe1\u606f \n" + JSON.toJSONString(updatedGroup));
                                                        }

                                                        @Override
                                                        public void onComplete() {
                                                        }

                                                        @Override
                                                        public void onError(String errorCode, String errorMsg, Object errorObject) {
                                                            MessageLog.e(">>>>>>>>>ListGroupListCall >>>>>>\u9996\u6b21\u66f4\u65b0\u7fa4\u4fe1\u606fonError \n" + errorCode + errorMsg);
                                                        }
                                                    });
                                                }
                                                // Leaves onData after the first owner is found; this
                                                // lookup's own onComplete may still follow.
                                                return;
                                            }
                                        }
                                    }
                                }

                                @Override
                                public void onComplete() {
                                    // Forwards the member lookup's completion, so the caller can
                                    // get onComplete both from the owner branch and from here.
                                    callback.onComplete();
                                }

                                @Override
                                public void onError(String errorCode, String errorMsg, Object errorObject) {
                                    // A member lookup error goes straight to the caller, while
                                    // other groups' lookups keep running.
                                    callback.onError(errorCode, errorMsg, errorObject);
                                }
                            });
                        }
                    }
                }
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(String errorCode, String errorMsg, Object errorObject) {
                // Errors from the group listing itself are passed through unchanged.
                callback.onError(errorCode, errorMsg, errorObject);
            }
        });
    }

}
