/*
 * Implements the group adapter by sending each remote group operation (listing, creating, updating
 * and disbanding groups, and managing members and blacklists) to one GroupBusiness built in the
 * constructor from the identifier, type and owner. Two list calls first check a remote config
 * switch. When that switch is on, they answer the callback with an error instead of making the
 * request. The identifier and type are kept so the adapter can report them back.
 */
package com.taobao.message.group_adapter.group_sdk_adapter;

import com.taobao.message.datasdk.kit.provider.group.IGroupAdapter;
import com.taobao.message.group_adapter.group_sdk_adapter.business.GroupBusiness;
import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.model.Result;
import com.taobao.message.service.inter.Target;
import com.taobao.message.service.inter.group.model.Group;
import com.taobao.message.service.inter.group.model.GroupCreateInfo;
import com.taobao.message.service.inter.group.model.GroupMember;
import com.taobao.message.service.inter.tool.callback.DataCallback;

import java.util.List;
import java.util.Map;

public class GroupAdapterImpl implements IGroupAdapter {

    private static final String TAG = "GroupAdapterImpl";
    /**
     * Handles every remote call this adapter makes. It is created once in the constructor and
     * never reassigned, so all requests share the owner context it was built with.
     */
    private GroupBusiness groupBusiness;
    private String mIdentifier;
    private String mType;
    private String mUserId;
    private String mUserType;

    public GroupAdapterImpl(String identifier, String type, String ownerId, String ownerType) {
        mIdentifier = identifier;
        mType = type;
        // The owner id and type go only to GroupBusiness and are not kept on this adapter.
        groupBusiness = new GroupBusiness(identifier, type, ownerId, ownerType);
    }

    /**
     * Nothing is set up here, so the adapter can be used as soon as it is constructed.
     */
    @Override
    public void initialize() {

    }

    @Override
    public void uninitialize() {

    }

    @Override
    public void listAllGroupRemote(DataCallback<Result<List<Group>>> callback) {
        groupBusiness.listAllGroupRemote(callback);
    }

    @Override
    public void listGroupWithGroupIdsRemote(List<Target> list, DataCallback<Result<List<Group>>> dataCallback) {
        // remote config switch that disables this request
        boolean isDegrade = ConfigManager.getInstance().getConfigurableInfoProvider().getConfig(
            "mpm_data_switch", "list_group_remote_downgrade", false);
        // The switch is read on every call, so turning it on or off takes effect from the next
        // request without recreating the adapter.
        if (isDegrade) {
            MessageLog.e(TAG, "listGroupWithGroupIdsRemote is downgrade");
            // With a null callback, the skipped request leaves only the log line behind.
            if (dataCallback != null) {
                // The error code and data are null, and only the message tells the caller the
                // request was skipped. GroupBusiness is never reached on this path.
                dataCallback.onError(null, "listGroupWithGroupIdsRemote downgrade", null);
            }
            return;
        }
        groupBusiness.listGroupWithGroupIdsRemote(list, dataCallback);
    }

    @Override
    public void createGroupRemote(GroupCreateInfo groupCreateInfo, DataCallback<Group> dataCallback) {
        groupBusiness.createGroupRemote(groupCreateInfo, dataCallback);
    }

    @Override
    public void updateGroupRemote(Target target, Map<String, String> extMap, DataCallback<Group> dataCallback) {
        groupBusiness.updateGroupRemote(target, extMap, dataCallback);
    }

    @Override
    public void disbandGroupRemote(Target target, Map<String, String> extMap, DataCallback<Boolean> dataCallback) {
        groupBusiness.disbandGroupRemote(target, extMap, dataCallback);
    }

    @Override
    public void listGroupMembersWithMemberIdsRemote(Target group, List<Target> list, DataCallback<Result<List<GroupMember>>> dataCallback) {
        groupBusiness.listGroupMembersWithMemberIdsRemote(group, list, dataCallback);
    }

    @Override
    public void listGroupMembersWithTargetsMapRemote(Map<Target, List<Target>> targetsMap,
                                                     DataCallback<Result<List<GroupMember>>> dataCallback) {
        // remote config switch that disables this request
        boolean isDegrade = ConfigManager.getInstance().getConfigurableInfoProvider().getConfig(
            "mpm_data_switch", "list_group_member_remote_downgrade", false);
        // This follows the same skip pattern as listGroupWithGroupIdsRemote but under its own key,
        // so member lookups can be switched off separately from group lookups.
        if (isDegrade) {
            MessageLog.e(TAG, "listGroupMembersWithTargetsMapRemote downgrade");
            if (dataCallback != null) {
                dataCallback.onError(null, "listGroupMembersWithTargetsMapRemote downgrade", null);
            }
            return;
        }
        groupBusiness.listGroupMembersWithTargetsMapRemote(targetsMap, dataCallback);
    }

    @Override
    public void inviteGroupMembersRemote(List<Target> members, Target group, Map<String, String> extMap,
                                         DataCallback<Map<String, Boolean>> dataCallback) {
        groupBusiness.inviteGroupMembersRemote(members, group, extMap, dataCallback);
    }


    @Override
    public void joinGroupRemote(Target group, Target inviteInfo, Map<String, String> extMap,
                                DataCallback<Boolean> dataCallback) {
        groupBusiness.joinGroupRemote(group, inviteInfo, extMap, dataCallback);

    }

    @Override
    public void deleteGroupMembersRemote(Target targetGroup, List<Target> members,
                                         DataCallback<Boolean> dataCallback) {
        groupBusiness.deleteGroupMembersRemote(targetGroup, members, dataCallback);
    }

    @Override
    public void exitFromGroupRemote(Target targetGroup, DataCallback<Boolean> dataCallback) {
        groupBusiness.exitFromGroupRemote(targetGroup, dataCallback);
    }

    @Override
    public void updateGroupMemberRemote(Target targetGroup, Target member, Map<String, String> extMap,
                                        DataCallback<GroupMember> dataCallback) {
        groupBusiness.updateGroupMemberRemote(targetGroup, member, extMap, dataCallback);
    }

    @Override
    public void blackGroupMember(Target targetGroup, List<Target> blackList, boolean isBlack,
                                 DataCallback<Map<String, Boolean>> dataCallback) {
        // One entry point covers both directions: true adds the given members to the group's
        // blacklist and false removes them, using the same list and callback either way.
        if (isBlack) {
            groupBusiness.blackGroupMember(targetGroup, blackList, dataCallback);
        } else {
            groupBusiness.removeBlackGroupMember(targetGroup, blackList, dataCallback);
        }
    }

    @Override
    public String getIdentifier() {
        // Returns the identifier passed to the constructor, the same one GroupBusiness was built
        // with.
        return mIdentifier;
    }

    @Override
    public String getType() {
        return mType;
    }
}
