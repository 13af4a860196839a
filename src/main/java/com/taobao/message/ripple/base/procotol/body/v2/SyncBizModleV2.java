/*
 * Carries one sync event entirely as strings: event type, values, a where clause and version,
 * leaving any further parsing to callers.
 */
package com.taobao.message.ripple.base.procotol.body.v2;

import android.support.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * Keep stops code shrinking from removing or renaming the class, so its fields stay reachable by
 * reflection.
 */
@Keep
public class SyncBizModleV2 implements Serializable {
    private static final long serialVersionUID = -4323074688083539066L;
    @JSONField(name = "eventType")
    public String eventType    ;
    @JSONField(name = "values")
    public String values;
    @JSONField(name = "whereClause")
    public String whereClause;
        @JSONField(name = "version")
    public String version;

}
