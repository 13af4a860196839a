/*
 * Leaves a group on the server through the IGroupAdapter registered for this data source and, when
 * the server reports true, drops the group and its members from local storage. The caller is
 * answered as soon as the adapter replies. A background task then deletes the group record, posts
 * a group_delete_event_type event through the data source, and deletes all of the group's stored
 * members. A false reply or an adapter error changes nothing locally.
 */
package com.taobao.message.datasdk.group.datasource.impl.node;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.datasdk.group.datasource.IGroupDataSource;
import com.taobao.message.datasdk.group.datasource.impl.node.nodeUtil.DeleteGroup;
import com.taobao.message.datasdk.group.datasource.impl.node.nodeUtil.DeleteGroupMember;
import com.taobao.message.datasdk.kit.provider.group.IGroupAdapter;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.kit.threadpool.BaseRunnable;
import com.taobao.message.kit.threadpool.Coordinator;
import com.taobao.message.service.inter.Target;
import com.taobao.message.service.inter.group.model.Group;
import com.taobao.message.service.inter.tool.callback.DataCallback;
import com.taobao.message.service.inter.tool.event.Event;

public class ExitFromGroup {
    public static transient volatile IpChange $ipChange;
    private IGroupDataSource mGroupDataSource;
    private String mIdentifier;
    private String mType;

    public ExitFromGroup(IGroupDataSource groupDataSource) {
        this.mGroupDataSource = groupDataSource;
        this.mIdentifier = mGroupDataSource.getIdentifier();
        this.mType = mGroupDataSource.getType();
    }

    public void exitFromGroup(final Target group, final DataCallback<Boolean> callback) {
        IpChange ipChange= $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("exitFromGroup.(Lcom/taobao/message/service/inter/Target;Lcom/taobao/message/service/inter/tool/callback/DataCallback;)V",new Object[]{this,group,callback});
            return;
        }
        // A null group fails at once with an empty error code; nothing else about the target is
        // checked.
        if (group == null) {
            callback.onError("", "param group empty", null);
            return;
        }
        IGroupAdapter groupAdapter = GlobalContainer.getInstance().get(IGroupAdapter.class, mIdentifier, mType);
        groupAdapter.exitFromGroupRemote(group, new DataCallback<Boolean>() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onData(final Boolean result) {
                IpChange ipChange1= $ipChange;
                if (ipChange1 != null) {
                    ipChange1.ipc$dispatch("onData.(Ljava/lang/Boolean;)V",new Object[]{this,result});
                    return;
                }
                // The local cleanup after a successful exit matches the one in DisbandGroup: the
                // whole group record and every stored member row are removed, not a single member.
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
                            // Both steps run in one background task, so member removal starts only
                            // after the group deletion and its event.
                            deleteGroup(group);
                            deleteGroupAllMember(group);
                        }
                    });
                }
                // Both true and false replies reach the caller here as onData and then onComplete,
                // whether or not the background task has run yet.
                if (callback != null) {
                    callback.onData(result);
                    callback.onComplete();
                }
            }

            // Ignored, since onData already completes the caller.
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
     * Deletes the stored group for this identifier and type, then posts the delete event only once
     * that call returns.
     */
    private void deleteGroup(Target group) {
        IpChange ipChange= $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("deleteGroup.(Lcom/taobao/message/service/inter/Target;)V",new Object[]{this,group});
            return;
        }
        DeleteGroup.deleteGroup(mIdentifier, mType, group);
        onEventReport(group);
    }

    private void onEventReport(Target target) {
        IpChange ipChange= $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onEventReport.(Lcom/taobao/message/service/inter/Target;)V",new Object[]{this,target});
            return;
        }
        // Only the target id is copied into the event's Group; no other field is set.
        Group group = new Group();
        group.setTargetId(target.getTargetId());
        Event event = Event.obtain("group_delete_event_type", null, group);
        mGroupDataSource.postEvent(event);
    }

    private void deleteGroupAllMember(Target target) {
        IpChange ipChange= $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("deleteGroupAllMember.(Lcom/taobao/message/service/inter/Target;)V",new Object[]{this,target});
            return;
        }
        // Clears all stored members of the group through DeleteGroupMember with the same
        // identifier and type used for the adapter.
        DeleteGroupMember.deleteGroupAllMember(mIdentifier, mType, target);
    }
}
