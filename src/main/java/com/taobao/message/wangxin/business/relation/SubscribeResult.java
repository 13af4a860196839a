/*
 * Holds a subscription outcome as a single result string plus a map of extra named properties.
 * Unlike Result and GetRelationResult, it does not implement IKeepClassForProguard. Each accessor
 * defers to the static $ipChange hook when it is non-null, and otherwise reads or writes the
 * fields directly.
 */
package com.taobao.message.wangxin.business.relation;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.HashMap;
import java.util.Map;

public class SubscribeResult {
    public static transient volatile IpChange $ipChange;

    private String result;
    /**
     * A typed HashMap created empty for each instance; getAdditionalProperties returns this same
     * map, so callers can change it in place.
     */
    private Map<String,Object> additionalProperties = new HashMap<String,Object>();

    public String getResult() {

        IpChange ipChange = $ipChange;
        return ipChange != null ? (String) ipChange.ipc$dispatch("getResult.()Ljava/lang/String;", new Object[]{this}) : this.result;
    }

    public void setResult(String result) {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setResult.(Ljava/lang/String;)V", new Object[]{this, result});
        } else {
            this.result = result;
        }
    }

    public Map<String, Object> getAdditionalProperties() {

        IpChange ipChange = $ipChange;
        return ipChange != null ? (Map) ipChange.ipc$dispatch("getAdditionalProperties.()Ljava/util/Map;", new Object[]{this}) : this.additionalProperties;
    }

    public void setAdditionalProperty(String name, Object value) {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setAdditionalProperty.(Ljava/lang/String;Ljava/lang/Object;)V", new Object[]{this, name, value});
        } else {
            // A duplicate name overwrites the earlier value.
            this.additionalProperties.put(name, value);
        }
    }
}
