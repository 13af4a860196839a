/*
 * Declares relation operations: listing all relations or one page of them, querying relations for
 * given targets, and creating or deleting a relation described by a target and origin details.
 * Results arrive as a Result wrapped in a DataCallback. The EventChannelSupport parent adds
 * listener registration and event posting.
 */
package com.taobao.message.business.relation.imba.remote;

import com.taobao.message.model.Result;
import com.taobao.message.service.inter.Target;
import com.taobao.message.service.inter.relation.model.Relation;
import com.taobao.message.service.inter.tool.callback.DataCallback;
import com.taobao.message.service.inter.tool.support.EventChannelSupport;

import java.util.List;

/**
 * im二方关系
 */
public interface IImbaRelationRemoteService extends EventChannelSupport {
    /**
     * 获取数据源全部关系
     * @param dataCallback
     */
    void listAllRelation(DataCallback<Result<List<Relation>>> dataCallback);

    /**
     * Lists one page of relations chosen by pageSize and currentPage.
     * ImbaBusinessRelationServiceImpl replaces a negative pageSize with 100 and a negative
     * currentPage with 1.
     */
    void listRelation(int pageSize, int currentPage, DataCallback<Result<List<Relation>>> dataCallback);

    /**
     * 拉取关系
     * @param targets
     * @param dataCallback
     */
    void queryRelations(List<Target> targets, DataCallback<Result<List<Relation>>> dataCallback);

    /**
     * 创建我的关系
     * @param dataCallback
     */
    void createRelation(
        final Target target,
        String userId,
        final String originBiz,
        String originPage,
        final String originFlag,
        int type,
        int option,
        String bizType,
        final DataCallback<Result<Boolean>> dataCallback);

    /**
     * Takes the same arguments as createRelation and removes the relation they describe.
     */
    void deleteRelation(
        Target target,
        String userId,
        String originBiz,
        String originPage,
        String originFlag,
        int type,
        int option,
        String bizType,
        final DataCallback<Result<Boolean>> dataCallback);
}
