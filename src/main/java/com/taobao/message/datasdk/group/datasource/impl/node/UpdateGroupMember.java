package com.taobao.message.datasdk.group.datasource.impl.node;

import com.taobao.message.datasdk.group.datasource.IGroupDataSource;
import com.taobao.message.datasdk.group.datasource.impl.node.nodeUtil.UpdateGroupMemberListInDB;
import com.taobao.message.datasdk.kit.provider.group.IGroupAdapter;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.service.inter.Target;
import com.taobao.message.service.inter.group.model.GroupMember;
import com.taobao.message.service.inter.tool.callback.DataCallback;
import com.taobao.message.service.inter.tool.event.Event;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Updates one member's settings in a group remotely; the member the server returns is merged
 * into the store and posted as groupMember_update_event_type (the name GroupSubscribeCall maps
 * event.data.groupmember.update to).
 */
public class UpdateGroupMember {
    private IGroupDataSource mGroupDataSource;
    private String mIdentifier;
    private String mType;

    public UpdateGroupMember(IGroupDataSource groupDataSource) {
        this.mGroupDataSource = groupDataSource;
        this.mIdentifier = groupDataSource.getIdentifier();
        this.mType = groupDataSource.getType();
    }

    public void updateGroupMember(Target groupTarget, Target memberTarget, Map<String, String> extension,
                                  final DataCallback<GroupMember> callback) {
        if (groupTarget == null || memberTarget == null || extension == null) {
            if (callback != null) {
                callback.onError("", "param group, member or extension empty", null);
            }
            return;
        }
        IGroupAdapter groupAdapter = GlobalContainer.getInstance().get(IGroupAdapter.class, mIdentifier, mType);
        groupAdapter.updateGroupMemberRemote(groupTarget, memberTarget, extension, new DataCallback<GroupMember>() {
            @Override
            public void onData(GroupMember member) {
                if (member != null) {
                    List<GroupMember> members = new ArrayList<>();
                    members.add(member);
                    UpdateGroupMemberListInDB.addGroupMemberListToDBByIncrement(mIdentifier, mType, members);
                    mGroupDataSource.postEvent(Event.obtain("groupMember_update_event_type", null, members));
                }
                if (callback != null) {
                    callback.onData(member);
                }
            }

            @Override
            public void onComplete() {
                if (callback != null) {
                    callback.onComplete();
                }
            }

            @Override
            public void onError(String code, String info, Object reference) {
                if (callback != null) {
                    callback.onError(code, info, reference);
                }
            }
        });
    }
}
