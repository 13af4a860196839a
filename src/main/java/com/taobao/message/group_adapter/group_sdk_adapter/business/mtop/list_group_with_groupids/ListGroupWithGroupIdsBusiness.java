/*
 * Fetches group details for a list of group targets from a remote batch endpoint, at most 50
 * targets per request, sending the batches one after another. getGroupByGroupIds rejects empty
 * input, then getGroupSequence sends one batch through mtop and starts the next batch only after
 * the current one delivers data. The caller's onData fires once per batch and onComplete once
 * after the last batch. mtop builds the request, parses the reply and pads missing groups with
 * placeholder entries through mockLackGroup. A failing batch forwards onError and stops the rest.
 */
package com.taobao.message.group_adapter.group_sdk_adapter.business.mtop.list_group_with_groupids;

import com.alibaba.fastjson.JSON;
import com.taobao.message.group_adapter.convert.GroupDTOConvert;
import com.taobao.message.group_adapter.convert.GroupTargetUtil;
import com.taobao.message.group_adapter.group_sdk_adapter.business.RemoteListener.RemoteBaseListenerAsync;
import com.taobao.message.group_adapter.group_sdk_adapter.business.errorHandler.GroupErrorHandler;
import com.taobao.message.group_adapter.group_sdk_adapter.business.mock.GroupDataMock;
import com.taobao.message.group_adapter.group_sdk_adapter.business.mtop.list_group_with_groupids.mtop.MtopTaobaoWirelessAmp2ImGroupBatchGetGroupRequest;
import com.taobao.message.group_adapter.group_sdk_adapter.business.mtop.list_group_with_groupids.mtop.MtopTaobaoWirelessAmp2ImGroupBatchGetGroupResponse;
import com.taobao.message.kit.apmmonitor.business.base.net.CMRemoteBusiness;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.model.Result;
import com.taobao.message.service.inter.Target;
import com.taobao.message.service.inter.group.model.Group;
import com.taobao.message.service.inter.tool.callback.DataCallback;
import com.taobao.tao.remotebusiness.RemoteBusiness;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public class ListGroupWithGroupIdsBusiness {

    private String mIdentifier;

    public ListGroupWithGroupIdsBusiness(String identifier){
        mIdentifier = identifier;
    }

    private static final String TAG = "ListGroupWithGroupIdsBusiness";

    /**
     * A null or empty list is reported through onError with an empty code rather than as an empty
     * result, so onComplete is not called in that case.
     */
    public void getGroupByGroupIds(List<Target> groupIds,DataCallback<Result<List<Group>>> callback){
        if (groupIds == null || groupIds.size() == 0){
            MessageLog.e(TAG, JSON.toJSONString(groupIds));
            callback.onError("","targets empty",null);
            return;
        }
        getGroupSequence(groupIds, callback);
    }

    /**
     * Recursive batching step. For example, 120 targets give calls with 50, 50 and 20 entries,
     * then a fourth call with an empty list that only fires onComplete, so the caller gets three
     * onData calls.
     */
    private void getGroupSequence(List<Target> groupIds,DataCallback<Result<List<Group>>> callback){
        List<Target> nextList = null;
        // subList returns views backed by the caller's list, so that list must not be structurally
        // changed while batches are still pending.
        if (groupIds.size() > MAX_GROUP_COUNT_REQUEST){
            nextList = groupIds.subList(MAX_GROUP_COUNT_REQUEST,groupIds.size());
            groupIds = groupIds.subList(0,MAX_GROUP_COUNT_REQUEST);
        }else{
            nextList = new ArrayList<>();
        }
        // Reached after the last batch has returned its data, and this ends the sequence.
        if (groupIds.size() == 0){
            callback.onComplete();
            return;
        }
        final List<Target> finalNextList = nextList;
        // Wrapper callback: the remaining targets are requested from inside onData, so the batches
        // run strictly in order.
        mtop(groupIds, new DataCallback<Result<List<Group>>>() {
            @Override
            public void onData(Result<List<Group>> data) {
                callback.onData(data);
                getGroupSequence(finalNextList,callback);
            }

            // Left empty because mtop calls onComplete after every batch, and passing it on would
            // signal completion to the caller before the later batches run.
            @Override
            public void onComplete() {

            }

            @Override
            public void onError(String errorCode, String errorMsg, Object postData) {
                // The error is forwarded without recursing, so the remaining batches are never
                // requested.
                callback.onError(errorCode,errorMsg,postData);
            }
        });

    }

    /**
     * Upper bound on targets per remote request. Longer lists are split by getGroupSequence.
     */
    private final static int MAX_GROUP_COUNT_REQUEST = 50;


    /**
     * Sends one batch, with the targets' group ids serialized as a JSON array in entityIds. On
     * success it emits onData followed by onComplete.
     */
    private void mtop(List<Target> groupIds,DataCallback<Result<List<Group>>> callback){
        MtopTaobaoWirelessAmp2ImGroupBatchGetGroupRequest request = new MtopTaobaoWirelessAmp2ImGroupBatchGetGroupRequest();
        request.setEntityIds(JSON.toJSONString(GroupTargetUtil.groupTargetListToGroupIdList(groupIds)));
        request.setAccessKey(Env.getMtopAccessKey());
        request.setAccessSecret(Env.getMtopAccessToken());

        RemoteBusiness remoteBusiness = CMRemoteBusiness.build(Env.getApplication(),request, Env.getTTID());
        remoteBusiness.registerListener(new RemoteBaseListenerAsync() {
            @Override
            public void onSuccessIn(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                if (MessageLog.isDebug()){
                    MessageLog.d(TAG, JSON.toJSONString(mtopResponse));
                }
                MtopTaobaoWirelessAmp2ImGroupBatchGetGroupResponse response = (MtopTaobaoWirelessAmp2ImGroupBatchGetGroupResponse) baseOutDo;
                // A parsed reply without a data body counts as an error and carries the MTOP
                // return code.
                if (response == null || response.getData() == null){
                    callback.onError(mtopResponse.getRetCode(),"response model empty",o);
                    return;
                }
                List<Group> newGroupList = GroupDTOConvert.groupDTOListToModelList(response.getData().getResult());
                List<Group> result = mockLackGroup(groupIds,newGroupList);
                callback.onData(Result.obtain(result));
                callback.onComplete();
            }

            @Override
            public void onErrorIn(int i, MtopResponse mtopResponse, Object o) {
                MessageLog.e(TAG, JSON.toJSONString(mtopResponse));
                // Business errors and system errors are handled alike: the MTOP return code and
                // message go to GroupErrorHandler together with the caller's callback.
                GroupErrorHandler.handleOnError(mtopResponse.getRetCode(),mtopResponse.getRetMsg(),o,callback);
            }

            @Override
            public void onSystemErrorIn(int i, MtopResponse mtopResponse, Object o) {
                MessageLog.e(TAG, JSON.toJSONString(mtopResponse));
                GroupErrorHandler.handleOnError(mtopResponse.getRetCode(),mtopResponse.getRetMsg(),o,callback);
            }
        });
        remoteBusiness.startRequest(MtopTaobaoWirelessAmp2ImGroupBatchGetGroupResponse.class);
    }

    /**
     * Example: 50 targets are requested and 47 groups come back, so the 3 targets whose ids are
     * absent get GroupDataMock entries appended after the returned groups, in request order. When
     * the counts match, no filling is done.
     */
    private List<Group> mockLackGroup(List<Target> groupIds,List<Group> result){
        List<Group> needshowList = new ArrayList<>(result);
        if (result.isEmpty() || result.size() != groupIds.size()){
            //返回列表缺少对应群的数据时，就填充假数据
            Set<String> resultIdSet = getIdSet(result);
            for(Target target : groupIds){
                if (!resultIdSet.contains(target.getTargetId())){
                    Group group = GroupDataMock.mockGroup(target);
                    needshowList.add(group);
                }
            }
        }
        return needshowList;
    }

    /**
     * Collects the target ids of the returned groups for the membership check in mockLackGroup.
     * Duplicate ids collapse into one entry.
     */
    private Set<String> getIdSet(List<Group> groupList){
        Set<String> result = new HashSet<>();
        for(Group group : groupList){
            result.add(group.getTargetId());
        }
        return result;
    }


}
