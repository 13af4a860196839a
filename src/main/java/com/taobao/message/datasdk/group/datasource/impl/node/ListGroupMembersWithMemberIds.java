package com.taobao.message.datasdk.group.datasource.impl.node;

import com.taobao.message.datasdk.group.datasource.IGroupDataSource;
import com.taobao.message.datasdk.group.datasource.convert.GroupMemberPOConvert;
import com.taobao.message.datasdk.group.datasource.store.GroupMemberStore;
import com.taobao.message.datasdk.kit.provider.group.IGroupAdapter;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.kit.core.Scheduler;
import com.taobao.message.kit.threadpool.BaseRunnable;
import com.taobao.message.kit.threadpool.Coordinator;
import com.taobao.message.model.Result;
import com.taobao.message.service.inter.FetchStrategy;
import com.taobao.message.service.inter.Target;
import com.taobao.message.service.inter.group.model.GroupMember;
import com.taobao.message.service.inter.tool.callback.DataCallback;
import com.taobao.message.service.inter.tool.condition.Condition;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Lists the given members of a group: the stored ones (unless FORCE_REMOTE), then as the strategy
 * asks the remote ones (all, or only those not stored), which are merged into the store. Runs on
 * the given scheduler, or in the background when none is given.
 */
public class ListGroupMembersWithMemberIds {
    private IGroupDataSource mGroupDataSource;
    private String mIdentifier;
    private String mType;

    public ListGroupMembersWithMemberIds(IGroupDataSource groupDataSource) {
        this.mGroupDataSource = groupDataSource;
        this.mIdentifier = groupDataSource.getIdentifier();
        this.mType = groupDataSource.getType();
    }

    public void listGroupMembersWithMemberIds(final Target groupTarget, final List<Target> memberTargets,
                                              final FetchStrategy fetchStrategy, final Condition condition,
                                              final DataCallback<Result<List<GroupMember>>> callback, Scheduler scheduler) {
        if (groupTarget == null || memberTargets == null || memberTargets.isEmpty()) {
            if (callback != null) {
                callback.onError("", "param groupTarget or memberTargets empty", null);
            }
            return;
        }
        BaseRunnable task = new BaseRunnable() {
            @Override
            public void execute() {
                if (fetchStrategy == FetchStrategy.FORCE_REMOTE) {
                    listRemote(groupTarget, memberTargets, Result.DATA_INFO_REMOTE, callback);
                    return;
                }
                List<GroupMember> local = GroupMemberPOConvert.pOListToModelList(GlobalContainer.getInstance()
                        .get(GroupMemberStore.class, mIdentifier, mType)
                        .queryByGroupIdAndUserTargetList(memberTargets.size(), groupTarget.getTargetId(), memberTargets, condition));
                if (callback != null) {
                    callback.onData(Result.obtain(local, Result.DATA_INFO_LOCAL));
                }
                List<Target> lack = lacking(memberTargets, local);
                if (fetchStrategy == FetchStrategy.LOCAL_AND_REMOTE) {
                    listRemote(groupTarget, memberTargets, Result.DATA_INFO_UPDATE, callback);
                } else if (fetchStrategy == FetchStrategy.REMOTE_WHILE_LACK_LOCAL && !lack.isEmpty()) {
                    listRemote(groupTarget, lack, Result.DATA_INFO_REMOTE, callback);
                } else if (callback != null) {
                    callback.onComplete();
                }
            }
        };
        if (scheduler != null) {
            scheduler.run(task);
        } else {
            Coordinator.doBackGroundTask(task);
        }
    }

    private static List<Target> lacking(List<Target> targets, List<GroupMember> have) {
        Set<String> haveIds = new HashSet<>();
        if (have != null) {
            for (GroupMember member : have) {
                haveIds.add(member.getTargetId());
            }
        }
        List<Target> lack = new ArrayList<>();
        for (Target target : targets) {
            if (!haveIds.contains(target.getTargetId())) {
                lack.add(target);
            }
        }
        return lack;
    }

    private void listRemote(Target groupTarget, List<Target> members, int dataInfo,
                            DataCallback<Result<List<GroupMember>>> callback) {
        IGroupAdapter groupAdapter = GlobalContainer.getInstance().get(IGroupAdapter.class, mIdentifier, mType);
        groupAdapter.listGroupMembersWithMemberIdsRemote(groupTarget, members,
                new ListGroupAllMembersWithGroupId.MemberRemoteCallback(mIdentifier, mType, dataInfo, callback));
    }
}
