/*
 * Removes members from a group on the server and then brings local data in line. The IGroupAdapter
 * found in GlobalContainer performs the remote removal. When it reports true, the removed members
 * are deleted from local storage on a background task, and the group is fetched again from the
 * server through the data source. The caller is told true only when that refetch completes. A
 * false reply is passed on without touching local data, and errors from either the removal or the
 * refetch reach the caller's onError.
 */
package com.taobao.message.datasdk.group.datasource.impl.node;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.datasdk.group.datasource.IGroupDataSource;
import com.taobao.message.datasdk.group.datasource.impl.node.nodeUtil.DeleteGroupMember;
import com.taobao.message.datasdk.kit.provider.group.IGroupAdapter;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.kit.threadpool.BaseRunnable;
import com.taobao.message.kit.threadpool.Coordinator;
import com.taobao.message.model.Result;
import com.taobao.message.service.inter.FetchStrategy;
import com.taobao.message.service.inter.Target;
import com.taobao.message.service.inter.group.model.Group;
import com.taobao.message.service.inter.tool.ListUtil;
import com.taobao.message.service.inter.tool.callback.DataCallback;

import java.util.List;

public class DeleteGroupMembers {
    public static transient volatile IpChange $ipChange;
    private IGroupDataSource mGroupDataSource;
    private String mIdentifier;
    private String mType;

    public DeleteGroupMembers(IGroupDataSource groupDataSource) {
        this.mGroupDataSource = groupDataSource;
        this.mIdentifier = mGroupDataSource.getIdentifier();
        this.mType = mGroupDataSource.getType();
    }

    public void deleteGroupMembers(final Target group, final List<Target> groupMembers, final DataCallback<Boolean> callback) {
        IpChange ipChange= $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("deleteGroupMembers.(Lcom/taobao/message/service/inter/Target;Ljava/util/List;Lcom/taobao/message/service/inter/tool/callback/DataCallback;)V",new Object[]{this,group,groupMembers,callback});
            return;
        }
        // A null group, a null member list or an empty one fails before any remote call, with an
        // empty error code.
        if (group == null || groupMembers == null || groupMembers.isEmpty()) {
            callback.onError("", "param group or groupMembers empty", null);
            return;
        }
        IGroupAdapter groupAdapter = GlobalContainer.getInstance().get(IGroupAdapter.class, mIdentifier, mType);
        groupAdapter.deleteGroupMembersRemote(group, groupMembers, new DataCallback<Boolean>() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onData(final Boolean result) {
                IpChange ipChange1= $ipChange;
                if (ipChange1 != null) {
                    ipChange1.ipc$dispatch("onData.(Ljava/lang/Boolean;)V",new Object[]{this,result});
                    return;
                }
                // A true reply means the server removed the members. The local deletion is handed
                // to Coordinator.doBackGroundTask with the same group and member list the caller
                // passed in.
                if (result) {
                    Coordinator.doBackGroundTask(new BaseRunnable() {
                        public static transient volatile IpChange $ipChange;
                        @Override
                        public void execute() {
                            IpChange ipChange= $ipChange;
                            if (ipChange != null) {
                                ipChange.ipc$dispatch("execute.()V",new Object[]{this});
                                return;
                            }
                            DeleteGroupMember.deleteGroupMember(mIdentifier, mType, group, groupMembers);
                        }
                    });
                }

                // Nothing here orders the refetch after the background deletion. The refetch uses
                // a fresh Target built from the group's id alone.
                if (result) {
                    //更新本地缓存
                    updateGroup(Target.obtain(group.getTargetId()), new DataCallback<Result<List<Group>>>() {
                        public static transient volatile IpChange $ipChange;

                        // The refetched list is never read; the caller is answered from onComplete
                        // instead, so a refetch that delivers data but never completes leaves the
                        // caller unanswered.
                        @Override
                        public void onData(Result<List<Group>> groupResult) {
                            IpChange ipChange= $ipChange;
                            if (ipChange != null) {
                                ipChange.ipc$dispatch("onData.(Lcom/taobao/message/model/Result;)V",new Object[]{this,groupResult});
                                return;
                            }
                        }

                        @Override
                        public void onComplete() {
                            IpChange ipChange= $ipChange;
                            if (ipChange != null) {
                                ipChange.ipc$dispatch("onComplete.()V",new Object[]{this});
                                return;
                            }
                            // The caller receives true only here, after the refetch finishes. For
                            // example, removing two members gives the caller onData(true) and then
                            // onComplete once the group has been reloaded from the server.
                            if (callback != null) {
                                callback.onData(true);
                                callback.onComplete();
                            }
                        }

                        @Override
                        public void onError(String code, String info, Object reference) {
                            IpChange ipChange= $ipChange;
                            if (ipChange != null) {
                                ipChange.ipc$dispatch("onError.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Object;)V",new Object[]{this,code, info, reference});
                                return;
                            }
                            // A refetch failure reaches the caller as an error even though the
                            // server already removed the members and the local deletion is already
                            // queued.
                            if (callback != null){
                                callback.onError(code, info, reference);
                            }
                        }
                    });
                } else {
                    // For a false reply nothing is deleted locally or refetched; the caller gets
                    // onData(false) and then onComplete.
                    if (callback != null) {
                        callback.onData(false);
                        callback.onComplete();
                    }
                }
            }

            // The adapter's completion is ignored, since each branch of onData completes the
            // caller itself.
            @Override
            public void onComplete() {
                IpChange ipChange1= $ipChange;
                if (ipChange1 != null) {
                    ipChange1.ipc$dispatch("onComplete.()V",new Object[]{this});
                    return;
                }
            }

            @Override
            public void onError(String code, String info, Object reference) {
                IpChange ipChange1= $ipChange;
                if (ipChange1 != null) {
                    ipChange1.ipc$dispatch("onError.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Object;)V",new Object[]{this,code, info, reference});
                    return;
                }
                if (callback != null){
                    callback.onError(code, info, reference);
                }
            }
        });
    }

    /**
     * Wraps the target in a single-element list and asks the data source for it with
     * FetchStrategy.FORCE_REMOTE, so the server is queried. The third argument is passed as null,
     * and the results go straight to the given callback.
     */
    private void updateGroup(Target group, DataCallback<Result<List<Group>>> groupDataCallback) {
        IpChange ipChange= $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("updateGroup.(Lcom/taobao/message/service/inter/Target;Lcom/taobao/message/service/inter/tool/callback/DataCallback;)V",new Object[]{this,group,groupDataCallback});
            return;
        }
        mGroupDataSource.listGroupWithGroupIds(ListUtil.createArrayList(new Target[]{group}),
                FetchStrategy.FORCE_REMOTE, null, groupDataCallback);
    }
}
