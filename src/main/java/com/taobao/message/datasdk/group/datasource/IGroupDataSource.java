package com.taobao.message.datasdk.group.datasource;

import com.taobao.message.kit.core.Scheduler;
import com.taobao.message.model.Result;
import com.taobao.message.service.inter.FetchStrategy;
import com.taobao.message.service.inter.Target;
import com.taobao.message.service.inter.group.model.Group;
import com.taobao.message.service.inter.group.model.GroupCreateInfo;
import com.taobao.message.service.inter.group.model.GroupMember;
import com.taobao.message.service.inter.tool.callback.DataCallback;
import com.taobao.message.service.inter.tool.condition.Condition;
import com.taobao.message.service.inter.tool.support.EventChannelSupport;
import com.taobao.message.service.inter.tool.support.IdentifierSupport;

import java.util.List;
import java.util.Map;

/**
 * IGroupDataSource
 *
 */
public interface IGroupDataSource extends EventChannelSupport,IdentifierSupport {



    /**
     * create Group
     * @param groupCreateInfo
     * @param dataCallback
     */
    void createGroup(GroupCreateInfo groupCreateInfo,DataCallback<Group> dataCallback);

    /**
     * disband group
     * @param groupId
     * @param extInfo
     * @param dataCallback
     */
    void disbandGroup(Target groupId, Map<String,String> extInfo,DataCallback<Boolean> dataCallback);

    /**
     * update group info
     * @param params
     * @param groupId
     * @param dataCallback
     */
    void updateGroup(Target groupId,Map<String,String> params,DataCallback<Group> dataCallback);

    /**
     * update groupMember Info
     * @param groupId
     * @param memberId
     * @param params
     * @param dataCallback
     */
    void updateGroupMember(Target groupId, Target memberId, Map<String,String> params, DataCallback<GroupMember> dataCallback);

    /**
     * add new member
     *
     * @param members
     * @param groupId
     * @param extInfo
     * @param dataCallback
     */
    void inviteGroupMembers(List<Target> members,Target groupId,Map<String, String> extInfo, DataCallback<Map<String,Boolean>> dataCallback);

    /**
     * join the Group,
     *
     * @param groupId
     * @param extInfo
     * @param dataCallback
     */
    void joinGroup(Target groupId, Target inviterId, Map<String, String> extInfo, DataCallback<Boolean> dataCallback);

    /**
     * Black/unBlack groupMembers
     * @param groupId
     * @param members
     * @param mark
     * @param dataCallback
     */
    void blackGroupMember(Target groupId, List<Target> members, boolean mark, DataCallback<Map<String, Boolean>> dataCallback);

    /**
     * delete someone from groupMember
     * @param groupId
     * @param members
     * @param dataCallback
     */
    void deleteGroupMembers(Target groupId, List<Target> members, DataCallback<Boolean> dataCallback);

    /**
     * exit from Group
     *
     * @param groupId
     * @param dataCallback
     */
    void exitFromGroup(Target groupId, DataCallback<Boolean> dataCallback);

    /**
     * query the group info
     *
     * @param targetList
     * @param fetchStrategy
     * @param dataCallback
     */
    void listGroupWithGroupIds(List<Target> targetList, FetchStrategy fetchStrategy, Condition condition, DataCallback<Result<List<Group>>> dataCallback);

    /**
     * list All the Groups
     * @param fetchStrategy
     * @param dataCallback
     */
    void listAllGroup(FetchStrategy fetchStrategy, DataCallback<Result<List<Group>>> dataCallback);


    /**
     * @param memberIds
     * @param groupId
     * @param strategy
     * @param dataCallback
     */
    void listGroupMembersWithMemberIds(Target groupId,List<Target> memberIds,
                                               FetchStrategy strategy, Condition condition, DataCallback<Result<List<GroupMember>>> dataCallback);

    /**
     * list targets in the group
     * @param map
     * @param dataCallback
     */
    void listGroupMembersWithTargetsMap(Map<Target, List<Target>> map,
                                        DataCallback<Result<List<GroupMember>>> dataCallback);

    /**
     * @param memberIds
     * @param groupId
     * @param strategy
     * @param dataCallback
     * @param scheduler
     */
    void listGroupMembersWithMemberIds(Target groupId,List<Target> memberIds, FetchStrategy strategy, Condition condition, DataCallback<Result<List<GroupMember>>> dataCallback,
                                       Scheduler scheduler);

    /**
     * list all members of No.groupId group
     * @param groupId
     * @param fetchStrategy
     * @param condition
     * @param dataCallback
     */
    void listGroupAllMembersWithGroupId(Target groupId, FetchStrategy fetchStrategy, Map<String, String> params, Condition condition, DataCallback<Result<List<GroupMember>>> dataCallback);

    /**
     * list members with condition
     * @param condition
     * @param dataCallback
     */
    void listGroupMembersByCondition(Condition condition, DataCallback<List<GroupMember>> dataCallback);
}
