/*
 * Applies a batch of pushed relation sync events to local storage and forwards them to the
 * registered relation receiver. Callers fill dataList with addData, and then the task framework
 * calls execute, which walks each item in order. Insert builds a relation from the item's values.
 * Update converts the values against local data, or starts a markup fetch when that gives nothing.
 * Delete removes the record through the DAO wrapper. Each result is wrapped in an event and handed
 * to the IRelationReceived found for the identifier and type, and the task context is completed as
 * soon as the loop ends.
 */
package com.taobao.message.ripple.base.sync.task;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.taobao.message.constant.RelationConstant;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.model.Result;
import com.taobao.message.realation.datasource.RelationConvertUtil;
import com.taobao.message.realation.datasource.RelationIndex;
import com.taobao.message.relation.adapter.IRelationReceived;
import com.taobao.message.relation.datastore.RelationDaoWap;
import com.taobao.message.ripple.base.procotol.body.v2.SyncBizModleV2;
import com.taobao.message.ripple.base.procotol.convert.v2.RelationAdapterIndexConverter;
import com.taobao.message.ripple.base.sync.rebase.network.v2.SyncOffsetPullRequest;
import com.taobao.message.ripple.base.util.MarkUpReqBuilder;
import com.taobao.message.service.inter.Target;
import com.taobao.message.service.inter.relation.model.Relation;
import com.taobao.message.service.inter.relation.model.RelationParam;
import com.taobao.message.service.inter.tool.callback.DataCallback;
import com.taobao.message.service.inter.tool.event.Event;
import com.taobao.message.sync_sdk.common.TaskContext;
import com.taobao.message.sync_sdk.executor.inter.BaseTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 同步关系相关task
 */

public abstract class BaseSyncRelationTask extends BaseTask {
    public static final String TAG = "BaseSyncRelationTask";
    /**
     * The identifier and type select both the DAO wrapper and the receiver looked up in
     * GlobalContainer.
     */
    public String mIdentifier;
    public String mType;
    /**
     * The account this task syncs for; it is used as the self side of markup requests.
     */
    private final Target mSelfTarget;
    /**
     * Pending sync items, which execute processes in insertion order.
     */
    public List<SyncBizModleV2> dataList;
    public BaseSyncRelationTask(String identifier, String type, Target selfTarget){
        this.mIdentifier = identifier;
        this.mType = type;
        dataList = new ArrayList<>();
        this.mSelfTarget = selfTarget;
    }

    public void addData(SyncBizModleV2 syncBizModleV2){
        dataList.add(syncBizModleV2);
    }


    @Override
    public void execute(TaskContext context, Map<String, Object> inoutParam) {
        if (MessageLog.isDebug()) {
            MessageLog.d(TAG,"BaseSyncRelationTask execute start");
        }
        // With nothing to apply, the task completes at once so the task chain can move on.
        if (dataList == null || dataList.size() <= 0) {
            context.onComplete();
            return;
        }

        // One Event instance is reused for every item; only its type and content are reassigned on
        // each pass.
        Event syncEvent = new Event();
        RelationDaoWap relationDaoWap = new RelationDaoWap(mIdentifier, mType);

        for (SyncBizModleV2 syncBizModle : dataList) {
            List<Relation> relationsTmp = new ArrayList<>();
            // values is parsed as a flat string-to-string map. When this gives null, insert and
            // update items are skipped.
            HashMap syncValues = JSON.parseObject(syncBizModle.values, new TypeReference<HashMap<String, String>>() {
            });
            // The where clause identifies the affected relation; the update and delete paths rely
            // on it.
            RelationIndex currentRelationIndex = RelationAdapterIndexConverter.convert(syncBizModle.whereClause);
            if (syncBizModle.eventType.equalsIgnoreCase("insert")) {
                if (MessageLog.isDebug()) {
                    MessageLog.d(TAG,"BaseSyncRelationTask SYNC_EVENT_INSERT start syncValues \n" + JSON.toJSONString(syncValues));
                }
                if (syncValues != null) {
                    // Insert needs no stored record; the relation is built from the values alone.
                    Relation relation = RelationConvertUtil.insertConvert(syncValues);
                    relationsTmp.add(relation);
                    syncEvent.type = RelationConstant.Event.EVENT_RELATION_ADD;
                }else{
                    continue;
                }
            }else if (syncBizModle.eventType.equalsIgnoreCase("update")){
                if (MessageLog.isDebug()) {
                    MessageLog.d(TAG,"BaseSyncRelationTask SYNC_EVENT_UPDATE start syncValues \n" + JSON.toJSONString(syncValues));
                }
                if (syncValues != null) {
                    // A null result does not stop the item: a markup fetch for the relation named
                    // in the where clause is started instead.
                    Relation relationTemp = RelationConvertUtil.convert(syncValues, currentRelationIndex, relationDaoWap);
                    if (relationTemp == null) {
                        if (MessageLog.isDebug()) {
                            MessageLog.d(TAG,"BaseSyncRelationTask relationTemp == null will markup");
                        }
                        //如果为空execute
                        ArrayList<RelationParam> relationParamList = new ArrayList<>();
                        // The markup target comes from the where-clause index: its target type and
                        // id, plus its bizType.
                        RelationParam relationParam = new RelationParam(Target.obtain(currentRelationIndex.targetType, currentRelationIndex.targetId));
                        relationParam.setBizType(currentRelationIndex.bizType);
                        relationParamList.add(relationParam);
                        // This call is asynchronous. The fetched relations arrive later as a
                        // separate ADD event, independent of this loop and of when the context
                        // completes.
                        MarkUpReqBuilder.markUp(mSelfTarget, relationParamList, getSyncDataType(),new DataCallback<Result<List<Relation>>>() {

                            @Override
                            public void onData(Result<List<Relation>> listResult) {
                                // An empty or failed fetch is dropped without notice, and markup
                                // errors are ignored.
                                if (listResult != null && listResult.getData() != null && !listResult.getData().isEmpty()) {
                                    Event event=new Event<>();
                                    event.type=RelationConstant.Event.EVENT_RELATION_ADD;
                                    event.content=listResult.getData();
                                    // The result of this second dispatch is ignored.
                                    handleDataReceiveList(event, new DataCallback<Result<Boolean>>() {
                                        @Override
                                        public void onData(Result<Boolean> baseResult) {

                                        }

                                        @Override
                                        public void onError(String s, String s1, Object o) {

                                        }

                                        @Override
                                        public void onComplete() {

                                        }
                                    });
                                }
                            }

                            @Override
                            public void onError(String s, String s1, Object o) {

                            }

                            @Override
                            public void onComplete() {

                            }
                        });
                    }else{
                        relationsTmp.add(relationTemp);
                    }
                    // The type is set to UPDATE even when a markup fetch was started, so an UPDATE
                    // event with an empty list is still dispatched for that item.
                    syncEvent.type = RelationConstant.Event.EVENT_RELATION_UPDATE;
                }else{
                    continue;
                }
            } else if (syncBizModle.eventType.equalsIgnoreCase("delete")) {
                if (currentRelationIndex != null) {
                    // Delete is applied directly through the DAO wrapper. The event dispatched
                    // afterwards carries an empty relation list.
                    RelationConvertUtil.deleteRelation(currentRelationIndex, relationDaoWap);
                }else{
                    continue;
                }
                syncEvent.type = RelationConstant.Event.EVENT_RELATION_DELETE;
            }
            // An eventType other than insert, update or delete reaches this point with an empty
            // list and whatever type the previous item left.
            syncEvent.content = relationsTmp;
            // The callback only logs, so a receiver failure does not stop later items.
            handleDataReceiveList(syncEvent, new DataCallback<Result<Boolean>>() {
                @Override
                public void onData(Result<Boolean> dataResult) {
                    if (MessageLog.isDebug()) {
                        MessageLog.d(TAG, "BaseSyncRelationTask onData");
                    }
                }

                @Override
                public void onError(String errCode, String errorMsg, Object extra) {
                    if (MessageLog.isDebug()) {
                        MessageLog.d(TAG,"BaseSyncRelationTask onError");
                    }
                }

                @Override
                public void onComplete() {
                    if (MessageLog.isDebug()) {
                        MessageLog.d(TAG,"BaseSyncRelationTask onComplete");
                    }
                }
            });
        }
        // This is called right after the last dispatch, not after receiver callbacks or markup
        // fetches finish.
        context.onComplete();
    }

    private void handleDataReceiveList(Event syncEvent, DataCallback<Result<Boolean>> dataCallback) {
        if (MessageLog.isDebug()) {
            MessageLog.d(TAG,"begin handleDataReceiveList syncEvent detail:\n" + syncEvent.toString());
        }
        // The receiver is looked up on each call, so one registered partway through is used for
        // the later items.
        IRelationReceived relationReceived = GlobalContainer.getInstance().get(IRelationReceived.class,mIdentifier, mType);
        if (relationReceived == null) {
            // When no receiver is found, the event is dropped and dataCallback is never called.
            MessageLog.e(TAG,"handleDataReceiveList but relationReceived is null, dataSdk is not ready. \n Sync pull later will exe to pull data");
            return;
        }
        relationReceived.onPushReceive(syncEvent, dataCallback);
    }

    /**
     * Not called within this class; subclasses build the SyncOffsetPullRequest for one sync item.
     */
    public abstract SyncOffsetPullRequest getOffsetRequest(SyncBizModleV2 syncBizModle);
}
