package com.taobao.message.datasdk.group.datasource.impl.node;

import com.taobao.message.datasdk.group.datasource.IGroupDataSource;
import com.taobao.message.datasdk.group.datasource.convert.GroupPOConvert;
import com.taobao.message.datasdk.group.datasource.store.GroupStore;
import com.taobao.message.datasdk.kit.provider.group.IGroupAdapter;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.kit.threadpool.BaseRunnable;
import com.taobao.message.kit.threadpool.Coordinator;
import com.taobao.message.model.Result;
import com.taobao.message.service.inter.FetchStrategy;
import com.taobao.message.service.inter.Target;
import com.taobao.message.service.inter.group.model.Group;
import com.taobao.message.service.inter.tool.callback.DataCallback;
import com.taobao.message.service.inter.tool.condition.Condition;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Lists the groups of the given targets: the stored ones (unless FORCE_REMOTE), then as the
 * strategy asks the remote ones (all of them, or only those not stored), which are written over
 * the store.
 */
public class ListGroupWithGroupIds {
    private IGroupDataSource mGroupDataSource;
    private String mIdentifier;
    private String mType;

    public ListGroupWithGroupIds(IGroupDataSource groupDataSource) {
        this.mGroupDataSource = groupDataSource;
        this.mIdentifier = groupDataSource.getIdentifier();
        this.mType = groupDataSource.getType();
    }

    public void listGroupWithGroupIds(final List<Target> groupTargets, final FetchStrategy fetchStrategy,
                                      final Condition condition, final DataCallback<Result<List<Group>>> callback) {
        if (groupTargets == null || groupTargets.isEmpty()) {
            if (callback != null) {
                callback.onError("", "param groupTargets empty", null);
            }
            return;
        }
        Coordinator.doBackGroundTask(new BaseRunnable() {
            @Override
            public void execute() {
                if (fetchStrategy == FetchStrategy.FORCE_REMOTE) {
                    listRemote(groupTargets, Result.DATA_INFO_REMOTE, callback);
                    return;
                }
                List<String> ids = new ArrayList<>();
                for (Target target : groupTargets) {
                    ids.add(target.getTargetId());
                }
                List<Group> local = GroupPOConvert.pOListToModelList(GlobalContainer.getInstance()
                        .get(GroupStore.class, mIdentifier, mType).queryByGroupIdList(ids.size(), ids, condition));
                if (callback != null) {
                    callback.onData(Result.obtain(local, Result.DATA_INFO_LOCAL));
                }
                List<Target> lack = lacking(groupTargets, local);
                if (fetchStrategy == FetchStrategy.LOCAL_AND_REMOTE) {
                    listRemote(groupTargets, Result.DATA_INFO_UPDATE, callback);
                } else if (fetchStrategy == FetchStrategy.REMOTE_WHILE_LACK_LOCAL && !lack.isEmpty()) {
                    listRemote(lack, Result.DATA_INFO_REMOTE, callback);
                } else if (callback != null) {
                    callback.onComplete();
                }
            }
        });
    }

    private static List<Target> lacking(List<Target> targets, List<Group> have) {
        Set<String> haveIds = new HashSet<>();
        if (have != null) {
            for (Group group : have) {
                haveIds.add(group.getTargetId());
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

    private void listRemote(List<Target> targets, int dataInfo, DataCallback<Result<List<Group>>> callback) {
        IGroupAdapter groupAdapter = GlobalContainer.getInstance().get(IGroupAdapter.class, mIdentifier, mType);
        groupAdapter.listGroupWithGroupIdsRemote(targets,
                new ListAllGroup.GroupRemoteCallback(mIdentifier, mType, dataInfo, callback));
    }
}
