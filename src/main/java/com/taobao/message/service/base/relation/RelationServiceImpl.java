/*
 * Exposes relation operations for one identity and biz type by checking the arguments and passing
 * each call to the IRelationDataSource that GlobalContainer holds under this class, mIdentity and
 * mBizType. The data source is looked up again on every call, and its result is used directly. Bad
 * arguments throw in debug builds; otherwise a non-null callback gets onError only, with no
 * onComplete. One updateLocalRelation overload turns a Relation and a map into a RelationParam and
 * then follows the same path as the other overload.
 */
package com.taobao.message.service.base.relation;

import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.kit.util.Env;
import com.taobao.message.model.Result;
import com.taobao.message.realation.datasource.IRelationDataSource;
import com.taobao.message.service.inter.Target;
import com.taobao.message.service.inter.relation.RelationService;
import com.taobao.message.service.inter.relation.model.QueryRelationParam;
import com.taobao.message.service.inter.relation.model.Relation;
import com.taobao.message.service.inter.relation.model.RelationCursor;
import com.taobao.message.service.inter.relation.model.RelationParam;
import com.taobao.message.service.inter.tool.callback.DataCallback;
import com.taobao.message.service.inter.tool.event.Event;
import com.taobao.message.service.inter.tool.event.EventListener;

import java.util.List;
import java.util.Map;

public class RelationServiceImpl implements RelationService {

    /**
     * Together with mBizType, picks the data source in GlobalContainer; getIdentifier returns it.
     */
    public String mIdentity;
    public String mBizType;
    public static final String ERROR_STR = "params is error";
    public static final String TAG = "relation";

    public RelationServiceImpl(String identity, String biztype){
        this.mIdentity = identity;
        this.mBizType = biztype;
    }

    @Override
    public String getIdentifier() {
        return mIdentity;
    }

    @Override
    public String getType() {
        return mBizType;
    }

    @Override
    public void addEventListener(EventListener eventListener) {
        if(eventListener != null){
            // Null listeners are ignored here, while removeEventListener passes whatever it gets.
            GlobalContainer.getInstance().get(IRelationDataSource.class, mIdentity, mBizType).addEventListener(eventListener);
        }
    }

    @Override
    public void removeEventListener(EventListener eventListener) {
        GlobalContainer.getInstance().get(IRelationDataSource.class, mIdentity, mBizType).removeEventListener(eventListener);
    }

    @Override
    public void postEvent(Event event) {
        if(event != null){
            GlobalContainer.getInstance().get(IRelationDataSource.class, mIdentity, mBizType).postEvent(event);
        }
    }

    @Override
    public void listAllLocalRelations(List<String> bizTypes, DataCallback<Result<List<Relation>>> callback) {
        // Only the callback is checked; null or empty bizTypes go to the data source unchanged.
        if(callback == null){
            if(Env.isDebug()){
                throw new RuntimeException("listRelations "+ERROR_STR);
            }
            if(callback != null){
                callback.onError("",ERROR_STR, null);
            }
            return;
        }
        // Delegates to the data source's listAllRelations; results come back through the callback.
        GlobalContainer.getInstance().get(IRelationDataSource.class, mIdentity, mBizType).listAllRelations(bizTypes, callback);
    }

    @Override
    public void listLocalRelations(RelationCursor cursor, DataCallback<Result<List<Relation>>> callback) {
        // Both the paging cursor and the callback are required.
        if(callback == null || cursor == null){
            if(Env.isDebug()){
                throw new RuntimeException("listRelations "+ERROR_STR);
            }
            if(callback != null){
                callback.onError("",ERROR_STR, null);
            }
            return;
        }
        GlobalContainer.getInstance().get(IRelationDataSource.class, mIdentity, mBizType).listLocalRelations(cursor, callback);
    }

    @Override
    public void addLocalRelations(List<Relation> relations, DataCallback<Result<Boolean>> callback) {
        // Only the list is checked here; a null callback is passed on to the data source
        // unchanged.
        if(relations == null || relations.size() == 0){
            if(Env.isDebug()){
                throw new RuntimeException("listRelations "+ERROR_STR);
            }
            if(callback != null){
                callback.onError("",ERROR_STR, null);
            }
            return;
        }
        GlobalContainer.getInstance().get(IRelationDataSource.class, mIdentity, mBizType).addLocalRelations(relations, callback);
    }

    @Override
    public void deleteLocalRelationsByIndex(List<RelationParam> deleteParams, DataCallback<Result<Boolean>> callback) {
        // As in every error path in this class, the callback gets onError without onComplete.
        if(deleteParams == null || deleteParams.size() == 0){
            if(Env.isDebug()){
                throw new RuntimeException("updateLocalRelation "+ERROR_STR);
            }
            if(callback != null){
                callback.onError("",ERROR_STR, null);
            }
            return;
        }
        GlobalContainer.getInstance().get(IRelationDataSource.class, mIdentity, mBizType).deleteLocalRelationsByIndex(deleteParams, callback);
    }

    @Override
    public void deleteLocalRelations(List<Relation> deleteRelations, DataCallback<Result<Boolean>> callback) {
        if(deleteRelations == null || deleteRelations.size() == 0){
            if(Env.isDebug()){
                throw new RuntimeException("deleteRelations "+ERROR_STR);
            }
            if(callback != null){
                callback.onError("",ERROR_STR, null);
            }
            return;
        }
        GlobalContainer.getInstance().get(IRelationDataSource.class, mIdentity, mBizType).deleteLocalRelations(deleteRelations, callback);
    }

    @Override
    public void updateLocalRelation(Relation relation, Map<String,Object> updateMap, DataCallback<Result<Boolean>> callback) {
        // An empty updateMap is accepted and produces an update with no entries.
        if(relation == null || updateMap == null){
            if(Env.isDebug()){
                throw new RuntimeException("updateLocalRelation "+ERROR_STR);
            }
            if(callback != null){
                callback.onError("",ERROR_STR, null);
            }
            return;
        }
        // The row to update is identified by the relation's target account type, target id and biz
        // type; no other relation fields are used.
        RelationParam param = new RelationParam(Target.obtain(relation.getTargetAccountType(), relation.getTargetId()),
                relation.getBizType());
        // Entries are added to the update map the param already holds rather than replacing that
        // map.
        param.getUpdateMap().putAll(updateMap);
        GlobalContainer.getInstance().get(IRelationDataSource.class, mIdentity, mBizType).updateLocalRelation(param, callback);
    }

    @Override
    public void updateLocalRelation(RelationParam updateParam, DataCallback<Result<Boolean>> callback) {
        // The target is required because it identifies the relation to update.
        if(updateParam == null || updateParam.getTarget() == null){
            if(Env.isDebug()){
                throw new RuntimeException("updateRelation "+ERROR_STR);
            }
            if(callback != null){
                callback.onError("",ERROR_STR, null);
            }
            return;
        }
        GlobalContainer.getInstance().get(IRelationDataSource.class, mIdentity, mBizType).updateLocalRelation(updateParam, callback);
    }

    @Override
    public void queryRemoteRelations(List<RelationParam> queryParams, DataCallback<Result<List<Relation>>> callback) {
        // Takes RelationParam items, unlike queryRelations below, which takes QueryRelationParam;
        // both reject null or empty lists.
        if(queryParams == null || queryParams.size() == 0){
            if(Env.isDebug()){
                throw new RuntimeException("queryRelations "+ERROR_STR);
            }
            if(callback != null){
                callback.onError("",ERROR_STR, null);
            }
            return;
        }
        GlobalContainer.getInstance().get(IRelationDataSource.class, mIdentity, mBizType).queryRemoteRelations(queryParams, callback);
    }

    @Override
    public void queryRelations(List<QueryRelationParam> queryParams, DataCallback<Result<List<Relation>>> callback) {
        // An empty query list is treated as an error rather than as a query with no results.
        if(queryParams == null || queryParams.size() == 0){
            if(Env.isDebug()){
                throw new RuntimeException("queryRelations "+ERROR_STR);
            }
            if(callback != null){
                callback.onError("",ERROR_STR, null);
            }
            return;
        }
        GlobalContainer.getInstance().get(IRelationDataSource.class, mIdentity, mBizType).queryRelations(queryParams, callback);
    }
}
