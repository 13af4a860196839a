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
import com.taobao.message.service.inter.group.model.Group;
import com.taobao.message.service.inter.tool.callback.DataCallback;

import java.util.List;

/**
 * Lists every group of the account: the stored ones (unless the strategy is FORCE_REMOTE), then,
 * as the strategy asks, the remote list, which is written over the store.
 */
public class ListAllGroup {
    /** The most groups one local read returns. */
    private static final int PAGE_SIZE = 1000;

    private IGroupDataSource mGroupDataSource;
    private String mIdentifier;
    private String mType;

    public ListAllGroup(IGroupDataSource groupDataSource) {
        this.mGroupDataSource = groupDataSource;
        this.mIdentifier = groupDataSource.getIdentifier();
        this.mType = groupDataSource.getType();
    }

    public void listAllGroup(final FetchStrategy fetchStrategy, final DataCallback<Result<List<Group>>> callback) {
        Coordinator.doBackGroundTask(new BaseRunnable() {
            @Override
            public void execute() {
                if (fetchStrategy == FetchStrategy.FORCE_REMOTE) {
                    listRemote(Result.DATA_INFO_REMOTE, callback);
                    return;
                }
                List<Group> local = GroupPOConvert.pOListToModelList(
                        GlobalContainer.getInstance().get(GroupStore.class, mIdentifier, mType).queryAll(PAGE_SIZE, null));
                if (callback != null) {
                    callback.onData(Result.obtain(local, Result.DATA_INFO_LOCAL));
                }
                if (fetchStrategy == FetchStrategy.LOCAL_AND_REMOTE) {
                    listRemote(Result.DATA_INFO_UPDATE, callback);
                } else if (fetchStrategy == FetchStrategy.REMOTE_WHILE_LACK_LOCAL && (local == null || local.isEmpty())) {
                    listRemote(Result.DATA_INFO_REMOTE, callback);
                } else if (callback != null) {
                    callback.onComplete();
                }
            }
        });
    }

    private void listRemote(final int dataInfo, final DataCallback<Result<List<Group>>> callback) {
        IGroupAdapter groupAdapter = GlobalContainer.getInstance().get(IGroupAdapter.class, mIdentifier, mType);
        groupAdapter.listAllGroupRemote(new GroupRemoteCallback(mIdentifier, mType, dataInfo, callback));
    }

    /** Writes the remote groups over the store, then hands them on under the given data info. */
    static class GroupRemoteCallback implements DataCallback<Result<List<Group>>> {
        private final String identifier;
        private final String type;
        private final int dataInfo;
        private final DataCallback<Result<List<Group>>> callback;

        GroupRemoteCallback(String identifier, String type, int dataInfo, DataCallback<Result<List<Group>>> callback) {
            this.identifier = identifier;
            this.type = type;
            this.dataInfo = dataInfo;
            this.callback = callback;
        }

        @Override
        public void onData(Result<List<Group>> result) {
            List<Group> groups = result == null ? null : result.getData();
            if (groups != null && !groups.isEmpty()) {
                GlobalContainer.getInstance().get(GroupStore.class, identifier, type)
                        .insertOrReplaceBatch(GroupPOConvert.modelListToPOList(groups));
            }
            if (callback != null) {
                callback.onData(Result.obtain(groups, dataInfo));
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
