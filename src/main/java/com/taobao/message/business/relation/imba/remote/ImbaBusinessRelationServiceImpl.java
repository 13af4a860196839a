/*
 * Implements the relation operations for one identity under the fixed type imba. Listing and
 * querying go to the RelationService of the DataSDKService that GlobalContainer holds for that
 * identity and type. Create and delete go through a RelationImbaAdapterImpl built once in the
 * constructor. Both create and delete first require a non-null target, a non-empty target id and a
 * non-empty originBiz. Delete also removes the local copy of the relation before reporting back.
 * Event listener registration, removal and posting are passed straight to the same
 * RelationService.
 */
package com.taobao.message.business.relation.imba.remote;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.adapter.relation.imba.impl.RelationImbaAdapterImpl;
import com.taobao.message.business.relation.util.RelationUtil;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.kit.util.Env;
import com.taobao.message.model.Result;
import com.taobao.message.service.inter.DataSDKService;
import com.taobao.message.service.inter.Target;
import com.taobao.message.service.inter.relation.RelationService;
import com.taobao.message.service.inter.relation.model.QueryRelationParam;
import com.taobao.message.service.inter.relation.model.Relation;
import com.taobao.message.service.inter.relation.model.RelationCursor;
import com.taobao.message.service.inter.relation.model.RelationParam;
import com.taobao.message.service.inter.tool.TextUtils;
import com.taobao.message.service.inter.tool.callback.DataCallback;
import com.taobao.message.service.inter.tool.event.Event;
import com.taobao.message.service.inter.tool.event.EventListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class ImbaBusinessRelationServiceImpl implements IImbaRelationRemoteService {
    public static transient volatile IpChange $ipChange;
    private String mIdentity;
    private String mIdentityType;
    /**
     * This adapter is built once per instance and is used only by createRelation and
     * deleteRelation.
     */
    private RelationImbaAdapterImpl mIMBARelationAdapter;

    /**
     * The identity type is fixed to imba here. The adapter is built with the same identity and
     * type, so adapter calls and container lookups in this class use one identity/type pair.
     */
    public ImbaBusinessRelationServiceImpl(String mIdentity) {
        this.mIdentity = mIdentity;
        mIdentityType = "imba";
        mIMBARelationAdapter=new RelationImbaAdapterImpl(mIdentity,mIdentityType);
    }

    @Override
    public void listAllRelation(DataCallback<Result<List<Relation>>> dataCallbcack) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object[] objArray1 = {this, dataCallbcack};
            ipChange.ipc$dispatch("listAllRelation.(Lcom/taobao/message/service/inter/tool/callback/DataCallback;)V", objArray1);
            return;
        }
        // Calls listAllLocalRelations with null as its first argument and applies no biz type
        // list, unlike listRelation.
        GlobalContainer.getInstance()
            .get(DataSDKService.class, mIdentity, mIdentityType)
            .getRelationService()
            .listAllLocalRelations(null,dataCallbcack);
    }

    @Override
    public void listRelation(int pageSize, int currentPage, DataCallback<Result<List<Relation>>> dataCallback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object[] objArray1 = {this, pageSize, currentPage, dataCallback};
            ipChange.ipc$dispatch("listRelation.(IILcom/taobao/message/service/inter/tool/callback/DataCallback;)V", objArray1);
            return;
        }
        // Negative values fall back to defaults: listRelation(-1, -5, cb) asks for page 1 with 100
        // per page. Zero is not negative, so it passes through unchanged.
        if(pageSize<0){
            pageSize=100;
        }
        if(currentPage<0){
            currentPage=1;
        }
        RelationService relationService=GlobalContainer.getInstance()
            .get(DataSDKService.class, mIdentity, mIdentityType)
            .getRelationService();
        // The cursor carries the page number, the page size and the biz type list from
        // getBizTypeList into listLocalRelations.
        RelationCursor relationCursor=new RelationCursor();
        relationCursor.setCurrentPage(currentPage);
        relationCursor.setPageSize(pageSize);
        relationCursor.setBizTypeList(this.getBizTypeList());
        relationService.listLocalRelations(relationCursor,dataCallback);
    }


    @Override
    public void queryRelations(List<Target> targetList, DataCallback<Result<List<Relation>>> dataCallbcack) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object[] objArray1 = {this, targetList, dataCallbcack};
            ipChange.ipc$dispatch("queryRelations.(Ljava/util/List;Lcom/taobao/message/service/inter/tool/callback/DataCallback;)V", objArray1);
            return;
        }
        // The RelationService is looked up again on each call rather than kept in a field.
        RelationService relationService=GlobalContainer.getInstance()
            .get(DataSDKService.class, mIdentity, mIdentityType)
            .getRelationService();

        // Each target gets its own QueryRelationParam, in list order. An empty targetList sends an
        // empty param list, and a null one throws NullPointerException in the loop.
        List<QueryRelationParam> paramList = new ArrayList<>();
        for(Target target:targetList){
            QueryRelationParam queryRelationParam = new QueryRelationParam(target);
            paramList.add(queryRelationParam);
        }
        relationService.queryRelations(paramList, dataCallbcack);
    }



    @Override
    public void createRelation(
        Target target,
        String userId,
        String originBiz,
        String originPage,
        String originFlag,
        int type,
        int option,
        String bizType,
        DataCallback<Result<Boolean>> dataCallback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object[] objArray1 = {this, target, userId, originBiz, originPage, originFlag, type, option, bizType, dataCallback};
            ipChange.ipc$dispatch("createRelation.(Lcom/taobao/message/service/inter/Target;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;IILjava/lang/String;Lcom/taobao/message/service/inter/tool/callback/DataCallback;)V", objArray1);
            return;
        }
        // userId, originPage, originFlag and bizType are not checked; only the target, its id and
        // originBiz are.
        if(target==null || TextUtils.isEmpty(target.getTargetId())
            || TextUtils.isEmpty(originBiz)){
            // When Env.isDebug() is true, bad input throws. Otherwise the method returns without
            // ever calling dataCallback.
            if(Env.isDebug()){
                throw new RuntimeException("ImbaBusinessRelationServiceImpl createRelation params is error");
            }
        }else{
            // All creation details travel in the param's update map under fixed keys, with type
            // and option autoboxed to Integer.
            RelationParam relationParam=new RelationParam(target);
            Map<String,Object> mapUpdate=relationParam.getUpdateMap();
            mapUpdate.put("originBiz", originBiz);
            mapUpdate.put("userId", userId);
            mapUpdate.put("originPage", originPage);
            mapUpdate.put("type", type);
            mapUpdate.put("option", option);
            mapUpdate.put("originFlag", originFlag);
            // Here bizType goes into the update map, whereas deleteRelation sets it with
            // setBizType instead.
            relationParam.getUpdateMap().put("bizType", bizType);
            // The caller's callback goes straight to the adapter, so creation does not touch local
            // relations here, unlike deletion.
            mIMBARelationAdapter.createRelation(relationParam,dataCallback);
        }
    }

    @Override
    public void deleteRelation(
        Target target,
        String userId,
        String originBiz,
        String originPage,
        String originFlag,
        int type,
        int option,
        String bizType,
        DataCallback<Result<Boolean>> dataCallback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object[] objArray1 = {this, target, userId, originBiz, originPage, originFlag, type, option, bizType, dataCallback};
            ipChange.ipc$dispatch("deleteRelation.(Lcom/taobao/message/service/inter/Target;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;IILjava/lang/String;Lcom/taobao/message/service/inter/tool/callback/DataCallback;)V", objArray1);
            return;
        }
        if(target==null || TextUtils.isEmpty(target.getTargetId())
            || TextUtils.isEmpty(originBiz)){
            if(Env.isDebug()){
                throw new RuntimeException("ImbaBusinessRelationServiceImpl createRelation params is error");
            }
        }else{
            RelationParam relationParam=new RelationParam(target);
            // Unlike createRelation, bizType is set on the param itself and is not put in the
            // update map.
            relationParam.setBizType(bizType);
            Map<String,Object> mapUpdate=relationParam.getUpdateMap();
            mapUpdate.put("originBiz", originBiz);
            mapUpdate.put("userId", userId);
            mapUpdate.put("originPage", originPage);
            mapUpdate.put("type", type);
            mapUpdate.put("option", option);
            mapUpdate.put("originFlag", originFlag);
            // The adapter's callback is wrapped so the local relation can be removed before the
            // caller is told.
            mIMBARelationAdapter.deleteRelation(relationParam, new DataCallback<Result<Boolean>>() {
                public static transient volatile IpChange $ipChange;
                @Override
                public void onData(Result<Boolean> result) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        Object[] objArray1 = {this, result};
                        ipChange.ipc$dispatch("onData.(Lcom/taobao/message/model/Result;)V", objArray1);
                        return;
                    }
                    // On any onData, whatever the Result holds, the same relationParam is used as
                    // the index for deleting local relations. That deletion gets no callback, so
                    // its outcome is not passed to the caller.
                    RelationService relationService = GlobalContainer.getInstance().get(DataSDKService.class, mIdentity, mIdentityType).getRelationService();
                    if(null != relationService){
                        relationService.deleteLocalRelationsByIndex( Arrays.asList(relationParam),null);
                    }
                    if (null != dataCallback){
                        // onComplete is sent right after onData because this wrapper's own
                        // onComplete forwards nothing, so the caller's onComplete comes only from
                        // here.
                        dataCallback.onData(result);
                        dataCallback.onComplete();
                    }
                }

                @Override
                public void onComplete() {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        Object[] objArray1 = {this};
                        ipChange.ipc$dispatch("onComplete.()V", objArray1);
                        return;
                    }
                }

                @Override
                public void onError(String code, String info, Object o) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        Object[] objArray1 = {this, code, info, o};
                        ipChange.ipc$dispatch("onError.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Object;)V", objArray1);
                        return;
                    }
                    // An error is forwarded without onComplete, and the local relations are left
                    // untouched.
                    if (null != dataCallback){
                        dataCallback.onError(code,info,o);
                    }
                }
            });
        }
    }

    /**
     * Gets the biz types configured under imba_relation through RelationUtil. Only a null result
     * is replaced by a new list of five fixed codes, so an empty configured list is returned as it
     * is.
     */
    private List<String> getBizTypeList(){
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (List<String>) ipChange.ipc$dispatch("getBizTypeList.()Ljava/util/List;", new Object[]{this});
        }
        List<String> bizTypeList = RelationUtil.getBizTypeList("imba_relation");
        if (bizTypeList == null) {
            // default biz types when none are configured
            bizTypeList = new ArrayList<>();
            bizTypeList.add("20001");
            bizTypeList.add("20004");
            bizTypeList.add("20003");
            bizTypeList.add("20007");
            bizTypeList.add("20000");
        }
        return bizTypeList;
    }

    @Override
    public void addEventListener(EventListener eventListener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object[] objArray1 = {this, eventListener};
            ipChange.ipc$dispatch("addEventListener.(Lcom/taobao/message/service/inter/tool/event/EventListener;)V", objArray1);
            return;
        }
        GlobalContainer.getInstance()
            .get(DataSDKService.class, mIdentity, mIdentityType)
            .getRelationService()
            .addEventListener(eventListener);
    }

    @Override
    public void removeEventListener(EventListener eventListener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object[] objArray1 = {this, eventListener};
            ipChange.ipc$dispatch("removeEventListener.(Lcom/taobao/message/service/inter/tool/event/EventListener;)V", objArray1);
            return;
        }
        GlobalContainer.getInstance()
            .get(DataSDKService.class, mIdentity, mIdentityType)
            .getRelationService()
            .removeEventListener(eventListener);
    }

    @Override
    public void postEvent(Event event) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object[] objArray1 = {this, event};
            ipChange.ipc$dispatch("postEvent.(Lcom/taobao/message/service/inter/tool/event/Event;)V", objArray1);
            return;
        }
        GlobalContainer.getInstance()
            .get(DataSDKService.class, mIdentity, mIdentityType)
            .getRelationService()
            .postEvent(event);
    }

}
