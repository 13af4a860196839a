package com.taobao.message.realation.datasource;

import com.taobao.message.model.Result;
import com.taobao.message.service.inter.relation.model.QueryRelationParam;
import com.taobao.message.service.inter.relation.model.Relation;
import com.taobao.message.service.inter.relation.model.RelationCursor;
import com.taobao.message.service.inter.relation.model.RelationParam;
import com.taobao.message.service.inter.tool.callback.DataCallback;
import com.taobao.message.service.inter.tool.support.EventChannelSupport;

import java.util.List;

/**
 * Reads and writes relations for the message layer. Every operation reports its result through a
 * DataCallback instead of returning it, and event channel support comes from EventChannelSupport.
 */
public interface IRelationDataSource extends EventChannelSupport {
    /**
     * list relation
     * @param relationCursor
     * @param dataCallback
     */
    void listLocalRelations(RelationCursor relationCursor, DataCallback<Result<List<Relation>>> dataCallback);

    /**
     * list all relations
     * @param targetIds
     * @param dataCallback
     */
    void listAllRelations(List<String> targetIds, DataCallback<Result<List<Relation>>> dataCallback);

    /**
     * update local relation
     * @param relationParam
     * @param dataCallback
     */
    void updateLocalRelation(RelationParam relationParam, DataCallback<Result<Boolean>> dataCallback);

    /**
     * query relation by targetIds
     * @param targetIds
     * @param callback
     */
    void queryRelations(List<QueryRelationParam> targetIds, DataCallback<Result<List<Relation>>> callback);

    /**
     * query relations info from remote
     * @param relationParams
     * @param callback
     */
    void queryRemoteRelations(List<RelationParam> relationParams, DataCallback<Result<List<Relation>>> callback);

    /**
     * add relation to local
     * @param relations
     * @param dataCallback
     */
    void addLocalRelations(List<Relation> relations, DataCallback<Result<Boolean>> dataCallback);

    /**
     * delete relation from local
     * @param relations
     * @param dataCallback
     */
    void deleteLocalRelations(List<Relation> relations, DataCallback<Result<Boolean>> dataCallback);

    /**
     * delete relation from local by Index
     * @param relationParams
     * @param dataCallback
     */
    void deleteLocalRelationsByIndex(List<RelationParam> relationParams, DataCallback<Result<Boolean>> dataCallback);
}
