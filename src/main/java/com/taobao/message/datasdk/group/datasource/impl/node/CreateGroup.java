/*
 * Creates a group on the server through the IGroupAdapter registered for this data source, then
 * stores the returned Group locally and hands it to the caller. The request must name a group
 * type, a biz type and members before any call is made. On success the store write is queued with
 * Coordinator.doBackGroundTask while the caller is answered at once, so the caller can see the
 * group before the store holds it. Errors from the adapter pass through unchanged.
 */
package com.taobao.message.datasdk.group.datasource.impl.node;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.datasdk.group.datasource.IGroupDataSource;
import com.taobao.message.datasdk.group.datasource.convert.GroupPOConvert;
import com.taobao.message.datasdk.group.datasource.store.GroupStore;
import com.taobao.message.datasdk.kit.provider.group.IGroupAdapter;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.kit.threadpool.BaseRunnable;
import com.taobao.message.kit.threadpool.Coordinator;
import com.taobao.message.service.inter.group.model.Group;
import com.taobao.message.service.inter.group.model.GroupCreateInfo;
import com.taobao.message.service.inter.tool.callback.DataCallback;

public class CreateGroup {
    public static transient volatile IpChange $ipChange;
    private IGroupDataSource mGroupDataSource;
    private String mIdentifier;
    private String mType;

    public CreateGroup(IGroupDataSource groupDataSource) {
        this.mGroupDataSource = groupDataSource;
        this.mIdentifier = mGroupDataSource.getIdentifier();
        this.mType = mGroupDataSource.getType();
    }

    public void createGroup(GroupCreateInfo groupCreateInfo, DataCallback<Group> callback) {
        IpChange ipChange= $ipChange;
        // Same hook check as in every method: a set $ipChange takes the call and the body is
        // skipped.
        if (ipChange != null) {
            ipChange.ipc$dispatch("createGroup.(Lcom/taobao/message/service/inter/group/model/GroupCreateInfo;Lcom/taobao/message/service/inter/tool/callback/DataCallback;)V",new Object[]{this,groupCreateInfo,callback});
            return;
        }
        // Only nulls are rejected here: an empty member list passes this check and goes on to the
        // adapter.
        if (groupCreateInfo == null || groupCreateInfo.getGroupType() == null
                || groupCreateInfo.getBizType() == null || groupCreateInfo.getMembers() == null) {
            callback.onError("", "param info empty", null);
            return;
        }
        IGroupAdapter groupAdapter = GlobalContainer.getInstance().get(IGroupAdapter.class, mIdentifier, mType);
        groupAdapter.createGroupRemote(groupCreateInfo, new DataCallback<Group>() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onData(final Group data) {
                IpChange ipChange1= $ipChange;
                if (ipChange1 != null) {
                    ipChange1.ipc$dispatch("onData.(Lcom/taobao/message/service/inter/group/model/Group;)V",new Object[]{this,data});
                    return;
                }
                // The store write is scheduled rather than awaited, so the caller's callback below
                // does not wait for it.
                Coordinator.doBackGroundTask(new BaseRunnable() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void execute() {
                        IpChange ipChange1= $ipChange;
                        if (ipChange1 != null) {
                            ipChange1.ipc$dispatch("execute.()V",new Object[]{this});
                            return;
                        }
                        // GroupPOConvert turns the Group model into its stored form, which is
                        // added to the GroupStore that GlobalContainer holds for the same
                        // identifier and type as the adapter.
                        GlobalContainer.getInstance().get(GroupStore.class, mIdentifier, mType).add(GroupPOConvert.modelToPO(data));
                    }
                });
                if (callback != null) {
                    callback.onData(data);
                    // Completion is signalled here together with the data, which is why the
                    // adapter's onComplete below has no body past the hook check.
                    callback.onComplete();
                }
            }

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
}
