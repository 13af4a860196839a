/*
 * Fetches members of one group by their ids, sending the ids to the batch group-user MTOP API at
 * most 50 per request. The public entry point checks its arguments, then a recursive sequence
 * sends one batch, passes its result to the caller's callback and only then starts the next batch,
 * so requests run one after another. Each batch's members are converted from server DTOs, and ids
 * the server did not return are filled with mock members. The caller gets one onData per batch and
 * a single onComplete after the last batch, and an onError from a batch is passed on and stops the
 * sequence.
 */
package com.taobao.message.group_adapter.group_sdk_adapter.business.mtop.list_group_member_with_memberId;

import com.alibaba.fastjson.JSON;
import com.taobao.message.group_adapter.convert.GroupAccountUtil;
import com.taobao.message.group_adapter.convert.GroupMemberDTOConvert;
import com.taobao.message.group_adapter.group_sdk_adapter.business.RemoteListener.RemoteBaseListenerAsync;
import com.taobao.message.group_adapter.group_sdk_adapter.business.errorHandler.GroupErrorHandler;
import com.taobao.message.group_adapter.group_sdk_adapter.business.mock.GroupDataMock;
import com.taobao.message.group_adapter.group_sdk_adapter.business.mtop.list_group_member_with_memberId.mtop.MtopTaobaoWirelessAmp2ImGroupBatchGetGroupUserRequest;
import com.taobao.message.group_adapter.group_sdk_adapter.business.mtop.list_group_member_with_memberId.mtop.MtopTaobaoWirelessAmp2ImGroupBatchGetGroupUserResponse;
import com.taobao.message.kit.apmmonitor.business.base.net.CMRemoteBusiness;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.model.Result;
import com.taobao.message.service.inter.Target;
import com.taobao.message.service.inter.group.model.GroupMember;
import com.taobao.message.service.inter.tool.callback.DataCallback;
import com.taobao.tao.remotebusiness.RemoteBusiness;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * Useage:通过memberId 唯一标识拉取群成员列表
 */
public class ListGroupMembersWithMemberIdsBusiness {
    private static final String TAG = "ListGroupMembersWithMemberIdsBusiness";
    private String mIdentifier;

    public ListGroupMembersWithMemberIdsBusiness(String identifier) {
        mIdentifier = identifier;
    }

    /**
     * Rejects a null group or id list through onError before any request is made; an empty list is
     * accepted and yields onComplete with no onData.
     */
    public void getGroupMemberByMemberIds(final Target groupTarget, final List<Target> targets, final DataCallback<Result<List<GroupMember>>> callback) {
        if (groupTarget == null || targets == null) {
            MessageLog.e(TAG, "groupTarget or targets empty ");
            callback.onError("", "groupTarget or targets empty", null);
            return;
        }
        getGroupMemberSequence(groupTarget, targets, callback);
    }

    private void getGroupMemberSequence(Target groupTarget, List<Target> targets, final DataCallback<Result<List<GroupMember>>> callback) {
        List<Target> currentFetchList = null;
        List<Target> nextFetchLit = null;
        // Example: 120 ids run as batches of 50, 50 and 20, then a fourth call sees an empty list
        // and fires onComplete. The remaining ids are subList views of the caller's list, so that
        // list must not be structurally changed until the sequence ends.
        if (targets.size() > 50) {
            // 50 个成员一致call
            currentFetchList = targets.subList(0, 50);
            nextFetchLit = targets.subList(50, targets.size());
        } else {
            currentFetchList = targets;
            nextFetchLit = new ArrayList<>();
        }
        // This empty check is what ends the recursion, and it is the only place the caller's
        // onComplete is called.
        if (currentFetchList.size() == 0) {
            callback.onComplete();
            return;
        }

        final Target groupTargetFinal = groupTarget;
        final List<Target> nextFetchLitFinal = nextFetchLit;
        // On success mtop calls onData and then onComplete, so the next batch is started from
        // onData and onComplete is left empty to keep the caller from seeing it once per batch.
        mtop(groupTarget, currentFetchList, new DataCallback<Result<List<GroupMember>>>() {
            @Override
            public void onData(Result<List<GroupMember>> data) {
                callback.onData(data);
                getGroupMemberSequence(groupTargetFinal, nextFetchLitFinal, callback);
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(String code, String msg, Object data) {
                callback.onError(code, msg, data);
            }
        });

    }

    /**
     * Builds one batch request: the targets become account ids serialized as a JSON string, the
     * group's target id becomes groupEntityId, and the access key and secret come from Env.
     * Success answers with converted members, while system errors and business errors both go
     * through GroupErrorHandler.
     */
    private void mtop(final Target groupTarget, final List<Target> targets,
            final DataCallback<Result<List<GroupMember>>> callback) {
        MtopTaobaoWirelessAmp2ImGroupBatchGetGroupUserRequest request =
                new MtopTaobaoWirelessAmp2ImGroupBatchGetGroupUserRequest();
        request.setAccessKey(Env.getMtopAccessKey());
        request.setAccessSecret(Env.getMtopAccessToken());
        request.setAccountIds(JSON.toJSONString(GroupAccountUtil.targetListToAccountIdList(targets)));
        request.setGroupEntityId(groupTarget.getTargetId());
        RemoteBusiness mtopBusiness = CMRemoteBusiness.build(Env.getApplication(),request, Env.getTTID());
        mtopBusiness.registerListener(new RemoteBaseListenerAsync() {
            @Override
            public void onSuccessIn(int requestType, MtopResponse response, BaseOutDo baseOutDo, Object o) {
                if (MessageLog.isDebug()) {
                    MessageLog.d(TAG, JSON.toJSONString(response));
                }
                MtopTaobaoWirelessAmp2ImGroupBatchGetGroupUserResponse resp =
                        (MtopTaobaoWirelessAmp2ImGroupBatchGetGroupUserResponse)baseOutDo;
                // A successful call with no parsed body or no data is reported as an error
                // carrying the MTOP return code.
                if (resp == null || resp.getData() == null) {
                    callback.onError(response.getRetCode(), "response model empty", o);
                    return;
                }

                List<GroupMember> retList = GroupMemberDTOConvert.groupUserDTOListToModelList(resp.getData()
                        .getResult());
                List<GroupMember> ret = mockLackGroupMember(groupTarget, targets, retList);
                callback.onData(Result.obtain(ret));
                callback.onComplete();
            }

            @Override
            public void onSystemErrorIn(int requestType, MtopResponse response, Object o) {
                MessageLog.e(TAG, JSON.toJSONString(response));
                GroupErrorHandler.handleOnError(response.getRetCode(), response.getRetMsg(), o, callback);
            }

            @Override
            public void onErrorIn(int requestType, MtopResponse response, Object o) {
                MessageLog.e(TAG, JSON.toJSONString(response));
                GroupErrorHandler.handleOnError(response.getRetCode(), response.getRetMsg(), o, callback);

            }
        });
        mtopBusiness.startRequest(MtopTaobaoWirelessAmp2ImGroupBatchGetGroupUserResponse.class);
    }

    /**
     * 拉取不到信息的群成员使用mock数据填入
     */
    private List<GroupMember> mockLackGroupMember(Target groupTarget, List<Target> targets,
            List<GroupMember> groupMembers) {
        // Keeps the server's members in their order and appends a mock member, in target order,
        // for each target id missing from them; for example targets A, B, C with A and C returned
        // gives A, C, B. When the counts are equal, ids are not compared and nothing is added.
        List<GroupMember> ret = new ArrayList<>(groupMembers);

        if (groupMembers.isEmpty() || groupMembers.size() != targets.size()) {
            Set<String> strings = getIdSet(groupMembers);
            for (Target t : targets) {
                if (!strings.contains(t.getTargetId())) {
                    ret.add(GroupDataMock.mockGroupMember(t, groupTarget));
                }
            }
        }
        return ret;
    }

    /**
     * Collects the target ids of the returned members for the lookup above; duplicate ids collapse
     * into one entry.
     */
    private Set<String> getIdSet(List<GroupMember> groupMembers) {
        Set<String> strings = new HashSet<>();
        for (GroupMember groupMember : groupMembers) {
            strings.add(groupMember.getTargetId());
        }
        return strings;
    }
}
