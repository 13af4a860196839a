// Stand-in for com.taobao.message.datasdk.facade.inter.impl.all.GroupServiceFacadeImpl, a class that the first commit uses and holds in no file of its package, written from its callers: An account's group lookups on one channel, over that channel's data SDK group service.
package com.taobao.message.datasdk.facade.inter.impl.all;

import com.taobao.message.datasdk.facade.inter.IGroupServiceFacade;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.model.Result;
import com.taobao.message.service.inter.DataSDKService;
import com.taobao.message.service.inter.group.GroupService;
import com.taobao.messagesdkwrapper.internal.tool.callback.DataCallback;
import com.taobao.messagesdkwrapper.messagesdk.group.model.Group;
import com.taobao.messagesdkwrapper.messagesdk.model.FetchStrategy;
import com.taobao.messagesdkwrapper.messagesdk.model.Target;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * An account's group lookups on one channel, over that channel's data SDK group service.
 */
public class GroupServiceFacadeImpl implements IGroupServiceFacade {

    private final String identifier;
    private final String type;

    public GroupServiceFacadeImpl(String identifier, String type) {
        this.identifier = identifier;
        this.type = type;
    }

    /** The channel's group service, or null (the callback told) when its data SDK has not started. */
    static GroupService groupService(String identifier, String type, DataCallback<?> callback) {
        DataSDKService service = GlobalContainer.getInstance().get(DataSDKService.class, identifier, type);
        GroupService groupService = service == null ? null : service.getGroupService();
        if (groupService == null) {
            FacadeConverter.notStarted(callback, type);
        }
        return groupService;
    }

    private static com.taobao.message.service.inter.tool.callback.DataCallback<Result<List<com.taobao.message.service.inter.group.model.Group>>> groups(
            final DataCallback<List<Group>> callback) {
        return new com.taobao.message.service.inter.tool.callback.DataCallback<Result<List<com.taobao.message.service.inter.group.model.Group>>>() {
            @Override
            public void onData(Result<List<com.taobao.message.service.inter.group.model.Group>> data) {
                List<Group> result = new ArrayList<>();
                if (data != null && data.getData() != null) {
                    for (com.taobao.message.service.inter.group.model.Group group : data.getData()) {
                        result.add(FacadeConverter.toFacade(group));
                    }
                }
                callback.onData(result);
            }

            @Override
            public void onComplete() {
                callback.onComplete();
            }

            @Override
            public void onError(String code, String msg, Object extra) {
                callback.onError(code, msg, extra);
            }
        };
    }

    @Override
    public void listGroupWithGroupIds(List<Target> groupTargets, FetchStrategy strategy, DataCallback<List<Group>> callback) {
        GroupService service = groupService(identifier, type, callback);
        if (service != null) {
            service.listGroupWithTargets(FacadeConverter.fromFacade(groupTargets), FacadeConverter.fromFacade(strategy), groups(callback));
        }
    }

    @Override
    public void listAllGroup(FetchStrategy strategy, DataCallback<List<Group>> callback) {
        GroupService service = groupService(identifier, type, callback);
        if (service != null) {
            service.listAllGroup(FacadeConverter.fromFacade(strategy), groups(callback));
        }
    }

    @Override
    public void updateGroup(Target groupTarget, Map<String, Object> fields, final DataCallback<Group> callback) {
        GroupService service = groupService(identifier, type, callback);
        if (service == null) {
            return;
        }
        Map<String, String> values = null;
        if (fields != null) {
            values = new HashMap<>();
            for (Map.Entry<String, Object> field : fields.entrySet()) {
                values.put(field.getKey(), field.getValue() == null ? null : String.valueOf(field.getValue()));
            }
        }
        service.updateGroup(FacadeConverter.fromFacade(groupTarget), values,
                new com.taobao.message.service.inter.tool.callback.DataCallback<com.taobao.message.service.inter.group.model.Group>() {
                    @Override
                    public void onData(com.taobao.message.service.inter.group.model.Group group) {
                        callback.onData(group == null ? null : FacadeConverter.toFacade(group));
                    }

                    @Override
                    public void onComplete() {
                        callback.onComplete();
                    }

                    @Override
                    public void onError(String code, String msg, Object extra) {
                        callback.onError(code, msg, extra);
                    }
                });
    }
}
