package com.taobao.message.datasdk.facade.inter;

import com.taobao.messagesdkwrapper.internal.tool.callback.DataCallback;
import com.taobao.messagesdkwrapper.messagesdk.group.model.Group;
import com.taobao.messagesdkwrapper.messagesdk.model.FetchStrategy;
import com.taobao.messagesdkwrapper.messagesdk.model.Target;

import java.util.List;

/**
 * An account's group lookups on one message channel.
 */
public interface IGroupServiceFacade {

    /** The groups of the given group targets. */
    void listGroupWithGroupIds(List<Target> groupTargets, FetchStrategy strategy, DataCallback<List<Group>> callback);

    /** All the groups the account is in. */
    void listAllGroup(FetchStrategy strategy, DataCallback<List<Group>> callback);
}
