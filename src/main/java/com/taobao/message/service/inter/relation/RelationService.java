/*
 * Declares relation operations over remote and local storage. Every method returns void and
 * reports its outcome through a DataCallback wrapping a Result. Lookups take RelationParam,
 * QueryRelationParam, target id lists or a RelationCursor, while writes take Relation objects or
 * RelationParam indexes.
 */
package com.taobao.message.service.inter.relation;

import com.taobao.message.model.Result;
import com.taobao.message.service.inter.relation.model.QueryRelationParam;
import com.taobao.message.service.inter.relation.model.Relation;
import com.taobao.message.service.inter.relation.model.RelationCursor;
import com.taobao.message.service.inter.relation.model.RelationParam;
import com.taobao.message.service.inter.tool.callback.DataCallback;
import com.taobao.message.service.inter.tool.support.EventChannelSupport;
import com.taobao.message.service.inter.tool.support.IdentifierSupport;

import java.util.List;
import java.util.Map;

public interface RelationService extends EventChannelSupport, IdentifierSupport {

    /**
     * get remote relations.
     */
    void queryRemoteRelations(List<RelationParam> conditions, DataCallback<Result<List<Relation>>> callback) ;

    /**
     * listAllLocalRelations according to targetIds
     */
    void listAllLocalRelations(List<String> targetIds, DataCallback<Result<List<Relation>>> callback) ;

    /**
     * 根据索引（targetType，targetId，biztype）更新本地关系
     */
    void updateLocalRelation(RelationParam relationParam, DataCallback<Result<Boolean>> callback);

    /**
     * update single relation by replace updateMap
     */
    void updateLocalRelation(Relation relation, Map<String, Object> updateMap, DataCallback<Result<Boolean>> callback);

    /**
     * add local relation records
     */
    void addLocalRelations(List<Relation> relations, DataCallback<Result<Boolean>> callback);

    /**
     * deleteLocalRelations with Relation Object
     */
    void deleteLocalRelations(List<Relation> relations, DataCallback<Result<Boolean>> callback);

    /**
     * query local relations
     */
    void listLocalRelations(RelationCursor cursor, DataCallback<Result<List<Relation>>> callback);

    /**
     * Removes rows by RelationParam index values, whereas deleteLocalRelations removes by whole
     * Relation objects.
     */
    void deleteLocalRelationsByIndex(List<RelationParam> conditions, DataCallback<Result<Boolean>> callback);

    /**
     * Each QueryRelationParam pairs one Target with a list of business types, so a single call can
     * cover several types per target.
     */
    void queryRelations(List<QueryRelationParam> conditions, DataCallback<Result<List<Relation>>> callback);
}
