/*
 * Names a conversation or message target by id and type; the two-argument constructor takes the id
 * first, opposite to the field order.
 */
package com.taobao.message.ripple.base.procotol.body;

import com.alibaba.fastjson.annotation.JSONField;

public class Target {

    @JSONField(name = "targetType")
    public String targetType;

    @JSONField(name = "targetId")
    public String targetId;
    public Target(){}

    public Target(String targetId, String targetType){
        this.targetId = targetId;
        this.targetType = targetType;
    }
}
