package com.taobao.message.datasdk.group.datasource.impl.node;

import com.taobao.message.datasdk.group.datasource.IGroupDataSource;
import com.taobao.message.datasdk.group.datasource.convert.GroupMemberPOConvert;
import com.taobao.message.datasdk.group.datasource.impl.node.nodeUtil.UpdateGroupMemberListInDB;
import com.taobao.message.datasdk.group.datasource.store.GroupMemberStore;
import com.taobao.message.datasdk.kit.provider.group.IGroupAdapter;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.kit.threadpool.BaseRunnable;
import com.taobao.message.kit.threadpool.Coordinator;
import com.taobao.message.model.Result;
import com.taobao.message.service.inter.FetchStrategy;
import com.taobao.message.service.inter.Target;
import com.taobao.message.service.inter.group.model.GroupMember;
import com.taobao.message.service.inter.tool.callback.DataCallback;
import com.taobao.message.service.inter.tool.condition.Condition;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Lists all members of a group: the stored ones (unless FORCE_REMOTE), then as the strategy asks
 * the remote ones (asked for with an empty member list, meaning every member), which are merged
 * into the store.
 */
public class ListGroupAllMembersWithGroupId {
    /** The most members one local read returns. */
    private static final int PAGE_SIZE = 1000;

    private IGroupDataSource mGroupDataSource;
    private String mIdentifier;
    private String mType;

    public ListGroupAllMembersWithGroupId(IGroupDataSource groupDataSource) {
        this.mGroupDataSource = groupDataSource;
        this.mIdentifier = groupDataSource.getIdentifier();
        this.mType = groupDataSource.getType();
    }

    public void listGroupAllMembersWithGroupId(final Target groupTarget, final FetchStrategy fetchStrategy,
                                               Map<String, String> extension, final Condition condition,
                                               final DataCallback<Result<List<GroupMember>>> callback) {
        if (groupTarget == null) {
            if (callback != null) {
                callback.onError("", "param groupTarget empty", null);
            }
            return;
        }
        Coordinator.doBackGroundTask(new BaseRunnable() {
            @Override
            public void execute() {
                if (fetchStrategy == FetchStrategy.FORCE_REMOTE) {
                    listRemote(groupTarget, Result.DATA_INFO_REMOTE, callback);
                    return;
                }
                List<GroupMember> local = GroupMemberPOConvert.pOListToModelList(GlobalContainer.getInstance()
                        .get(GroupMemberStore.class, mIdentifier, mType).queryByGroupId(PAGE_SIZE, groupTarget.getTargetId(), condition));
                if (callback != null) {
                    callback.onData(Result.obtain(local, Result.DATA_INFO_LOCAL));
                }
                if (fetchStrategy == FetchStrategy.LOCAL_AND_REMOTE) {
                    listRemote(groupTarget, Result.DATA_INFO_UPDATE, callback);
                } else if (fetchStrategy == FetchStrategy.REMOTE_WHILE_LACK_LOCAL && (local == null || local.isEmpty())) {
                    listRemote(groupTarget, Result.DATA_INFO_REMOTE, callback);
                } else if (callback != null) {
                    callback.onComplete();
                }
            }
        });
    }

    private void listRemote(Target groupTarget, int dataInfo, DataCallback<Result<List<GroupMember>>> callback) {
        IGroupAdapter groupAdapter = GlobalContainer.getInstance().get(IGroupAdapter.class, mIdentifier, mType);
        groupAdapter.listGroupMembersWithMemberIdsRemote(groupTarget, new ArrayList<Target>(),
                new MemberRemoteCallback(mIdentifier, mType, dataInfo, callback));
    }

    /** Merges the remote members into the store, then hands them on under the given data info. */
    static class MemberRemoteCallback implements DataCallback<Result<List<GroupMember>>> {
        private final String identifier;
        private final String type;
        private final int dataInfo;
        private final DataCallback<Result<List<GroupMember>>> callback;

        MemberRemoteCallback(String identifier, String type, int dataInfo, DataCallback<Result<List<GroupMember>>> callback) {
            this.identifier = identifier;
            this.type = type;
            this.dataInfo = dataInfo;
            this.callback = callback;
        }

        @Override
        public void onData(Result<List<GroupMember>> result) {
            List<GroupMember> members = result == null ? null : result.getData();
            UpdateGroupMemberListInDB.addGroupMemberListToDBByIncrement(identifier, type, members);
            if (callback != null) {
                callback.onData(Result.obtain(members, dataInfo));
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
    }
}
