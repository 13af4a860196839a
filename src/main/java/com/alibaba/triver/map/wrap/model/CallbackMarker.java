/*
 * Serializable holder for a single marker id, bound to the JSON key "id" when fastjson reads or
 * writes it.
 */
package com.alibaba.triver.map.wrap.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class CallbackMarker implements Serializable {
    @JSONField(name = "id")
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

}
