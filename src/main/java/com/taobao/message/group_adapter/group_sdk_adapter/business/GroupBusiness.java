/*
 * Sends group-management requests for one user account to a remote mtop service and reports each
 * outcome through a DataCallback. Every direct operation follows the same sequence: check the
 * arguments, fill a request with the Env access key and secret plus a JSON string built by the
 * converter utilities, build a RemoteBusiness with CMRemoteBusiness, register an async listener,
 * then start the request with the response class that the listener casts to. On success the
 * listener calls onData and then onComplete. A business refusal whose action code starts with
 * "DIS_" passes the server's actionInfo to onError, any other refusal gets a fixed generic
 * message, and transport or system errors go to GroupErrorHandler. Listing groups by id and
 * listing members are handed to separate business classes that receive mIdentifier.
 * listAllGroupRemote chains two requests, first fetching the user's group ids and then the groups
 * themselves.
 */
package com.taobao.message.group_adapter.group_sdk_adapter.business;

import com.alibaba.fastjson.JSON;
import com.taobao.message.group_adapter.convert.GroupAccountUtil;
import com.taobao.message.group_adapter.convert.GroupDTOConvert;
import com.taobao.message.group_adapter.convert.GroupMemberDTOConvert;
import com.taobao.message.group_adapter.convert.GroupTargetUtil;
import com.taobao.message.group_adapter.group_sdk_adapter.business.RemoteListener.RemoteBaseListenerAsync;
import com.taobao.message.group_adapter.group_sdk_adapter.business.errorHandler.GroupErrorHandler;
import com.taobao.message.group_adapter.group_sdk_adapter.business.mtop.black_group_member.MtopTaobaoWirelessAmp2ImGroupBatchAddBlackRequest;
import com.taobao.message.group_adapter.group_sdk_adapter.business.mtop.black_group_member.MtopTaobaoWirelessAmp2ImGroupBatchAddBlackResponse;
import com.taobao.message.group_adapter.group_sdk_adapter.business.mtop.black_group_member.MtopTaobaoWirelessAmp2ImGroupBatchAddBlackResponseData;
import com.taobao.message.group_adapter.group_sdk_adapter.business.mtop.create_group_remote.MtopTaobaoWirelessAmp2ImGroupCreateGroupRequest;
import com.taobao.message.group_adapter.group_sdk_adapter.business.mtop.create_group_remote.MtopTaobaoWirelessAmp2ImGroupCreateGroupResponse;
import com.taobao.message.group_adapter.group_sdk_adapter.business.mtop.delete_group_members.MtopTaobaoWirelessAmp2ImGroupBatchQuitGroupRequest;
import com.taobao.message.group_adapter.group_sdk_adapter.business.mtop.delete_group_members.MtopTaobaoWirelessAmp2ImGroupBatchQuitGroupResponse;
import com.taobao.message.group_adapter.group_sdk_adapter.business.mtop.disband_group.MtopTaobaoWirelessAmp2ImGroupDeleteGroupRequest;
import com.taobao.message.group_adapter.group_sdk_adapter.business.mtop.disband_group.MtopTaobaoWirelessAmp2ImGroupDeleteGroupResponse;
import com.taobao.message.group_adapter.group_sdk_adapter.business.mtop.join_group.MtopTaobaoWirelessAmp2ImGroupBatchJoinGroupRequest;
import com.taobao.message.group_adapter.group_sdk_adapter.business.mtop.join_group.MtopTaobaoWirelessAmp2ImGroupBatchJoinGroupResponse;
import com.taobao.message.group_adapter.group_sdk_adapter.business.mtop.join_group.MtopTaobaoWirelessAmp2ImGroupBatchJoinGroupResponseData;
import com.taobao.message.group_adapter.group_sdk_adapter.business.mtop.list_all_group.MtopTaobaoWirelessAmp2ImGroupGetEntityIdList4UserRequest;
import com.taobao.message.group_adapter.group_sdk_adapter.business.mtop.list_all_group.MtopTaobaoWirelessAmp2ImGroupGetEntityIdList4UserResponse;
import com.taobao.message.group_adapter.group_sdk_adapter.business.mtop.list_group_member_with_memberId.ListGroupMembersWithMemberIdsBusiness;
import com.taobao.message.group_adapter.group_sdk_adapter.business.mtop.list_group_member_with_targets_map.ListGroupMembersWithTargetsMapBusiness;
import com.taobao.message.group_adapter.group_sdk_adapter.business.mtop.list_group_with_groupids.ListGroupWithGroupIdsBusiness;
import com.taobao.message.group_adapter.group_sdk_adapter.business.mtop.remove_black_group_member.MtopTaobaoWirelessAmp2ImGroupBatchDeleteBlackRequest;
import com.taobao.message.group_adapter.group_sdk_adapter.business.mtop.remove_black_group_member.MtopTaobaoWirelessAmp2ImGroupBatchDeleteBlackResponse;
import com.taobao.message.group_adapter.group_sdk_adapter.business.mtop.remove_black_group_member.MtopTaobaoWirelessAmp2ImGroupBatchDeleteBlackResponseData;
import com.taobao.message.group_adapter.group_sdk_adapter.business.mtop.update_group.MtopTaobaoWirelessAmp2ImGroupUpdateGroupRequest;
import com.taobao.message.group_adapter.group_sdk_adapter.business.mtop.update_group.MtopTaobaoWirelessAmp2ImGroupUpdateGroupResponse;
import com.taobao.message.group_adapter.group_sdk_adapter.business.mtop.update_group_member.MtopTaobaoWirelessAmp2ImGroupUpdateGroupUserRequest;
import com.taobao.message.group_adapter.group_sdk_adapter.business.mtop.update_group_member.MtopTaobaoWirelessAmp2ImGroupUpdateGroupUserResponse;
import com.taobao.message.group_adapter.remote_model.GroupDTO;
import com.taobao.message.group_adapter.remote_model.GroupUserDTO;
import com.taobao.message.kit.apmmonitor.business.base.net.CMRemoteBusiness;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.model.Result;
import com.taobao.message.service.inter.Target;
import com.taobao.message.service.inter.group.model.Group;
import com.taobao.message.service.inter.group.model.GroupCreateInfo;
import com.taobao.message.service.inter.group.model.GroupMember;
import com.taobao.message.service.inter.tool.ListUtil;
import com.taobao.message.service.inter.tool.callback.DataCallback;
import com.taobao.tao.remotebusiness.RemoteBusiness;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * Holds the acting user's identity, assigned only in the constructor, and reads it on every call,
 * so one instance serves one user. Each method starts its own independent request and keeps no
 * per-request state in the instance, so calls can overlap.
 */
public class GroupBusiness {
    /**
     * Log tag used by every debug and error log line in the listeners below.
     */
    private String TAG = "GroupBusiness";
    private String mType;
    /**
     * mUserId and mUserType are always used together: GroupAccountUtil.userIdAndTypeToAccountId
     * merges them into the acting account id that listAllGroupRemote and exitFromGroupRemote send.
     */
    private String mUserId;
    private String mUserType;
    /**
     * Passed to each delegated list business so that those helpers work under the same identifier
     * as this instance.
     */
    private String mIdentifier;

    /**
     * Stores the identity values as given, without checks. A null userId or userType only causes
     * trouble later, when the account id is built for listAllGroupRemote or exitFromGroupRemote.
     */
    public GroupBusiness(String identifier, String type, String userId, String userType) {
        mIdentifier = identifier;
        mType = type;
        mUserId = userId;
        mUserType = userType;
    }

    /**
     * Two-stage lookup. The first request returns only the entity ids of the groups that this
     * user's account belongs to. A non-empty id list is then handed, together with the same
     * callback, to listGroupWithGroupIdsRemote, and that second stage supplies the final onData
     * and onComplete. An empty or null list ends the flow here, with an empty result and no second
     * request.
     */
    public void listAllGroupRemote(final DataCallback<Result<List<Group>>> callback) {
        MtopTaobaoWirelessAmp2ImGroupGetEntityIdList4UserRequest request = new MtopTaobaoWirelessAmp2ImGroupGetEntityIdList4UserRequest();
        // The server resolves membership by account id, so the query is keyed by the combined id
        // of this instance's user rather than by a target.
        request.setAccountId(GroupAccountUtil.userIdAndTypeToAccountId(mUserId, mUserType));
        // The key and secret are read from Env on every request, not cached in the instance, so a
        // change in Env applies to the next call.
        request.setAccessKey(Env.getMtopAccessKey());
        request.setAccessSecret(Env.getMtopAccessToken());
        // The listener is registered before startRequest at the end of the method, so it is in
        // place when the response is delivered.
        RemoteBusiness remoteBusiness = CMRemoteBusiness
                .build(Env.getApplication(), request, Env.getTTID());
        remoteBusiness.registerListener(new RemoteBaseListenerAsync() {
            @Override
            public void onSuccessIn(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo,
                                    Object o) {
                // The full response is serialized to JSON only when debug logging is on, which
                // avoids the serialization cost in normal runs.
                if (MessageLog.isDebug()) {
                    MessageLog.d(TAG, JSON.toJSONString(mtopResponse));
                }
                // The cast matches the response class given to startRequest, so the type of
                // baseOutDo follows from that argument. A null result or null data falls to the
                // error branch below.
                MtopTaobaoWirelessAmp2ImGroupGetEntityIdList4UserResponse response = (MtopTaobaoWirelessAmp2ImGroupGetEntityIdList4UserResponse) baseOutDo;
                if (response != null && response.getData() != null) {
                    // The ids arrive as plain strings. For example, ["g1","g2"] becomes two group
                    // targets, and both groups are fetched in one delegated call.
                    List<String> groupIds = response.getData().getResult();
                    if (groupIds != null && !groupIds.isEmpty()) {
                        listGroupWithGroupIdsRemote(GroupTargetUtil.groupIdListToGroupTargetList(groupIds), callback);
                    } else {
                        // A user with no groups is a success, not an error: the caller receives a
                        // Result wrapping an empty list and then onComplete.
                        List<Group> groupList = new ArrayList<>();
                        callback.onData(Result.obtain(groupList));
                        callback.onComplete();
                    }
                } else {
                    // The retCode comes from the raw mtop response, because the parsed model is
                    // missing here. The message is fixed, and onComplete is not called after this
                    // error.
                    callback.onError(mtopResponse.getRetCode(), "response model empty", o);
                }
            }

            // Business-level failures are logged at error level whatever the debug setting, then
            // passed with their retCode, retMsg and context object to the shared error handler.
            @Override
            public void onErrorIn(int requestType, MtopResponse mtopResponse, Object o) {
                MessageLog.e(TAG, JSON.toJSONString(mtopResponse));
                GroupErrorHandler.handleOnError(mtopResponse.getRetCode(), mtopResponse.getRetMsg(), o, callback);
            }

            // System-level failures take exactly the same route as business errors, so the
            // callback cannot tell the two apart except through the codes passed on.
            @Override
            public void onSystemErrorIn(int requestType, MtopResponse mtopResponse, Object o) {
                MessageLog.e(TAG, JSON.toJSONString(mtopResponse));
                GroupErrorHandler.handleOnError(mtopResponse.getRetCode(), mtopResponse.getRetMsg(), o, callback);
            }
        });
        remoteBusiness.startRequest(MtopTaobaoWirelessAmp2ImGroupGetEntityIdList4UserResponse.class);
    }

    /**
     * Creates a fresh helper on each call and passes the callback straight through, so this class
     * adds no checks of its own on groupTargetList.
     */
    public void listGroupWithGroupIdsRemote(List<Target> groupTargetList, final DataCallback<Result<List<Group>>> callback) {
        ListGroupWithGroupIdsBusiness listGroupWithGroupIdsBusiness = new ListGroupWithGroupIdsBusiness(mIdentifier);
        listGroupWithGroupIdsBusiness.getGroupByGroupIds(groupTargetList, callback);
    }

    /**
     * Checks run before any request is built. Each check reports onError with an empty code and a
     * null context, and returns without calling onComplete.
     */
    public void createGroupRemote(GroupCreateInfo groupCreateInfo, final DataCallback<Group> callback) {
        if (groupCreateInfo == null) {
            // The info is null on this path, so the serialized value logged here is JSON null. The
            // log only records that the check was hit.
            MessageLog.e(TAG, JSON.toJSONString(groupCreateInfo));
            callback.onError("", "info empty", null);
            return;
        }

        // A group needs at least three members in the create info. For example, a member list of
        // size 2 is rejected with "info members size < 3" and no network call is made, while size
        // 3 passes.
        if (groupCreateInfo.getMembers() == null || groupCreateInfo.getMembers().size() < 3) {
            MessageLog.e(TAG, JSON.toJSONString(groupCreateInfo));
            callback.onError("", "info members size < 3", null);
            return;
        }

        MtopTaobaoWirelessAmp2ImGroupCreateGroupRequest request = new MtopTaobaoWirelessAmp2ImGroupCreateGroupRequest();
        // The create info is converted to a GroupDTO and sent as one JSON string parameter rather
        // than as separate request fields.
        request.setGroupDTO(JSON.toJSONString(GroupDTOConvert.groupCreateInfoToGroupDTO(groupCreateInfo)));
        request.setAccessKey(Env.getMtopAccessKey());
        request.setAccessSecret(Env.getMtopAccessToken());
        RemoteBusiness remoteBusiness = CMRemoteBusiness.build(Env.getApplication(), request, Env.getTTID());
        remoteBusiness.registerListener(new RemoteBaseListenerAsync() {
            @Override
            public void onSuccessIn(int requestType, MtopResponse response, BaseOutDo baseOutDo, Object buriedPoint) {
                if (MessageLog.isDebug()) {
                    MessageLog.d(TAG, JSON.toJSONString(response));
                }
                MtopTaobaoWirelessAmp2ImGroupCreateGroupResponse createGroupResponse = (MtopTaobaoWirelessAmp2ImGroupCreateGroupResponse) baseOutDo;
                // This is the three-way outcome used by every single-entity call. When
                // data.isSuccess() is true, the returned GroupDTO is converted to a Group for
                // onData. Otherwise the action code decides which error message is used, and both
                // error branches report the mtop retCode.
                if (createGroupResponse != null && createGroupResponse.getData() != null && createGroupResponse.getData().isSuccess()) {
                    GroupDTO groupDTO = createGroupResponse.getData().getValue();
                    callback.onData(GroupDTOConvert.groupDTOToModel(groupDTO));
                    callback.onComplete();
                } else if (createGroupResponse != null && createGroupResponse.getData() != null && createGroupResponse.getData().getActionCode() != null && createGroupResponse.getData().getActionCode().startsWith("DIS_")) {
                    callback.onError(response.getRetCode(), createGroupResponse.getData().getActionInfo(), buriedPoint);
                } else {
                    // The fallback covers every remaining case: a null response, null data, or a
                    // refusal without a "DIS_" action code. The caller gets this fixed message
                    // instead of any server text.
                    callback.onError(response.getRetCode(), "业务服务竟然出错了", buriedPoint);
                }
            }

            @Override
            public void onErrorIn(int requestType, MtopResponse response, Object buriedPoint) {
                MessageLog.e(TAG, JSON.toJSONString(response));
                GroupErrorHandler.handleOnError(response.getRetCode(), response.getRetMsg(), buriedPoint, callback);
            }

            @Override
            public void onSystemErrorIn(int requestType, MtopResponse response, Object buriedPoint) {
                MessageLog.e(TAG, JSON.toJSONString(response));
                GroupErrorHandler.handleOnError(response.getRetCode(), response.getRetMsg(), buriedPoint, callback);
            }
        });
        remoteBusiness.startRequest(MtopTaobaoWirelessAmp2ImGroupCreateGroupResponse.class);
    }

    /**
     * Both the group target and the parameter map are required. An empty map passes the check and
     * is still sent as an update with nothing changed.
     */
    public void updateGroupRemote(Target groupTarget, Map<String, String> updateParams, final DataCallback<Group> callback) {
        if (groupTarget == null || updateParams == null) {
            // Unlike the create checks, this rejection is logged only in debug builds, although
            // the callback still gets onError.
            if (MessageLog.isDebug()) {
                MessageLog.d(TAG, "target or updateParams empty");
            }
            callback.onError("", "groupTarget or  updateParams empty", null);
            return;
        }

        MtopTaobaoWirelessAmp2ImGroupUpdateGroupRequest request = new MtopTaobaoWirelessAmp2ImGroupUpdateGroupRequest();
        // The converter merges the group target and the key/value updates into one GroupDTO, which
        // is sent as a JSON string.
        request.setGroupDTO(JSON.toJSONString(GroupDTOConvert.updateParamsToGroupDTO(groupTarget, updateParams)));
        request.setAccessKey(Env.getMtopAccessKey());
        request.setAccessSecret(Env.getMtopAccessToken());
        RemoteBusiness remoteBusiness = CMRemoteBusiness.build(Env.getApplication(), request, Env.getTTID());
        remoteBusiness.registerListener(new RemoteBaseListenerAsync() {
            @Override
            public void onSuccessIn(int requestType, MtopResponse response, BaseOutDo baseOutDo, Object buriedPoint) {
                if (MessageLog.isDebug()) {
                    MessageLog.d(TAG, JSON.toJSONString(response));
                }
                MtopTaobaoWirelessAmp2ImGroupUpdateGroupResponse updateGroupResponse = (MtopTaobaoWirelessAmp2ImGroupUpdateGroupResponse) baseOutDo;
                // On success the server returns the group after the update. Converting it gives
                // the caller the current state, not just the fields that were sent.
                if (updateGroupResponse != null && updateGroupResponse.getData() != null && updateGroupResponse.getData().isSuccess()) {
                    GroupDTO groupDTO = updateGroupResponse.getData().getValue();
                    callback.onData(GroupDTOConvert.groupDTOToModel(groupDTO));
                    callback.onComplete();
                } else if (updateGroupResponse != null && updateGroupResponse.getData() != null && updateGroupResponse.getData().getActionCode() != null && updateGroupResponse.getData().getActionCode().startsWith("DIS_")) {
                    callback.onError(response.getRetCode(), updateGroupResponse.getData().getActionInfo(), buriedPoint);
                } else {
                    callback.onError(response.getRetCode(), "业务服务竟然出错了", buriedPoint);
                }
            }

            @Override
            public void onErrorIn(int requestType, MtopResponse response, Object buriedPoint) {
                MessageLog.e(TAG, JSON.toJSONString(response));
                GroupErrorHandler.handleOnError(response.getRetCode(), response.getRetMsg(), buriedPoint, callback);
            }

            @Override
            public void onSystemErrorIn(int requestType, MtopResponse response, Object buriedPoint) {
                MessageLog.e(TAG, JSON.toJSONString(response));
                GroupErrorHandler.handleOnError(response.getRetCode(), response.getRetMsg(), buriedPoint, callback);
            }
        });
        remoteBusiness.startRequest(MtopTaobaoWirelessAmp2ImGroupUpdateGroupResponse.class);
    }

    /**
     * Only the target id of the group is placed in the request. The result is a plain Boolean,
     * because a deleted group has nothing to return.
     */
    public void disbandGroupRemote(Target groupTarget, Map<String, String> disbandParams, final DataCallback<Boolean> callback) {
        if (groupTarget == null) {
            MessageLog.e(TAG, JSON.toJSONString(groupTarget));
            callback.onError("", "target empty", null);
            return;
        }
        MtopTaobaoWirelessAmp2ImGroupDeleteGroupRequest request = new MtopTaobaoWirelessAmp2ImGroupDeleteGroupRequest();
        // The target id of the group is used directly as the server's entity id, and no account
        // conversion is applied to it.
        request.setEntityId(groupTarget.getTargetId());
        request.setAccessKey(Env.getMtopAccessKey());
        request.setAccessSecret(Env.getMtopAccessToken());
        RemoteBusiness remoteBusiness = CMRemoteBusiness.build(Env.getApplication(), request, Env.getTTID());
        remoteBusiness.registerListener(new RemoteBaseListenerAsync() {
            @Override
            public void onSuccessIn(int requestType, MtopResponse response, BaseOutDo baseOutDo, Object buriedPoint) {
                if (MessageLog.isDebug()) {
                    MessageLog.d(TAG, JSON.toJSONString(response));
                }
                MtopTaobaoWirelessAmp2ImGroupDeleteGroupResponse deleteGroupResponse = (MtopTaobaoWirelessAmp2ImGroupDeleteGroupResponse) baseOutDo;
                // Success carries no payload, so the caller receives true and then onComplete.
                // Every failure is reported through onError and never as false.
                if (deleteGroupResponse != null && deleteGroupResponse.getData() != null && deleteGroupResponse.getData().isSuccess()) {
                    callback.onData(true);
                    callback.onComplete();
                } else if (deleteGroupResponse != null && deleteGroupResponse.getData() != null && deleteGroupResponse.getData().getActionCode() != null && deleteGroupResponse.getData().getActionCode().startsWith("DIS_")) {
                    callback.onError(response.getRetCode(), deleteGroupResponse.getData().getActionInfo(), buriedPoint);
                } else {
                    callback.onError(response.getRetCode(), "业务服务竟然出错了", buriedPoint);
                }
            }

            @Override
            public void onErrorIn(int requestType, MtopResponse response, Object buriedPoint) {
                MessageLog.e(TAG, JSON.toJSONString(response));
                GroupErrorHandler.handleOnError(response.getRetCode(), response.getRetMsg(), buriedPoint, callback);
            }

            @Override
            public void onSystemErrorIn(int requestType, MtopResponse response, Object buriedPoint) {
                MessageLog.e(TAG, JSON.toJSONString(response));
                GroupErrorHandler.handleOnError(response.getRetCode(), response.getRetMsg(), buriedPoint, callback);
            }
        });
        remoteBusiness.startRequest(MtopTaobaoWirelessAmp2ImGroupDeleteGroupResponse.class);
    }

    /**
     * Delegates to a fresh helper bound to mIdentifier, and the callback passes through unchanged.
     */
    public void listGroupMembersWithMemberIdsRemote(Target groupTarget, List<Target> memberTargets, final DataCallback<Result<List<GroupMember>>> callback) {
        ListGroupMembersWithMemberIdsBusiness listGroupMembersWithMemberIdsBusiness = new ListGroupMembersWithMemberIdsBusiness(mIdentifier);
        listGroupMembersWithMemberIdsBusiness.getGroupMemberByMemberIds(groupTarget, memberTargets, callback);
    }

    /**
     * Delegates a map of group targets to lists of member targets. The callback receives whatever
     * combined result the helper builds.
     */
    public void listGroupMembersWithTargetsMapRemote(Map<Target, List<Target>> targetsMap, final DataCallback<Result<List<GroupMember>>> callback) {
        ListGroupMembersWithTargetsMapBusiness listGroupMembersWithTargetsMapBusiness = new ListGroupMembersWithTargetsMapBusiness(mIdentifier);
        listGroupMembersWithTargetsMapBusiness.getGroupMemberByTargetsMap(targetsMap, callback);
    }

    /**
     * Batch join. The callback gets a map from member target id to a per-member success flag, so a
     * batch that succeeds overall can still contain members who were not added. A null member list
     * or group target is rejected before any request.
     */
    public void inviteGroupMembersRemote(List<Target> groupMemberTargets, Target toGroupTarget, Map<String, String> params, final DataCallback<Map<String, Boolean>> callback) {
        if (groupMemberTargets == null || toGroupTarget == null) {
            MessageLog.e(TAG, "groupMemberTargets or toGroupTarget empty");
            callback.onError("", "groupTarget or groupMemberTargets empty", null);
            return;
        }
        MtopTaobaoWirelessAmp2ImGroupBatchJoinGroupRequest request = new MtopTaobaoWirelessAmp2ImGroupBatchJoinGroupRequest();
        request.setAccessKey(Env.getMtopAccessKey());
        request.setAccessSecret(Env.getMtopAccessToken());
        // The group that the members are invited to is identified by its target id as the entity
        // id.
        request.setEntityId(toGroupTarget.getTargetId());
        // The member targets, the destination group and the optional params are turned into a list
        // of GroupUserDTO, which is sent as a JSON array string.
        request.setGroupUserDTOList(JSON.toJSONString(GroupMemberDTOConvert.targetListToGroupUserDTOList(groupMemberTargets, toGroupTarget, params)));
        RemoteBusiness remoteBusiness = CMRemoteBusiness.build(Env.getApplication(), request, Env.getTTID());
        remoteBusiness.registerListener(new RemoteBaseListenerAsync() {
            @Override
            public void onSuccessIn(int requestType, MtopResponse response, BaseOutDo baseOutDo, Object buriedPoint) {
                if (MessageLog.isDebug()) {
                    MessageLog.d(TAG, JSON.toJSONString(response));
                }
                MtopTaobaoWirelessAmp2ImGroupBatchJoinGroupResponse batchJoinGroupResponse = (MtopTaobaoWirelessAmp2ImGroupBatchJoinGroupResponse) baseOutDo;
                // Batch endpoints report success as a string, so only the exact value "true"
                // counts. A null value map also fails this branch, so "true" with no per-member
                // results ends in the generic error.
                if (batchJoinGroupResponse != null && batchJoinGroupResponse.getData() != null && "true".equals(batchJoinGroupResponse.getData().getSuccess()) && batchJoinGroupResponse.getData().getValue() != null) {
                    Map<String, Boolean> successMap = new HashMap<>();
                    // The server's value map is walked with a raw iterator and an unchecked cast
                    // of each entry to its ResultData type.
                    Iterator iterator = batchJoinGroupResponse.getData().getValue().entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry<String, MtopTaobaoWirelessAmp2ImGroupBatchJoinGroupResponseData.ResultData> entry = (Map.Entry<String, MtopTaobaoWirelessAmp2ImGroupBatchJoinGroupResponseData.ResultData>) iterator.next();
                        // The server keys each result by account id. The key is turned back into a
                        // Target and reduced to its target id, so callers can look up the same ids
                        // they passed in. The per-member flag is true only for the string "true".
                        // For example, a member whose target id is "123" and whose success is
                        // "false" becomes the entry "123" -> false. If two account ids give the
                        // same target id, the later entry overwrites the earlier one.
                        successMap.put(GroupAccountUtil.accountIdToTarget(entry.getKey()).getTargetId(), "true".equals(entry.getValue().getSuccess()));
                    }
                    callback.onData(successMap);
                    callback.onComplete();
                } else if (batchJoinGroupResponse != null && batchJoinGroupResponse.getData() != null && batchJoinGroupResponse.getData().getActionCode() != null && batchJoinGroupResponse.getData().getActionCode().startsWith("DIS_")) {
                    callback.onError(response.getRetCode(), batchJoinGroupResponse.getData().getActionInfo(), buriedPoint);
                } else {
                    callback.onError(response.getRetCode(), "业务服务竟然出错了", buriedPoint);
                }
            }

            @Override
            public void onErrorIn(int requestType, MtopResponse response, Object buriedPoint) {
                MessageLog.e(TAG, JSON.toJSONString(response));
                GroupErrorHandler.handleOnError(response.getRetCode(), response.getRetMsg(), buriedPoint, callback);
            }

            @Override
            public void onSystemErrorIn(int requestType, MtopResponse response, Object buriedPoint) {
                MessageLog.e(TAG, JSON.toJSONString(response));
                GroupErrorHandler.handleOnError(response.getRetCode(), response.getRetMsg(), buriedPoint, callback);
            }
        });
        remoteBusiness.startRequest(MtopTaobaoWirelessAmp2ImGroupBatchJoinGroupResponse.class);
    }

    /**
     * Single-member join built on inviteGroupMembersRemote. The member is wrapped in a one-element
     * list, and the result map is reduced to that member's Boolean.
     */
    public void joinGroupRemote(Target groupTarget, final Target memberTarget, Map<String, String> params, final DataCallback<Boolean> callback) {
        inviteGroupMembersRemote(ListUtil.createArrayList(memberTarget), groupTarget, params, new DataCallback<Map<String, Boolean>>() {
            // Set when the map lacks this member. It keeps the later onComplete from the inner
            // call from reaching the caller after an error has already been reported.
            private boolean mFailed;
            @Override
            public void onData(Map<String, Boolean> data) {
                // The lookup uses the member's target id, which matches how the invite listener
                // keys its map. A missing or null entry is reported as an error instead of as
                // false.
                if (data == null || data.get(memberTarget.getTargetId()) == null) {
                    mFailed = true;
                    callback.onError("", "get data error", null);
                    return;
                }

                // A false value here means the batch request succeeded but this member was not
                // added. It is passed on as data, so callers must check the value and not only the
                // error path.
                callback.onData(data.get(memberTarget.getTargetId()));
            }

            @Override
            public void onError(String errCode, String errMsg, Object buriedPoint) {
                // Errors from validation, business refusal or transport pass through with their
                // code, message and context unchanged. mFailed is not set here.
                callback.onError(errCode, errMsg, buriedPoint);
            }

            @Override
            public void onComplete() {
                // onComplete is forwarded only if this adapter did not itself turn the data into
                // an error.
                if (!mFailed) {
                    callback.onComplete();
                }
            }
        });
    }

    /**
     * Removes members from a group using the batch quit endpoint. It reports one overall Boolean
     * and no per-member results, and a null group or member list is rejected first.
     */
    public void deleteGroupMembersRemote(Target groupTarget, List<Target> groupMembers, final DataCallback<Boolean> callback) {
        if (groupTarget == null || groupMembers == null) {
            MessageLog.e(TAG, "group or groupMembers empty");
            callback.onError("", "group or groupMembers empty", null);
            return;
        }
        MtopTaobaoWirelessAmp2ImGroupBatchQuitGroupRequest request = new MtopTaobaoWirelessAmp2ImGroupBatchQuitGroupRequest();
        request.setAccessKey(Env.getMtopAccessKey());
        request.setAccessSecret(Env.getMtopAccessToken());
        request.setEntityId(groupTarget.getTargetId());
        // The member targets are converted to account ids, because the quit endpoint takes
        // accounts, and sent as a JSON array string. An empty list passes the null check and is
        // still sent.
        request.setTargetAccountIds(JSON.toJSONString(GroupAccountUtil.targetListToAccountIdList(groupMembers)));
        RemoteBusiness remoteBusiness = CMRemoteBusiness.build(Env.getApplication(), request, Env.getTTID());
        remoteBusiness.registerListener(new RemoteBaseListenerAsync() {
            @Override
            public void onSuccessIn(int requestType, MtopResponse response, BaseOutDo baseOutDo, Object buriedPoint) {
                if (MessageLog.isDebug()) {
                    MessageLog.d(TAG, JSON.toJSONString(response));
                }
                MtopTaobaoWirelessAmp2ImGroupBatchQuitGroupResponse batchQuitGroupResponse = (MtopTaobaoWirelessAmp2ImGroupBatchQuitGroupResponse) baseOutDo;
                // Success is the string "true". No value map is required, unlike the invite and
                // blacklist calls, because nothing is read from it.
                if (batchQuitGroupResponse != null && batchQuitGroupResponse.getData() != null && "true".equals(batchQuitGroupResponse.getData().getSuccess())) {
                    callback.onData(true);
                    callback.onComplete();
                } else if (batchQuitGroupResponse != null && batchQuitGroupResponse.getData() != null && batchQuitGroupResponse.getData().getActionCode() != null && batchQuitGroupResponse.getData().getActionCode().startsWith("DIS_")) {
                    callback.onError(response.getRetCode(), batchQuitGroupResponse.getData().getActionInfo(), buriedPoint);
                } else {
                    callback.onError(response.getRetCode(), "业务服务竟然出错了", buriedPoint);
                }
            }

            @Override
            public void onErrorIn(int requestType, MtopResponse response, Object buriedPoint) {
                MessageLog.e(TAG, JSON.toJSONString(response));
                GroupErrorHandler.handleOnError(response.getRetCode(), response.getRetMsg(), buriedPoint, callback);
            }

            @Override
            public void onSystemErrorIn(int requestType, MtopResponse response, Object buriedPoint) {
                MessageLog.e(TAG, JSON.toJSONString(response));
                GroupErrorHandler.handleOnError(response.getRetCode(), response.getRetMsg(), buriedPoint, callback);
            }
        });
        remoteBusiness.startRequest(MtopTaobaoWirelessAmp2ImGroupBatchQuitGroupResponse.class);
    }

    /**
     * Uses the same batch quit endpoint as deleteGroupMembersRemote, but the only account sent is
     * this instance's own user.
     */
    public void exitFromGroupRemote(Target joinTarget, final DataCallback<Boolean> callback) {
        if (joinTarget == null) {
            MessageLog.e(TAG, "group empty");
            callback.onError("", "group empty", null);
            return;
        }
        MtopTaobaoWirelessAmp2ImGroupBatchQuitGroupRequest request = new MtopTaobaoWirelessAmp2ImGroupBatchQuitGroupRequest();
        request.setAccessKey(Env.getMtopAccessKey());
        request.setAccessSecret(Env.getMtopAccessToken());
        request.setEntityId(joinTarget.getTargetId());
        // The acting user's account id comes from mUserId and mUserType and is wrapped in a
        // one-element list, so the request has the same shape as a member removal.
        request.setTargetAccountIds(JSON.toJSONString(ListUtil.createArrayList(GroupAccountUtil.userIdAndTypeToAccountId(mUserId, mUserType))));
        RemoteBusiness remoteBusiness = CMRemoteBusiness.build(Env.getApplication(), request, Env.getTTID());
        remoteBusiness.registerListener(new RemoteBaseListenerAsync() {
            @Override
            public void onSuccessIn(int requestType, MtopResponse response, BaseOutDo baseOutDo, Object buriedPoint) {
                if (MessageLog.isDebug()) {
                    MessageLog.d(TAG, JSON.toJSONString(response));
                }
                MtopTaobaoWirelessAmp2ImGroupBatchQuitGroupResponse batchQuitGroupResponse = (MtopTaobaoWirelessAmp2ImGroupBatchQuitGroupResponse) baseOutDo;
                // Same outcome rules as deleteGroupMembersRemote: the string "true" gives
                // onData(true) and onComplete, and anything else gives onError.
                if (batchQuitGroupResponse != null && batchQuitGroupResponse.getData() != null && "true".equals(batchQuitGroupResponse.getData().getSuccess())) {
                    callback.onData(true);
                    callback.onComplete();
                } else if (batchQuitGroupResponse != null && batchQuitGroupResponse.getData() != null && batchQuitGroupResponse.getData().getActionCode() != null && batchQuitGroupResponse.getData().getActionCode().startsWith("DIS_")) {
                    callback.onError(response.getRetCode(), batchQuitGroupResponse.getData().getActionInfo(), buriedPoint);
                } else {
                    callback.onError(response.getRetCode(), "业务服务竟然出错了", buriedPoint);
                }
            }

            @Override
            public void onErrorIn(int requestType, MtopResponse response, Object buriedPoint) {
                MessageLog.e(TAG, JSON.toJSONString(response));
                GroupErrorHandler.handleOnError(response.getRetCode(), response.getRetMsg(), buriedPoint, callback);
            }

            @Override
            public void onSystemErrorIn(int requestType, MtopResponse response, Object buriedPoint) {
                MessageLog.e(TAG, JSON.toJSONString(response));
                GroupErrorHandler.handleOnError(response.getRetCode(), response.getRetMsg(), buriedPoint, callback);
            }
        });
        remoteBusiness.startRequest(MtopTaobaoWirelessAmp2ImGroupBatchQuitGroupResponse.class);
    }

    /**
     * Updates one member's attributes in one group. The group target, the member target and the
     * map are all required, although the rejection message names only the group and params.
     */
    public void updateGroupMemberRemote(Target groupTarget, Target memberTarget, Map<String, String> updateParams, final DataCallback<GroupMember> callback) {
        if (groupTarget == null || memberTarget == null || updateParams == null) {
            if (MessageLog.isDebug()) {
                MessageLog.d(TAG, "target or updateParams empty");
            }
            callback.onError("", "groupTarget or  updateParams empty", null);
            return;
        }

        MtopTaobaoWirelessAmp2ImGroupUpdateGroupUserRequest request = new MtopTaobaoWirelessAmp2ImGroupUpdateGroupUserRequest();
        // The group, the member and the updates are folded into one GroupUserDTO, which is sent as
        // a JSON string.
        request.setGroupUserDTO(JSON.toJSONString(GroupMemberDTOConvert.updateParamsToGroupUserDTO(groupTarget, memberTarget, updateParams)));
        request.setAccessKey(Env.getMtopAccessKey());
        request.setAccessSecret(Env.getMtopAccessToken());
        RemoteBusiness remoteBusiness = CMRemoteBusiness.build(Env.getApplication(), request, Env.getTTID());
        remoteBusiness.registerListener(new RemoteBaseListenerAsync() {
            @Override
            public void onSuccessIn(int requestType, MtopResponse response, BaseOutDo baseOutDo, Object buriedPoint) {
                if (MessageLog.isDebug()) {
                    MessageLog.d(TAG, JSON.toJSONString(response));
                }
                MtopTaobaoWirelessAmp2ImGroupUpdateGroupUserResponse updateGroupUserResponse = (MtopTaobaoWirelessAmp2ImGroupUpdateGroupUserResponse) baseOutDo;
                // On success the server returns the member record after the update, converted to a
                // GroupMember for the caller.
                if (updateGroupUserResponse != null && updateGroupUserResponse.getData() != null && updateGroupUserResponse.getData().isSuccess()) {
                    GroupUserDTO groupUserDTO = updateGroupUserResponse.getData().getValue();
                    callback.onData(GroupMemberDTOConvert.groupUserDTOToModel(groupUserDTO));
                    callback.onComplete();
                } else if (updateGroupUserResponse != null && updateGroupUserResponse.getData() != null && updateGroupUserResponse.getData().getActionCode() != null && updateGroupUserResponse.getData().getActionCode().startsWith("DIS_")) {
                    callback.onError(response.getRetCode(), updateGroupUserResponse.getData().getActionInfo(), buriedPoint);
                } else {
                    callback.onError(response.getRetCode(), "业务服务竟然出错了", buriedPoint);
                }            }

            @Override
            public void onErrorIn(int requestType, MtopResponse response, Object buriedPoint) {
                MessageLog.e(TAG, JSON.toJSONString(response));
                GroupErrorHandler.handleOnError(response.getRetCode(), response.getRetMsg(), buriedPoint, callback);
            }

            @Override
            public void onSystemErrorIn(int requestType, MtopResponse response, Object buriedPoint) {
                MessageLog.e(TAG, JSON.toJSONString(response));
                GroupErrorHandler.handleOnError(response.getRetCode(), response.getRetMsg(), buriedPoint, callback);
            }
        });
        remoteBusiness.startRequest(MtopTaobaoWirelessAmp2ImGroupUpdateGroupUserResponse.class);
    }

    /**
     * Adds members to the group's blacklist and returns per-member results keyed by target id.
     * Unlike member removal, an empty list is rejected here as well as null, all under the same
     * "group empty" message.
     */
    public void blackGroupMember(Target groupTarget, List<Target> blackedTargets, final DataCallback<Map<String, Boolean>> callback) {
        if (groupTarget == null || blackedTargets == null || blackedTargets.isEmpty()) {
            MessageLog.e(TAG, "group empty");
            callback.onError("", "group empty", null);
            return;
        }
        MtopTaobaoWirelessAmp2ImGroupBatchAddBlackRequest request = new MtopTaobaoWirelessAmp2ImGroupBatchAddBlackRequest();
        request.setAccessKey(Env.getMtopAccessKey());
        request.setAccessSecret(Env.getMtopAccessToken());
        // This endpoint names the group field groupEntityId, but it still takes the group's target
        // id.
        request.setGroupEntityId(groupTarget.getTargetId());
        // The members to blacklist are sent as a JSON array of account ids, converted from the
        // targets.
        request.setGroupUserBlackList(JSON.toJSONString(GroupAccountUtil.targetListToAccountIdList(blackedTargets)));
        RemoteBusiness remoteBusiness = CMRemoteBusiness.build(Env.getApplication(), request, Env.getTTID());
        remoteBusiness.registerListener(new RemoteBaseListenerAsync() {
            @Override
            public void onSuccessIn(int requestType, MtopResponse response, BaseOutDo baseOutDo, Object buriedPoint) {
                if (MessageLog.isDebug()) {
                    MessageLog.d(TAG, JSON.toJSONString(response));
                }
                MtopTaobaoWirelessAmp2ImGroupBatchAddBlackResponse batchAddBlackResponse = (MtopTaobaoWirelessAmp2ImGroupBatchAddBlackResponse) baseOutDo;
                // Needs both the string "true" and a non-null value map, then builds the
                // per-member map in the same way as the invite call, converting account-id keys
                // back to target ids.
                if (batchAddBlackResponse != null && batchAddBlackResponse.getData() != null && "true".equals(batchAddBlackResponse.getData().getSuccess()) && batchAddBlackResponse.getData().getValue() != null) {
                    Map<String, Boolean> successMap = new HashMap<>();
                    Iterator iterator = batchAddBlackResponse.getData().getValue().entrySet().iterator();
                    while(iterator.hasNext()) {
                        Map.Entry<String, MtopTaobaoWirelessAmp2ImGroupBatchAddBlackResponseData.ResultData> entry = (Map.Entry<String, MtopTaobaoWirelessAmp2ImGroupBatchAddBlackResponseData.ResultData>) iterator.next();
                        // A missing or non-"true" per-entry success counts as false for that
                        // member and does not fail the whole call.
                        successMap.put(GroupAccountUtil.accountIdToTarget(entry.getKey()).getTargetId(), "true".equals(entry.getValue().getSuccess()));
                    }
                    callback.onData(successMap);
                    callback.onComplete();
                } else if (batchAddBlackResponse != null && batchAddBlackResponse.getData() != null && batchAddBlackResponse.getData().getActionCode() != null && batchAddBlackResponse.getData().getActionCode().startsWith("DIS_")) {
                    callback.onError(response.getRetCode(), batchAddBlackResponse.getData().getActionInfo(), buriedPoint);
                } else {
                    callback.onError(response.getRetCode(), "业务服务竟然出错了", buriedPoint);
                }
            }

            @Override
            public void onErrorIn(int requestType, MtopResponse response, Object buriedPoint) {
                MessageLog.e(TAG, JSON.toJSONString(response));
                GroupErrorHandler.handleOnError(response.getRetCode(), response.getRetMsg(), buriedPoint, callback);
            }

            @Override
            public void onSystemErrorIn(int requestType, MtopResponse response, Object buriedPoint) {
                MessageLog.e(TAG, JSON.toJSONString(response));
                GroupErrorHandler.handleOnError(response.getRetCode(), response.getRetMsg(), buriedPoint, callback);
            }
        });
        remoteBusiness.startRequest(MtopTaobaoWirelessAmp2ImGroupBatchAddBlackResponse.class);
    }

    /**
     * The reverse of blackGroupMember. It applies the same non-empty check and builds the same
     * per-member result map, but uses the delete-blacklist endpoint.
     */
    public void removeBlackGroupMember(Target groupTarget, List<Target> blackedTargets, final DataCallback<Map<String, Boolean>> callback) {
        if (groupTarget == null || blackedTargets == null || blackedTargets.isEmpty()) {
            MessageLog.e(TAG, "group empty");
            callback.onError("", "group empty", null);
            return;
        }
        MtopTaobaoWirelessAmp2ImGroupBatchDeleteBlackRequest request = new MtopTaobaoWirelessAmp2ImGroupBatchDeleteBlackRequest();
        request.setAccessKey(Env.getMtopAccessKey());
        request.setAccessSecret(Env.getMtopAccessToken());
        request.setGroupEntityId(groupTarget.getTargetId());
        // The account id list goes into a field named targetAccountIdList, which differs from the
        // field name the add-blacklist request uses.
        request.setTargetAccountIdList(JSON.toJSONString(GroupAccountUtil.targetListToAccountIdList(blackedTargets)));
        RemoteBusiness remoteBusiness = CMRemoteBusiness.build(Env.getApplication(), request, Env.getTTID());
        remoteBusiness.registerListener(new RemoteBaseListenerAsync() {
            @Override
            public void onSuccessIn(int requestType, MtopResponse response, BaseOutDo baseOutDo, Object buriedPoint) {
                if (MessageLog.isDebug()) {
                    MessageLog.d(TAG, JSON.toJSONString(response));
                }
                MtopTaobaoWirelessAmp2ImGroupBatchDeleteBlackResponse batchDeleteBlackResponse = (MtopTaobaoWirelessAmp2ImGroupBatchDeleteBlackResponse) baseOutDo;
                // Same success rules as adding to the blacklist: the overall string "true" plus a
                // value map give per-member flags, while a missing map or a refusal gives onError.
                if (batchDeleteBlackResponse != null && batchDeleteBlackResponse.getData() != null && "true".equals(batchDeleteBlackResponse.getData().getSuccess()) && batchDeleteBlackResponse.getData().getValue() != null) {
                    Map<String, Boolean> successMap = new HashMap<>();
                    Iterator iterator = batchDeleteBlackResponse.getData().getValue().entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry<String, MtopTaobaoWirelessAmp2ImGroupBatchDeleteBlackResponseData.ResultData> entry = (Map.Entry<String, MtopTaobaoWirelessAmp2ImGroupBatchDeleteBlackResponseData.ResultData>) iterator.next();
                        successMap.put(GroupAccountUtil.accountIdToTarget(entry.getKey()).getTargetId(), "true".equals(entry.getValue().getSuccess()));
                    }
                    callback.onData(successMap);
                    callback.onComplete();
                } else if (batchDeleteBlackResponse != null && batchDeleteBlackResponse.getData() != null && batchDeleteBlackResponse.getData().getActionCode() != null && batchDeleteBlackResponse.getData().getActionCode().startsWith("DIS_")) {
                    callback.onError(response.getRetCode(), batchDeleteBlackResponse.getData().getActionInfo(), buriedPoint);
                } else {
                    callback.onError(response.getRetCode(), "业务服务竟然出错了", buriedPoint);
                }
            }

            @Override
            public void onErrorIn(int requestType, MtopResponse response, Object buriedPoint) {
                MessageLog.e(TAG, JSON.toJSONString(response));
                GroupErrorHandler.handleOnError(response.getRetCode(), response.getRetMsg(), buriedPoint, callback);
            }

            @Override
            public void onSystemErrorIn(int requestType, MtopResponse response, Object buriedPoint) {
                MessageLog.e(TAG, JSON.toJSONString(response));
                GroupErrorHandler.handleOnError(response.getRetCode(), response.getRetMsg(), buriedPoint, callback);
            }
        });
        // The class passed here decides the type of baseOutDo in the listener, so it must match
        // the cast in onSuccessIn.
        remoteBusiness.startRequest(MtopTaobaoWirelessAmp2ImGroupBatchDeleteBlackResponse.class);
    }
}
