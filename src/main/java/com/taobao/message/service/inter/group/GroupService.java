/*
 * Defines the asynchronous contract for creating, updating, listing, leaving and disbanding groups
 * and for querying and managing their members. No method returns a value: each result, including
 * the Map<String, Boolean> results of blackGroupMember and inviteTargets, arrives through the
 * DataCallback passed last or, in one overload, next to last. Most list queries take a
 * FetchStrategy and deliver a Result wrapping the list, while listGroupMembersByCondition takes a
 * Condition and delivers a bare List.
 */
package com.taobao.message.service.inter.group;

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
 * Groups and users are addressed as Target objects throughout, and the extInfo maps carry extra
 * string key-value pairs for the calls that accept them.
 */
public interface GroupService extends EventChannelSupport,IdentifierSupport {
    /**
     * 创建群聊的方法
     */
    void createGroup(GroupCreateInfo groupCreateInfo, DataCallback<Group> callback);

    /**
     * 更新群聊的方法
     */
    void updateGroup(Target groupTarget, Map<String,String> extInfo, DataCallback<Group> callback);

    /**
     * 获取所有群聊
     */
    void listAllGroup(FetchStrategy strategy, DataCallback<Result<List<Group>>> callback);

    /**
     * 根据groupTarget集合获取群聊详细内容的接口
     */
    void listGroupWithTargets(List<Target> groupTargets, FetchStrategy strategy, DataCallback<Result<List<Group>>> callback);

    /**
     * 获取指定群聊的所有成员信息
     */
    void listGroupAllMembersWithTarget(Target groupTarget,FetchStrategy strategy,Map<String, String> extInfo, DataCallback<Result<List<GroupMember>>> callback);

    /**
     * 根据群聊groupTarget获取指定userTargets各自GroupMember对象
     */
    void listGroupMembersWithTargets(Target groupTarget, List<Target> userTargets, FetchStrategy strategy, DataCallback<Result<List<GroupMember>>> callback);

    /**
     * Runs the same query as the overload above, with a Scheduler added as the final argument
     * after the callback.
     */
    void listGroupMembersWithTargets(Target groupTarget, List<Target> userTargets, FetchStrategy strategy, DataCallback<Result<List<GroupMember>>> callback, Scheduler scheduler);

    /**
     * 获取群聊成员信息的Map接口，该接口与上面的信息一致；
     */
    void listGroupMembersByCondition(Condition condition, DataCallback<List<GroupMember>> dataCallback);

    /**
     * 按条件查询群成员
     */
    void listGroupMembersWithTargetsMap(Map<Target, List<Target>> targetsMap, DataCallback<Result<List<GroupMember>>> callback);

    /**
     * 解散群
     */
    void disbandGroup(Target targetId, Map<String, String> extInfo, DataCallback<Boolean> callback);

    /**
     * 退出群聊接口
     */
    void exitFromGroup(Target groupTarget,DataCallback<Boolean> callback);

    /**
     * 根据target 删除指定的条目；
     */
    void deleteGroupMembers(Target target, List<Target> targets,DataCallback<Boolean> callback);

    /**
     *  群成员 禁言 和 取消禁言；
     */
    void blackGroupMember(Target target,List<Target> targets,boolean blackAction,DataCallback<Map<String, Boolean>> callback);

    /**
     *  邀请成员加入群
     */
    void inviteTargets(List<Target> targets, Target target, Map<String, String> extInfo, DataCallback<Map<String, Boolean>> callback);

    /**
     *  加入群请求
     */
    void joinGroup(Target groupTarget, Target targetId, Map<String,String> extInfo, DataCallback<Boolean> callback);

    /**
     * update GroupMember attribute
     */
    void updateGroupMember(Target groupTarget,Target targetId,Map<String,String> extInfo,DataCallback<GroupMember> callback);
}
