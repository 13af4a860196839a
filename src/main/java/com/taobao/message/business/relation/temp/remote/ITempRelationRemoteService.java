package com.taobao.message.business.relation.temp.remote;

import com.taobao.message.model.Result;
import com.taobao.message.service.inter.Target;
import com.taobao.message.service.inter.relation.model.Relation;
import com.taobao.message.service.inter.tool.callback.DataCallback;

/**
 * Temporary relation operations. Results come back through the callback, not a return value.
 */
public interface ITempRelationRemoteService {
    /**
     * create relation
     *
     * @param target
     * @param toIdentity
     * @param targetRemarkName
     * @param callback
     */
    void createRelation(Target target, String toIdentity,
                        String targetRemarkName, DataCallback<Result<Relation>> callback);

    /**
     * add into blackList
     *
     * @param target
     * @param toIdentity
     * @param targetRemarkName
     * @param callback
     */
    void addBlack(Target target, String toIdentity,
                  String targetRemarkName, DataCallback<Result<Boolean>> callback);
}
