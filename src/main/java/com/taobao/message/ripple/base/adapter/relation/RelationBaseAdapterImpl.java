/*
 * Answers relation queries for a batch of targets by passing them to MarkUpReqBuilder.markUp, then
 * filling gaps with bare placeholder relations. Before the call, the first parameter's business
 * type is resolved to a search type. That type comes from syncDataSourceType, else from a
 * business-type map (passed in, or fetched from the config object), else it falls back to
 * "tao_friend". If the answer's size differs from the request, or the call fails with code "-1",
 * dealNoRelation adds a placeholder for each target the answer lacks. initialize and uninitialize
 * do nothing.
 */
package com.taobao.message.ripple.base.adapter.relation;

import com.taobao.message.datasdk.kit.provider.relation.IRelationAdapter;
import com.taobao.message.model.Result;
import com.taobao.message.ripple.base.util.MarkUpReqBuilder;
import com.taobao.message.service.inter.Target;
import com.taobao.message.service.inter.relation.model.Relation;
import com.taobao.message.service.inter.relation.model.RelationParam;
import com.taobao.message.service.inter.tool.TextUtils;
import com.taobao.message.service.inter.tool.callback.DataCallback;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class RelationBaseAdapterImpl implements IRelationAdapter {
    public final String mIdentifier;
    public final String mIdentityType;
    public Target mSelfTarget;
    /**
     * When non-empty, this value is used as the search type for every query and the map is not
     * consulted.
     */
    public String syncDataSourceType;
    public IRelationOrangeConfig mRelationOrangeConfig;
    /**
     * Maps a search type to the business types it covers. If still null on lookup, it is fetched
     * from mRelationOrangeConfig and then reused.
     */
    public Map<String, List<String>> mBizTypeMap;

    /**
     * With this constructor mSelfTarget stays null unless assigned later; it is handed as-is to
     * MarkUpReqBuilder.markUp.
     */
    public RelationBaseAdapterImpl(String identifier, String identityType) {
        this.mIdentifier = identifier;
        this.mIdentityType = identityType;
    }

    public RelationBaseAdapterImpl(Target selfTarget, String identifier, String identityType,
                                   Map<String, List<String>> bizTypeMap) {
        this.mIdentifier = identifier;
        this.mIdentityType = identityType;
        this.mSelfTarget = selfTarget;
        this.mBizTypeMap = bizTypeMap;
    }

    public RelationBaseAdapterImpl(Target selfTarget, String identifier, String identityType,
                                   IRelationOrangeConfig relationOrangeConfig) {
        this.mIdentifier = identifier;
        this.mIdentityType = identityType;
        this.mSelfTarget = selfTarget;
        this.mRelationOrangeConfig = relationOrangeConfig;
    }

    public RelationBaseAdapterImpl(Target selfTarget, String identifier, String identityType) {
        this.mIdentifier = identifier;
        this.mIdentityType = identityType;
        this.mSelfTarget = selfTarget;
    }

    @Override
    public void queryRelations(final List<RelationParam> relationParams, final DataCallback<Result<List<Relation>>> callback) {
        // A null or empty list is reported as an error with an empty code and never reaches the
        // markup call.
        if (relationParams == null || relationParams.size() == 0) {
            if (callback != null) {
                callback.onError("", "params is error", null);
            }
            return;
        }
        // Only the first parameter's business type decides the search type for the whole batch.
        final String bizType = getSyncDataSourceType(relationParams.get(0).getBizType());
        String secondSearchBizType;
        if (TextUtils.isEmpty(bizType)) {
            secondSearchBizType = "tao_friend";
        } else {
            secondSearchBizType = bizType;
        }
        MarkUpReqBuilder.markUp(mSelfTarget, relationParams, secondSearchBizType, new DataCallback<Result<List<Relation>>>() {
            @Override
            public void onData(Result<List<Relation>> result) {
                // A null result delivers nothing to the callback.
                if (result != null) {
                    List<Relation> currentList = result.getData();
                    // A non-empty answer whose size differs from the request is patched. An empty
                    // answer or a matching size passes through unchanged. For example, 3 params
                    // and 2 relations give one placeholder for the missing target.
                    if (currentList.size() > 0 && relationParams.size() != currentList.size()) {
                        dealNoRelation(relationParams, currentList, callback);
                    }else{
                        if(callback != null){
                            callback.onData(result);
                        }
                    }
                }

            }

            @Override
            public void onComplete() {
                if (callback != null) {
                    callback.onComplete();
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage, Object postData) {
                // Error code "-1" is turned into data: every requested target gets a placeholder
                // relation instead of an error reaching the caller.
                if (TextUtils.equals(errorCode, "-1")) {
                    dealNoRelation(relationParams, null, callback);
                } else {
                    if (callback != null) {
                        callback.onError(errorCode, errorMessage, postData);
                    }
                }

            }
        });
    }

    @Override
    public String getIdentifier() {
        return mIdentifier;
    }

    @Override
    public String getType() {
        return mIdentityType;
    }

    @Override
    public void initialize() {

    }

    @Override
    public void uninitialize() {

    }

    /**
     * Returns the first map key whose list contains bizType, so if several lists contain it, the
     * result depends on the map's iteration order. Returns an empty string when nothing matches.
     */
    private String getSyncDataSourceType(String bizType) {
        if (!TextUtils.isEmpty(syncDataSourceType)) {
            return syncDataSourceType;
        }
        // The config is read only while mBizTypeMap is null, so once a non-null map is obtained,
        // later config values are not picked up.
        if (mRelationOrangeConfig != null && mBizTypeMap == null) {
            mBizTypeMap = mRelationOrangeConfig.getBizMap();
        }
        if (mBizTypeMap != null) {
            for (Map.Entry<String, List<String>> entry
                    : mBizTypeMap.entrySet()) {
                if (entry.getValue().contains(bizType)) {
                    return entry.getKey();
                }
            }
        }
        return "";
    }

    /**
     * With a null currentList, every parameter becomes a placeholder, duplicates included.
     * Otherwise targetSet starts with the ids already returned, and add returns false for those
     * and for repeated params. As a result, each missing id gets one placeholder.
     */
    private void dealNoRelation(List<RelationParam> relationParams, List<Relation> currentList, DataCallback<Result<List<Relation>>> callback) {
        List<Relation> relationList = new ArrayList<>();
        if (currentList == null) {
            for (RelationParam relationParam : relationParams) {
                relationList.add(getRelation(relationParam));
            }
        } else {
            Set<String> targetSet = new HashSet<>();
            List<RelationParam> needRelationList = new ArrayList<>();
            for (Relation relation : currentList) {
                targetSet.add(relation.getTargetId());
            }
            for (RelationParam relationParam : relationParams) {
                if (targetSet.add(relationParam.getTarget().getTargetId())) {
                    needRelationList.add(relationParam);
                }
            }
            for (RelationParam relationParam : needRelationList) {
                relationList.add(getRelation(relationParam));
            }
            // Placeholders come first and returned relations follow. For example, params A, B, B,
            // C with [B] returned yield [A, C, B].
            relationList.addAll(currentList);
        }
        if (callback != null) {
            callback.onData(Result.obtain(relationList));
        }
    }

    /**
     * A placeholder carries only the target id, the account type and the business type; other
     * fields keep their defaults.
     */
    private Relation getRelation(RelationParam relationParam) {
        Relation relation = new Relation();
        relation.setTargetId(relationParam.getTarget().getTargetId());
        relation.setTargetAccountType(relationParam.getTarget().getTargetType());
        relation.setBizType(relationParam.getBizType());
        return relation;
    }
}
