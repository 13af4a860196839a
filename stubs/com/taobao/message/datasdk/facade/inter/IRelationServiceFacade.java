// Stand-in for com.taobao.message.datasdk.facade.inter.IRelationServiceFacade, an interface that the first commit uses and holds in no file of its package, written from its callers: An account's relation lookups on one message channel.
package com.taobao.message.datasdk.facade.inter;

import com.taobao.messagesdkwrapper.internal.tool.callback.DataCallback;
import com.taobao.messagesdkwrapper.messagesdk.model.FetchStrategy;
import com.taobao.messagesdkwrapper.messagesdk.profile.model.Relation;
import com.taobao.messagesdkwrapper.messagesdk.profile.model.RelationParam;

import java.util.List;

/**
 * An account's relation lookups on one message channel.
 */
public interface IRelationServiceFacade {

    /** All relations of the given biz types. */
    void listAllRelations(List<String> bizTypes, FetchStrategy strategy, DataCallback<List<Relation>> callback);

    /** The relations that the params name. */
    void listRelationsByRelationParams(List<RelationParam> params, FetchStrategy strategy, DataCallback<List<Relation>> callback);
}
