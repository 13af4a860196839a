/*
 * Identifies one relation index, a Target plus an optional business type, and carries a map of
 * field changes. Instances are passed to RelationService calls such as updateLocalRelation and
 * deleteLocalRelationsByIndex. Every accessor defers to the static $ipChange hook when it is
 * non-null and otherwise works on the fields. The map getter creates the map lazily, and its
 * setter ignores null.
 */
package com.taobao.message.service.inter.relation.model;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.service.inter.Target;

import java.util.HashMap;
import java.util.Map;

public class RelationParam{
    public static transient volatile IpChange $ipChange;

    /**
     * original target
     */
    private Target mTarget;

    /**
     * business type
     */
    private String bizType;

    /**
     * update map
     */
    private Map<String,Object> updateMap;



    /**
     * There is no no-argument constructor, so every instance is built with a Target, though a null
     * Target is not rejected.
     */
    public RelationParam(Target target){
        mTarget = target;
    }

    public RelationParam(Target target,String bizType) {
        mTarget = target;
        this.bizType = bizType;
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
            this.mTarget = target;
        }
    }

    public String getBizType() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getBizType.()Ljava/lang/String;", new Object[]{this});
        } else {
            return bizType;
        }
    }

    public void setBizType(String bizType) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setBizType.(Ljava/lang/String;)V", new Object[]{this, bizType});
        } else {
            this.bizType = bizType;
        }
    }

    public Map<String, Object> getUpdateMap() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Map) ipChange.ipc$dispatch("getUpdateMap.()Ljava/util/Map;", new Object[]{this});
        } else {
            // Lazily creates an empty HashMap, so callers can put update entries straight into the
            // returned map, and those entries are kept on this param.
            if(updateMap == null){
                updateMap = new HashMap<>();
            }
            return updateMap;
        }
    }

    public void setUpdateMap(Map<String, Object> updateMap) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setUpdateMap.(Ljava/util/Map;)V", new Object[]{this, updateMap});
        } else {
            // A null map is ignored, so the existing map, or lazy creation on the next get, is
            // kept instead of being cleared.
            if (updateMap != null) {
                this.updateMap = updateMap;
            }
        }
    }

}
