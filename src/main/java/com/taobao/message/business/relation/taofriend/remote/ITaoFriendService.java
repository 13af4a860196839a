/*
 * Declares the friend-relation operations for a target. These cover adding and removing a
 * blacklist entry, changing the remark name, creating, accepting and deleting a relation, querying
 * or listing relations and adding relations locally. Each one reports its outcome through a
 * DataCallback. Because the interface extends EventChannelSupport, implementers must also provide
 * that contract.
 */
package com.taobao.message.business.relation.taofriend.remote;

import com.taobao.message.model.Result;
import com.taobao.message.service.inter.FetchStrategy;
import com.taobao.message.service.inter.Target;
import com.taobao.message.service.inter.relation.model.Relation;
import com.taobao.message.service.inter.tool.callback.DataCallback;
import com.taobao.message.service.inter.tool.support.EventChannelSupport;

import java.util.List;

public interface ITaoFriendService extends EventChannelSupport {
    void addBlack(Target target, DataCallback<Result<Boolean>> dataCallback);

    void removeBlack(Target target, DataCallback<Result<Boolean>> dataCallback);

    void updateRemarkName(Target target, String remarkName, DataCallback<Result<Boolean>> dataCallback);

    void createRelation(Target target, String remarkName, String reason, DataCallback<Result<Boolean>> dataCallback);

    /**
     * acceptFriend is the only operation here whose result type is a String; the others yield a
     * Boolean or a list of relations.
     */
    void acceptFriend(Target target, String reason, String remarkName, String mgTarget, DataCallback<Result<String>> dataCallback);

    void deleteRelation(Target target, DataCallback<Result<Boolean>> dataCallback);

    void queryRelations(List<Target> targetList, FetchStrategy strategy, DataCallback<Result<List<Relation>>> dataCallback);

    void listAllRelation(DataCallback<Result<List<Relation>>> dataCallback);

    /**
     * Takes a limit and a page number, where listAllRelation takes neither.
     */
    void listRelation(int limit, int pageNo, DataCallback<Result<List<Relation>>> dataCallback);

    void addLocalRelation(List<Relation> relationList, DataCallback<Result<Boolean>> dataCallback);
}
