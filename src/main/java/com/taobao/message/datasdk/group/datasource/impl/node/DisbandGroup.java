/*
 * Disbands a group on the server through the IGroupAdapter registered for this data source and,
 * when the server reports true, clears the group from local storage. The caller is answered as
 * soon as the adapter replies. The cleanup then runs on a background task: it deletes the group
 * record, posts a group_delete_event_type event through the data source, and deletes all of the
 * group's stored members. A false reply or an adapter error leaves local data untouched.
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

import java.util.Map;

public class DisbandGroup {
    public static transient volatile IpChange $ipChange;
    private IGroupDataSource mGroupDataSource;
    private String mIdentifier;
    private String mType;
    public DisbandGroup(IGroupDataSource groupDataSource) {
        this.mGroupDataSource = groupDataSource;
        this.mIdentifier = mGroupDataSource.getIdentifier();
        this.mType = mGroupDataSource.getType();
    }

    public void disbandGroup(final Target target, Map<String,String> params,final DataCallback<Boolean> callback) {
        IpChange ipChange= $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("disbandGroup.(Lcom/taobao/message/service/inter/Target;Ljava/util/Map;Lcom/taobao/message/service/inter/tool/callback/DataCallback;)V",new Object[]{this,target,params,callback});
            return;
        }
        // Only a null target is rejected; the params map is passed to the adapter as given, null
        // included.
        if (target == null) {
            callback.onError("", "param target empty", null);
            return;
        }
        IGroupAdapter groupAdapter = GlobalContainer.getInstance().get(IGroupAdapter.class, mIdentifier, mType);
        groupAdapter.disbandGroupRemote(target,params,new DataCallback<Boolean>() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onData(final Boolean result) {
                IpChange ipChange1= $ipChange;
                if (ipChange1 != null) {
                    ipChange1.ipc$dispatch("onData.(Ljava/lang/Boolean;)V",new Object[]{this,result});
                    return;
                }
                // The cleanup is queued with Coordinator.doBackGroundTask, so the answer below
                // does not wait for it, and local data read right after the answer may still hold
                // the group.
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
                            // The group record goes first, so the delete event posted inside
                            // deleteGroup follows the record's removal; the member rows are
                            // removed after the event.
                            deleteGroup(target);
                            deleteGroupAllMember(target);
                        }
                    });
                }
                // Completion is raised here with the data for both true and false, which is why
                // the adapter's onComplete below does nothing past the hook check.
                if (callback != null) {
                    callback.onData(result);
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

    /**
     * Removes the stored group for this identifier and type; the event is posted only after
     * DeleteGroup.deleteGroup returns.
     */
    private void deleteGroup(Target target) {
        IpChange ipChange= $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("deleteGroup.(Lcom/taobao/message/service/inter/Target;)V",new Object[]{this,target});
            return;
        }
        DeleteGroup.deleteGroup(mIdentifier, mType, target);
        onEventReport(target);
    }

    private void onEventReport(Target target) {
        IpChange ipChange= $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onEventReport.(Lcom/taobao/message/service/inter/Target;)V",new Object[]{this,target});
            return;
        }
        // The event carries a new Group holding only the target id, so listeners learn which group
        // went but get none of its other fields.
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
        // Delegates to DeleteGroupMember with the same identifier and type, removing every stored
        // member of the group rather than a chosen list.
        DeleteGroupMember.deleteGroupAllMember(mIdentifier, mType, target);
    }
}
