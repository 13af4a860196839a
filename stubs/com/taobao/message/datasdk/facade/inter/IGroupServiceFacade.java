// Stand-in for com.taobao.message.datasdk.facade.inter.IGroupServiceFacade, an interface that the first commit uses and holds in no file of its package, written from its callers: An account's group lookups on one message channel.
package com.taobao.message.datasdk.facade.inter;

import com.taobao.messagesdkwrapper.internal.tool.callback.DataCallback;
import com.taobao.messagesdkwrapper.messagesdk.group.model.Group;
import com.taobao.messagesdkwrapper.messagesdk.model.FetchStrategy;
import com.taobao.messagesdkwrapper.messagesdk.model.Target;

import java.util.List;
import java.util.Map;

/**
 * An account's group lookups on one message channel.
 */
public interface IGroupServiceFacade {

    /** The groups of the given group targets. */
    void listGroupWithGroupIds(List<Target> groupTargets, FetchStrategy strategy, DataCallback<List<Group>> callback);

    /** All the groups the account is in. */
    void listAllGroup(FetchStrategy strategy, DataCallback<List<Group>> callback);

    /** Changes a group's fields (by name) on the server; answers the group as it then stands. */
    void updateGroup(Target groupTarget, Map<String, Object> fields, DataCallback<Group> callback);
}
