package com.taobao.message.datasdk.group.datasource.impl.node;

import com.taobao.message.datasdk.group.datasource.IGroupDataSource;
import com.taobao.message.datasdk.kit.provider.group.IGroupAdapter;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.model.Result;
import com.taobao.message.service.inter.Target;
import com.taobao.message.service.inter.group.model.GroupMember;
import com.taobao.message.service.inter.tool.callback.DataCallback;

import java.util.List;
import java.util.Map;

/**
 * Lists the members of several groups at once (each group target mapped to the member targets
 * asked for it) from the server; they are merged into the store and handed on as remote data.
 */
public class ListGroupMembersWithTargetsMap {
    private IGroupDataSource mGroupDataSource;
    private String mIdentifier;
    private String mType;

    public ListGroupMembersWithTargetsMap(IGroupDataSource groupDataSource) {
        this.mGroupDataSource = groupDataSource;
        this.mIdentifier = groupDataSource.getIdentifier();
        this.mType = groupDataSource.getType();
    }

    public void listGroupMembersWithTargetsMap(Map<Target, List<Target>> targetsMap,
                                               DataCallback<Result<List<GroupMember>>> callback) {
        if (targetsMap == null || targetsMap.isEmpty()) {
            if (callback != null) {
                callback.onError("", "param targetsMap empty", null);
            }
            return;
        }
        IGroupAdapter groupAdapter = GlobalContainer.getInstance().get(IGroupAdapter.class, mIdentifier, mType);
        groupAdapter.listGroupMembersWithTargetsMapRemote(targetsMap,
                new ListGroupAllMembersWithGroupId.MemberRemoteCallback(mIdentifier, mType, Result.DATA_INFO_REMOTE, callback));
    }
}
