package com.taobao.message.datasdk.group.datasource.impl.node;

import com.taobao.message.datasdk.group.datasource.IGroupDataSource;
import com.taobao.message.datasdk.kit.provider.group.IGroupAdapter;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.model.Result;
import com.taobao.message.service.inter.Target;
import com.taobao.message.service.inter.tool.callback.DataCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Invites users into a group. The answer maps each invited user id to whether it joined; the
 * members that joined are then fetched from the server and merged into the store.
 */
public class InviteGroupMembers {
    private IGroupDataSource mGroupDataSource;
    private String mIdentifier;
    private String mType;

    public InviteGroupMembers(IGroupDataSource groupDataSource) {
        this.mGroupDataSource = groupDataSource;
        this.mIdentifier = groupDataSource.getIdentifier();
        this.mType = groupDataSource.getType();
    }

    public void inviteGroupMembers(final List<Target> memberTargets, final Target groupTarget,
                                   Map<String, String> extension, final DataCallback<Map<String, Boolean>> callback) {
        if (groupTarget == null || memberTargets == null || memberTargets.isEmpty()) {
            if (callback != null) {
                callback.onError("", "param group or members empty", null);
            }
            return;
        }
        final IGroupAdapter groupAdapter = GlobalContainer.getInstance().get(IGroupAdapter.class, mIdentifier, mType);
        groupAdapter.inviteGroupMembersRemote(memberTargets, groupTarget, extension, new DataCallback<Map<String, Boolean>>() {
            @Override
            public void onData(Map<String, Boolean> result) {
                List<Target> joined = new ArrayList<>();
                for (Target member : memberTargets) {
                    if (result != null && Boolean.TRUE.equals(result.get(member.getTargetId()))) {
                        joined.add(member);
                    }
                }
                if (!joined.isEmpty()) {
                    groupAdapter.listGroupMembersWithMemberIdsRemote(groupTarget, joined,
                            new ListGroupAllMembersWithGroupId.MemberRemoteCallback(mIdentifier, mType, Result.DATA_INFO_REMOTE, null));
                }
                if (callback != null) {
                    callback.onData(result);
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
