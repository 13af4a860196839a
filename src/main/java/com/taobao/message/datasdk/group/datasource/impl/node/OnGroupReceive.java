package com.taobao.message.datasdk.group.datasource.impl.node;

import com.taobao.message.datasdk.group.datasource.IGroupDataSource;
import com.taobao.message.datasdk.group.datasource.convert.GroupPOConvert;
import com.taobao.message.datasdk.group.datasource.impl.node.nodeUtil.DeleteGroup;
import com.taobao.message.datasdk.group.datasource.impl.node.nodeUtil.DeleteGroupMember;
import com.taobao.message.datasdk.group.datasource.store.GroupStore;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.service.inter.Target;
import com.taobao.message.service.inter.group.model.Group;
import com.taobao.message.service.inter.tool.callback.DataCallback;
import com.taobao.message.service.inter.tool.event.Event;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Takes the groups a sync push brought. bizBody maps each group's target id to its event type
 * (group_add_event_type, group_update_event_type or group_delete_event_type, as GroupTask fills
 * it): deleted groups leave the store with their members, the others are written over it. Then
 * one event per type is posted with its groups.
 */
public class OnGroupReceive {
    private static final String DELETE = "group_delete_event_type";
    private static final String UPDATE = "group_update_event_type";

    private IGroupDataSource mGroupDataSource;
    private String mIdentifier;
    private String mType;

    public OnGroupReceive(IGroupDataSource groupDataSource) {
        this.mGroupDataSource = groupDataSource;
        this.mIdentifier = groupDataSource.getIdentifier();
        this.mType = groupDataSource.getType();
    }

    public void onGroupPushReceive(List<Group> list, Map<String, Object> bizBody, DataCallback<Boolean> callback) {
        if (list == null || list.isEmpty()) {
            if (callback != null) {
                callback.onError("", "param list empty", null);
            }
            return;
        }
        Map<String, List<Group>> byType = new LinkedHashMap<>();
        List<Group> saved = new ArrayList<>();
        for (Group group : list) {
            if (group == null) {
                continue;
            }
            Object type = bizBody == null ? null : bizBody.get(group.getTargetId());
            String eventType = type instanceof String ? (String) type : UPDATE;
            if (DELETE.equals(eventType)) {
                Target target = Target.obtain(group.getTargetId());
                DeleteGroup.deleteGroup(mIdentifier, mType, target);
                DeleteGroupMember.deleteGroupAllMember(mIdentifier, mType, target);
            } else {
                saved.add(group);
            }
            List<Group> groups = byType.get(eventType);
            if (groups == null) {
                groups = new ArrayList<>();
                byType.put(eventType, groups);
            }
            groups.add(group);
        }
        if (!saved.isEmpty()) {
            GlobalContainer.getInstance().get(GroupStore.class, mIdentifier, mType)
                    .insertOrReplaceBatch(GroupPOConvert.modelListToPOList(saved));
        }
        for (Map.Entry<String, List<Group>> entry : byType.entrySet()) {
            mGroupDataSource.postEvent(Event.obtain(entry.getKey(), null, entry.getValue()));
        }
        if (callback != null) {
            callback.onData(true);
            callback.onComplete();
        }
    }
}
