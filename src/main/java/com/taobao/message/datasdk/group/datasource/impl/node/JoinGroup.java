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
 * Joins a user to a group. Once the server agrees, the group and the new member are fetched
 * from the server and written into the stores.
 */
public class JoinGroup {
    private IGroupDataSource mGroupDataSource;
    private String mIdentifier;
    private String mType;

    public JoinGroup(IGroupDataSource groupDataSource) {
        this.mGroupDataSource = groupDataSource;
        this.mIdentifier = groupDataSource.getIdentifier();
        this.mType = groupDataSource.getType();
    }

    public void joinGroup(final Target userTarget, final Target groupTarget, Map<String, String> extension,
                          final DataCallback<Boolean> callback) {
        if (userTarget == null || groupTarget == null) {
            if (callback != null) {
                callback.onError("", "param user or group empty", null);
            }
            return;
        }
        final IGroupAdapter groupAdapter = GlobalContainer.getInstance().get(IGroupAdapter.class, mIdentifier, mType);
        groupAdapter.joinGroupRemote(groupTarget, userTarget, extension, new DataCallback<Boolean>() {
            @Override
            public void onData(Boolean result) {
                if (Boolean.TRUE.equals(result)) {
                    List<Target> groups = new ArrayList<>();
                    groups.add(groupTarget);
                    groupAdapter.listGroupWithGroupIdsRemote(groups,
                            new ListAllGroup.GroupRemoteCallback(mIdentifier, mType, Result.DATA_INFO_REMOTE, null));
                    List<Target> members = new ArrayList<>();
                    members.add(userTarget);
                    groupAdapter.listGroupMembersWithMemberIdsRemote(groupTarget, members,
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
