package com.taobao.message.datasdk.group.datasource.impl.node;

import com.taobao.message.datasdk.group.datasource.IGroupDataSource;
import com.taobao.message.datasdk.group.datasource.impl.node.nodeUtil.UpdateGroupMemberListInDB;
import com.taobao.message.service.inter.group.model.GroupMember;
import com.taobao.message.service.inter.tool.callback.DataCallback;
import com.taobao.message.service.inter.tool.event.Event;

import java.util.List;
import java.util.Map;

/**
 * Takes the group members a sync push brought: they are merged into the store (added or
 * updated by user id) and posted as groupMember_update_event_type.
 */
public class OnGroupMemberReceive {
    private IGroupDataSource mGroupDataSource;
    private String mIdentifier;
    private String mType;

    public OnGroupMemberReceive(IGroupDataSource groupDataSource) {
        this.mGroupDataSource = groupDataSource;
        this.mIdentifier = groupDataSource.getIdentifier();
        this.mType = groupDataSource.getType();
    }

    public void onGroupMemberPushReceive(List<GroupMember> list, Map<String, Object> bizBody, DataCallback<Boolean> callback) {
        if (list == null || list.isEmpty()) {
            if (callback != null) {
                callback.onError("", "param list empty", null);
            }
            return;
        }
        UpdateGroupMemberListInDB.addGroupMemberListToDBByIncrement(mIdentifier, mType, list);
        mGroupDataSource.postEvent(Event.obtain("groupMember_update_event_type", null, list));
        if (callback != null) {
            callback.onData(true);
            callback.onComplete();
        }
    }
}
