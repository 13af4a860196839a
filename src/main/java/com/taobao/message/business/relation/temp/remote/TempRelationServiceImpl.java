/*
 * Adapts the temporary-relation interface onto a relation platform service bound to one account.
 * Each call checks its arguments, packs the target, the other identity and the remark name into a
 * RelationParam, and forwards it together with the caller's callback. Creating a relation goes
 * through createRelation, while blacklisting is an update that also sets isBlack to true. On
 * invalid input, debug builds throw and other builds return without calling the callback.
 */
package com.taobao.message.business.relation.temp.remote;

import com.taobao.message.business.relation.platform.service.IRelationPlatformService;
import com.taobao.message.business.relation.platform.service.RelationPlatFormServiceImpl;
import com.taobao.message.kit.util.Env;
import com.taobao.message.model.Result;
import com.taobao.message.service.inter.Target;
import com.taobao.message.service.inter.relation.model.Relation;
import com.taobao.message.service.inter.relation.model.RelationParam;
import com.taobao.message.service.inter.tool.TextUtils;
import com.taobao.message.service.inter.tool.callback.DataCallback;

/**
 * feature：temp relation create and add blackList
 * Tips: not support getRelation and delete relation
 */
public class TempRelationServiceImpl implements ITempRelationRemoteService {

    /**
     * Built once in the constructor from the account type and id, so every request made through
     * this instance is issued for that same account.
     */
    private IRelationPlatformService mIRelationPlatformService;

    public TempRelationServiceImpl(String accountType, String accountId) {
        mIRelationPlatformService = new RelationPlatFormServiceImpl(accountType, accountId);
    }

    @Override
    public void createRelation(Target target, String toIdentity, String targetRemarkName, DataCallback<Result<Relation>> callback) {
        // A null target, an empty toIdentity or an empty remark name all count as invalid. Outside
        // debug the callback is never called, so a caller waiting on it gets no reply at all.
        if (target == null || TextUtils.isEmpty(toIdentity) || TextUtils.isEmpty(targetRemarkName)) {
            if (Env.isDebug()) {
                throw new RuntimeException(" TempRelationServiceImpl createRelation params is error");
            }
            return;
        }
        RelationParam relationParam = new RelationParam(target, toIdentity);
        // The remark name travels in the update map under the key "targetRemarkName" rather than
        // as a constructor argument of RelationParam.
        relationParam.getUpdateMap().put("targetRemarkName", targetRemarkName);
        mIRelationPlatformService.createRelation(relationParam, callback);
    }

    @Override
    public void addBlack(Target target, String toIdentity, String targetRemarkName, DataCallback<Result<Boolean>> callback) {
        if (target == null || TextUtils.isEmpty(toIdentity) || TextUtils.isEmpty(targetRemarkName)) {
            if (Env.isDebug()) {
                throw new RuntimeException(" TempRelationServiceImpl addBlack params is error");
            }
            return;
        }
        RelationParam relationParam = new RelationParam(target, toIdentity);
        relationParam.getUpdateMap().put("targetRemarkName", targetRemarkName);
        // Blacklisting is expressed as an update of the relation with isBlack set to true, so it
        // goes to updateRelation and not createRelation; the remark name is still required and is
        // sent along.
        relationParam.getUpdateMap().put("isBlack", true);
        mIRelationPlatformService.updateRelation(relationParam, callback);
    }
}
