// Stand-in for com.taobao.message.datasdk.facade.inter.IGroupMemberServiceFacade, an interface that the first commit uses and holds in no file of its package, written from its callers: An account's group member lookups on one message channel.
package com.taobao.message.datasdk.facade.inter;

import com.taobao.messagesdkwrapper.internal.tool.callback.DataCallback;
import com.taobao.messagesdkwrapper.messagesdk.group.model.GroupMember;
import com.taobao.messagesdkwrapper.messagesdk.model.FetchStrategy;
import com.taobao.messagesdkwrapper.messagesdk.model.Target;
import com.taobao.messagesdkwrapper.messagesdk.model.condition.Condition;

import java.util.List;
import java.util.Map;

/**
 * An account's group member lookups on one message channel.
 */
public interface IGroupMemberServiceFacade {

    /** The members of each group target, asked for by member targets. */
    void listGroupMembersWithTargetsMap(Map<Target, List<Target>> queryMap, DataCallback<Map<Target, List<GroupMember>>> callback);

    /** The given members of one group. */
    void listGroupMembersWithMemberIds(Target groupTarget, List<Target> memberTargets, FetchStrategy strategy, DataCallback<List<GroupMember>> callback);

    /** All members of one group, filtered by the condition. */
    void listGroupAllMembersWithGroupId(Target groupTarget, FetchStrategy strategy, Condition condition, DataCallback<List<GroupMember>> callback);

    /** The members of one group that hold the given role (such as the owner). */
    void listGroupMemberWithGroupRole(Target groupTarget, String groupRole, DataCallback<List<GroupMember>> callback);

    /** Saves the members to the account's local store, replacing the stored ones. */
    void saveGroupMembersToLocal(List<GroupMember> members);

    /** Joins the user to the group (through the server); whether it joined. */
    void joinGroup(Target userTarget, Target groupTarget, Map<String, String> extInfo, DataCallback<Boolean> callback);

    /** Removes the members from the group (through the server); whether they were removed. */
    void deleteGroupMembers(Target groupTarget, List<Target> memberTargets, DataCallback<Boolean> callback);
}
