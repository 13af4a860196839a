/*
 * Captures a bottom action's highlight flag and key from a fastjson object, plus extras supplied
 * separately by the caller.
 */
package com.taobao.homeai.trade.order.request.model;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class BottomActionComponent implements Serializable {
    public boolean highlight;
    public String key;
    public JSONObject extras;

    public BottomActionComponent(JSONObject component, JSONObject extras) {
        if (null != component) {
            this.highlight = component.getBooleanValue("highlight");
            this.key = component.getString("key");
            // Extras are stored only when component is non-null, so a null component leaves every
            // field at its default.
            this.extras =  extras;
        }
    }
}
