/*
 * Declares the remote group operations a host supplies: creating, updating, disbanding, listing,
 * joining, leaving, and managing members. Every method is void and reports its outcome
 * asynchronously through a DataCallback. The callback type differs per call: Boolean for yes/no
 * actions, Result-wrapped lists for queries, and maps of String to Boolean for batch actions. The
 * interface also extends IdentifierSupport and InitializeSupport.
 */
package com.taobao.message.datasdk.kit.provider.group;

import com.taobao.message.model.Result;
import com.taobao.message.service.inter.Target;
import com.taobao.message.service.inter.group.model.Group;
import com.taobao.message.service.inter.group.model.GroupCreateInfo;
import com.taobao.message.service.inter.group.model.GroupMember;
import com.taobao.message.service.inter.tool.callback.DataCallback;
import com.taobao.message.service.inter.tool.support.IdentifierSupport;
import com.taobao.message.service.inter.tool.support.InitializeSupport;

import java.util.List;
import java.util.Map;

public interface IGroupAdapter extends IdentifierSupport, InitializeSupport {
    void createGroupRemote(GroupCreateInfo groupCreateInfo, DataCallback<Group> objectDataCallback);

    void updateGroupRemote(Target target, Map<String, String> map, DataCallback<Group> objectDataCallback);

    /**
     * Covers many groups in one call, with each map key paired with a list of member targets,
     * unlike the single-group form below.
     */
    void listGroupMembersWithTargetsMapRemote(Map<Target, List<Target>> targetsMap, DataCallback<Result<List<GroupMember>>> objectDataCallback);

    void listGroupMembersWithMemberIdsRemote(Target targetGroup, List<Target> userTargetList, DataCallback<Result<List<GroupMember>>> objectDataCallback);


    void disbandGroupRemote(Target groupTarget, Map<String, String> variables, DataCallback<Boolean> objectDataCallback);

    void deleteGroupMembersRemote(Target groupTarget, List<Target> targets, DataCallback<Boolean> objectDataCallback);


    /**
     * The callback map holds one Boolean per String key rather than a single flag, so callers can
     * tell which entries succeeded.
     */
    void inviteGroupMembersRemote(List<Target> userTargets, Target groupTarget, Map<String, String> map, DataCallback<Map<String, Boolean>> objectDataCallback);

    void joinGroupRemote(Target groupTarget, Target userTarget, Map<String, String> map, DataCallback<Boolean> objectDataCallback);


    /**
     * 退出一个群
     * @param groupTarget
     * @param objectDataCallback
     */
    void exitFromGroupRemote(Target groupTarget, DataCallback<Boolean> objectDataCallback);

    void listAllGroupRemote(DataCallback<Result<List<Group>>> objectDataCallback);

    /**
     * 更新群成员设置
     * @param target
     * @param memberTarget
     * @param params
     * @param objectDataCallback
     */
    void updateGroupMemberRemote(Target target, Target memberTarget, Map<String, String> params, DataCallback<GroupMember> objectDataCallback);

    void listGroupWithGroupIdsRemote(List<Target> targets, DataCallback<Result<List<Group>>> objectDataCallback);

    /**
     * The boolean flag selects the action applied to the listed members, and the result arrives as
     * a map of String keys to Booleans.
     */
    void blackGroupMember(Target groupTarget, List<Target> targets, boolean blackAcion, DataCallback<Map<String, Boolean>> objectDataCallback);

}
