/*
 * Serializable model holding only a marker id, bound by fastjson to the JSON field id; both
 * accessors defer to the static IpChange hook when it is set.
 */
package com.alibaba.triver.triver.map.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

public class CallbackMarker implements Serializable {
    public static transient volatile IpChange $ipChange;
    /**
     * Null until set, or until bound from JSON that contains an id field.
     */
    @JSONField(name = "id")
    private String id;

    public String getId() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getId.()Ljava/lang/String;", new Object[]{this});
        }
        return this.id;
    }

    public void setId(String id) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setId.(Ljava/lang/String;)V", new Object[]{this, id});
            return;
        }
        this.id = id;
    }
}
