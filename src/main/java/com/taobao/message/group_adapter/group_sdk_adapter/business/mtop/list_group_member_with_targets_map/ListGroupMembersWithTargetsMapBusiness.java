/*
 * Fetches members of many groups at once: the caller passes a map from each group target to the
 * member targets wanted. getGroupMemberByTargetsMap rejects an empty map, and
 * getGroupMemberSequence splits the map into batches of fewer than 100 members, sending one batch
 * at a time through mtop and starting the next only after the previous one delivered data. mtop
 * serialises a batch into the request, merges the successful groups of the response, converts them
 * to GroupMember objects and adds placeholder members for requested targets the server did not
 * return. The caller gets one onData per batch and a single onComplete after the last, or an
 * onError after which no further batch is sent.
 */
package com.taobao.message.group_adapter.group_sdk_adapter.business.mtop.list_group_member_with_targets_map;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.group_adapter.convert.GroupAccountUtil;
import com.taobao.message.group_adapter.convert.GroupMemberDTOConvert;
import com.taobao.message.group_adapter.group_sdk_adapter.business.RemoteListener.RemoteBaseListenerAsync;
import com.taobao.message.group_adapter.group_sdk_adapter.business.errorHandler.GroupErrorHandler;
import com.taobao.message.group_adapter.group_sdk_adapter.business.mock.GroupDataMock;
import com.taobao.message.group_adapter.group_sdk_adapter.business.mtop.list_group_member_with_targets_map.mtop.MtopTaobaoWirelessAmp2ImGroupBatchGetMultiGroupUsersRequest;
import com.taobao.message.group_adapter.group_sdk_adapter.business.mtop.list_group_member_with_targets_map.mtop.MtopTaobaoWirelessAmp2ImGroupBatchGetMultiGroupUsersResponse;
import com.taobao.message.group_adapter.group_sdk_adapter.business.mtop.list_group_member_with_targets_map.mtop.ResultData;
import com.taobao.message.group_adapter.remote_model.GroupUserDTO;
import com.taobao.message.kit.apmmonitor.business.base.net.CMRemoteBusiness;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.model.Result;
import com.taobao.message.service.inter.Target;
import com.taobao.message.service.inter.group.model.GroupMember;
import com.taobao.message.service.inter.tool.callback.DataCallback;
import com.taobao.tao.remotebusiness.RemoteBusiness;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public class ListGroupMembersWithTargetsMapBusiness {
    /**
     * When this static hook is set, each method below hands its signature and arguments to it and
     * returns its result instead of running its own body.
     */
    public static transient volatile IpChange $ipChange;

    private static final String TAG = "ListGroupMembersWithTargetsMapBusiness";
    private String mIdentifier;

    public ListGroupMembersWithTargetsMapBusiness(String identifier) {
        mIdentifier = identifier;
    }

    public void getGroupMemberByTargetsMap(Map<Target, List<Target>> targetsMap, final DataCallback<Result<List<GroupMember>>> callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("getGroupMemberByTargetsMap.(Ljava/util/Map;Lcom/taobao/message/service/inter/tool/callback/DataCallback;)V", new Object[]{this, targetsMap, callback});
            return;
        }
        // A null or empty map ends in onError at once, without any request being sent.
        if (targetsMap == null || targetsMap.size() == 0) {
            MessageLog.e(TAG, "groupTarget or targets empty ");
            callback.onError("", "queryMap empty", null);
            return;
        }
        getGroupMemberSequence(targetsMap, callback);
    }

    /**
     * 拆分参数，循环查询，直到获取完所有目标的群成员
     * @param queryMap
     * @param callback
     */
    private void getGroupMemberSequence(final Map<Target, List<Target>> queryMap, final DataCallback<Result<List<GroupMember>>> callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("getGroupMemberSequence.(Ljava/util/Map;Lcom/taobao/message/service/inter/tool/callback/DataCallback;)V", new Object[]{this, queryMap, callback});
            return;
        }
        // count is the number of member targets already in this round's batch, and an entry joins
        // only while the total stays below 100. Example: groups with 60, 50 and 30 members visited
        // in that order give a batch of 60+30=90, and the 50-member group is left for the next
        // round.
        int count = 0;
        final Map<Target, List<Target>> currentMap = new HashMap<>();
        final Map<Target, List<Target>> leftMap = new HashMap<>();
        for (Map.Entry<Target, List<Target>> entity : queryMap.entrySet()) {
            if (entity.getValue().size() + count < 100) {
                count = count + entity.getValue().size();
                currentMap.put(entity.getKey(), entity.getValue());
            } else if (count == 0) {
                // An entry too large for any batch is split: its first part goes now, the rest later.
                currentMap.put(entity.getKey(), new ArrayList<>(entity.getValue().subList(0, 99)));
                leftMap.put(entity.getKey(), new ArrayList<>(entity.getValue().subList(99, entity.getValue().size())));
                // Setting count to 99 closes the batch, since only an entry with no members can
                // still fit under 100. Example: one group of 250 members goes out as 99, 99 and 52
                // over three rounds.
                count = 99;
            } else {
                leftMap.put(entity.getKey(), entity.getValue());
            }
        }
        //直到全部查询完毕，再调用callback.onComplete()
        if (currentMap.size() == 0) {
            // The first entry visited in a round always sees count 0 and is taken whole or in
            // part, so the batch is empty only when queryMap is empty; this is where the recursion
            // ends.
            callback.onComplete();
            return;
        }
        // The next round is started only from onData, so batches run strictly one after another.
        mtop(currentMap, new DataCallback<Result<List<GroupMember>>>() {
            @Override
            public void onData(Result<List<GroupMember>> data) {
                callback.onData(data);
                // The caller sees this batch's data before the next batch is requested; leftMap
                // was filled before this batch was sent.
                getGroupMemberSequence(leftMap, callback);
            }

            // mtop calls onComplete after every batch's onData, so it is dropped here and the
            // caller's onComplete comes only from the final, empty round.
            @Override
            public void onComplete() {
                //ignore
            }

            @Override
            public void onError(String errorCode, String msg, Object extInfo) {
                // Errors go straight to the caller, and the groups still in leftMap are never
                // requested.
                callback.onError(errorCode, msg, extInfo);
            }
        });
    }

    /**
     * Sends one request for a single batch and reports either onData followed by onComplete, or an
     * error through GroupErrorHandler or onError.
     */
    private void mtop(final Map<Target, List<Target>> queryMap, final DataCallback<Result<List<GroupMember>>> callback){
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("mtop.(Ljava/util/Map;Lcom/taobao/message/service/inter/tool/callback/DataCallback;)V", new Object[]{this, queryMap, callback});
            return;
        }
        MtopTaobaoWirelessAmp2ImGroupBatchGetMultiGroupUsersRequest request = new MtopTaobaoWirelessAmp2ImGroupBatchGetMultiGroupUsersRequest();
        request.setAccessKey(Env.getMtopAccessKey());
        request.setAccessSecret(Env.getMtopAccessToken());
        // Each group's targetId maps to the account ids of its member targets, and the whole map
        // is sent as one JSON string; two group keys with the same targetId share one slot, and
        // the later one is kept.
        Map<String, List<String>> params = new HashMap<>();
        for (Map.Entry<Target, List<Target>> entity : queryMap.entrySet()) {
            params.put(entity.getKey().getTargetId(), GroupAccountUtil.targetListToAccountIdList(entity.getValue()));
        }
        request.setParams(JSON.toJSONString(params));
        RemoteBusiness mRemoteBusiness = CMRemoteBusiness.build(Env.getApplication(), request,Env.getTTID());
        mRemoteBusiness.registerListener(new RemoteBaseListenerAsync() {
            @Override
            public void onSystemErrorIn(int i, MtopResponse mtopResponse, Object o) {
                MessageLog.e(TAG, JSON.toJSONString(mtopResponse));
                // System errors and business errors take the same path: the response's return code
                // and message go to GroupErrorHandler together with the caller's callback.
                GroupErrorHandler.handleOnError(mtopResponse.getRetCode(), mtopResponse.getRetMsg(), o, callback);
            }

            @Override
            public void onSuccessIn(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                if(MessageLog.isDebug()) {
                    MessageLog.d(TAG, JSON.toJSONString(mtopResponse));
                }
                //mtop请求的model
                MtopTaobaoWirelessAmp2ImGroupBatchGetMultiGroupUsersResponse mtopResult = (MtopTaobaoWirelessAmp2ImGroupBatchGetMultiGroupUsersResponse) baseOutDo;
                // A reply that yields no response object or no data map is reported as an error
                // with the response's return code.
                if (mtopResult == null || mtopResult.getData() == null) {
                    callback.onError(mtopResponse.getRetCode(), "response model empty", o);
                    return;
                }
                List<GroupUserDTO> groupUserList = getMtopGroupUserList(mtopResult.getData());
                List<GroupMember> groupMembers = GroupMemberDTOConvert.groupUserDTOListToModelList(groupUserList);
                // Placeholders are added so that every requested target id has a member in the
                // list.
                List<GroupMember> completeGroupMembers = mockLackGroupMember(queryMap, groupMembers);
                callback.onData(Result.obtain(completeGroupMembers));
                callback.onComplete();
            }

            @Override
            public void onErrorIn(int i, MtopResponse mtopResponse, Object o) {
                MessageLog.e(TAG, JSON.toJSONString(mtopResponse));
                GroupErrorHandler.handleOnError(mtopResponse.getRetCode(), mtopResponse.getRetMsg(), o, callback);
            }
        });
        mRemoteBusiness.startRequest(MtopTaobaoWirelessAmp2ImGroupBatchGetMultiGroupUsersResponse.class);
    }

    /**
     * Merges the member lists of all groups in the response into one list; the map key of each
     * entry is not carried over. A group counts only when its success field is exactly "true" and
     * its list is present; e.g. g1 with success "true" and 3 users plus g2 with success "false"
     * yields 3 users. Null or empty data gives an empty list.
     */
    private List<GroupUserDTO> getMtopGroupUserList(final Map<String, ResultData> data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (List) ipChange.ipc$dispatch("getMtopGroupUserList.(Ljava/util/Map;)Ljava/util/List;", new Object[]{this, data});
        }
        List<GroupUserDTO> result = new ArrayList<>();
        if (data == null || data.size() == 0) {
            return result;
        }
        for (Map.Entry<String, ResultData> entry : data.entrySet()) {
            if ("true".equals(entry.getValue().getSuccess()) && entry.getValue().getValue() != null) {
                result.addAll(entry.getValue().getValue());
            }
        }
        return result;
    }

    /**
     * 服务端返回数据缺失，占位
     * @param queryMap
     * @param groupMemberList
     * @return
     */
    private List<GroupMember> mockLackGroupMember(final Map<Target, List<Target>> queryMap, final List<GroupMember> groupMemberList) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (List) ipChange.ipc$dispatch("mockLackGroupMember.(Ljava/util/Map;Ljava/util/List;)Ljava/util/List;", new Object[]{this, queryMap, groupMemberList});
        }
        // Starts from a copy of the converted list, then appends one placeholder for each
        // requested target whose id is missing from it.
        List<GroupMember> result = new ArrayList<>(groupMemberList);

        // The id set spans all groups in the batch, so a target returned for one group is not
        // filled in for another group that lacks it. Example: asking for t1 in g1 and g2 when only
        // g1 returns t1 adds no placeholder for g2.
        Set<String> mtopTargetIdSet = getIdSet(groupMemberList);
        if (queryMap != null && !queryMap.isEmpty()) {
            for (Map.Entry<Target, List<Target>> entry : queryMap.entrySet()) {
                if (entry.getValue() != null && !entry.getValue().isEmpty()) {
                    for (Target target : entry.getValue()) {
                        // A missing target that is listed twice in the same group gets two
                        // placeholders.
                        if (!mtopTargetIdSet.contains(target.getTargetId())) {
                            // The placeholder is built from the target together with its group
                            // key.
                            result.add(GroupDataMock.mockGroupMember(target, entry.getKey()));
                        }
                    }
                }
            }
        }

        return result;
    }

    private Set<String> getIdSet(final List<GroupMember> groupMembers) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Set) ipChange.ipc$dispatch("getIdSet.(Ljava/util/List;)Ljava/util/Set;", new Object[]{this, groupMembers});
        }
        // Duplicate target ids from different groups collapse into one entry.
        Set<String> idSet = new HashSet<>();
        for (GroupMember member : groupMembers) {
            idSet.add(member.getTargetId());
        }
        return idSet;
    }
}
