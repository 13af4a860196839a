package com.taobao.message.datasdk.group.datasource.impl.node;

import com.taobao.message.datasdk.group.datasource.IGroupDataSource;
import com.taobao.message.datasdk.group.datasource.convert.GroupPOConvert;
import com.taobao.message.datasdk.group.datasource.store.GroupStore;
import com.taobao.message.datasdk.kit.provider.group.IGroupAdapter;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.service.inter.Target;
import com.taobao.message.service.inter.group.model.Group;
import com.taobao.message.service.inter.tool.callback.DataCallback;
import com.taobao.message.service.inter.tool.event.Event;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Updates a group remotely; the group the server returns is written over the stored one and
 * posted as group_update_event_type.
 */
public class UpdateGroup {
    private IGroupDataSource mGroupDataSource;
    private String mIdentifier;
    private String mType;

    public UpdateGroup(IGroupDataSource groupDataSource) {
        this.mGroupDataSource = groupDataSource;
        this.mIdentifier = groupDataSource.getIdentifier();
        this.mType = groupDataSource.getType();
    }

    public void updateGroup(Target groupTarget, Map<String, String> extension, final DataCallback<Group> callback) {
        if (groupTarget == null || extension == null) {
            if (callback != null) {
                callback.onError("", "param group or extension empty", null);
            }
            return;
        }
        IGroupAdapter groupAdapter = GlobalContainer.getInstance().get(IGroupAdapter.class, mIdentifier, mType);
        groupAdapter.updateGroupRemote(groupTarget, extension, new DataCallback<Group>() {
            @Override
            public void onData(Group group) {
                if (group != null) {
                    List<Group> groups = new ArrayList<>();
                    groups.add(group);
                    GlobalContainer.getInstance().get(GroupStore.class, mIdentifier, mType)
                            .insertOrReplaceBatch(GroupPOConvert.modelListToPOList(groups));
                    mGroupDataSource.postEvent(Event.obtain("group_update_event_type", null, groups));
                }
                if (callback != null) {
                    callback.onData(group);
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
        });
    }
}
