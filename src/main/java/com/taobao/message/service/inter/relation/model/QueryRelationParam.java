/*
 * Carries one query condition for RelationService.queryRelations: a Target and an optional list of
 * business types. Both are set through the constructors or through setters that defer to the
 * static $ipChange hook when it is set.
 */
package com.taobao.message.service.inter.relation.model;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.service.inter.Target;

import java.util.List;

public class QueryRelationParam {
    public static transient volatile IpChange $ipChange;

    /**
     * original target
     */
    private Target mTarget;
    /**
     * business types
     */
    private List<String> bizTypeList;

    /**
     * Leaves both fields null until the setters run.
     */
    public QueryRelationParam() {

    }

    public QueryRelationParam(Target target) {
        mTarget = target;
    }

    /**
     * Stores the given list reference itself, so later changes the caller makes to that list show
     * up here.
     */
    public QueryRelationParam(Target target,List<String> bizType) {
        mTarget = target;
        bizTypeList = bizType;
    }

    public Target getTarget() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Target) ipChange.ipc$dispatch("getTarget.()Lcom/taobao/message/service/inter/Target;", new Object[]{this});
        } else {
            return mTarget;
        }
    }

    public void setTarget(Target target) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setTarget.(Lcom/taobao/message/service/inter/Target;)V", new Object[]{this, target});
        } else {
            mTarget = target;
        }
    }

    public List<String> getBizTypeList() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (List<String>) ipChange.ipc$dispatch("getBizTypeList.()Ljava/util/List;", new Object[]{this});
        } else {
            // Unlike the map getters in the sibling classes, this returns null when no list was
            // supplied, so callers have to check for it.
            return bizTypeList;
        }
    }

    public void setBizTypeList(List<String> bizType) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setBizTypeList.(Ljava/util/List;)V", new Object[]{this, bizType});
        } else {
            bizTypeList = bizType;
        }
    }

}
