/*
 * Models a relation query result as one Result object plus a map of extra named properties that
 * have no dedicated field. Each accessor forwards to the static $ipChange hook when it is
 * non-null, and otherwise reads or writes the fields.
 */
package com.taobao.message.wangxin.business.relation;

import com.alibaba.mobileim.wxlib.di.IKeepClassForProguard;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.HashMap;
import java.util.Map;

public class GetRelationResult implements IKeepClassForProguard {
    public static transient volatile IpChange $ipChange;

    private Result                   result;
    /**
     * Created empty for each instance, so without the hook getAdditionalProperties returns a
     * non-null map; the raw HashMap is accepted through unchecked conversion.
     */
    private Map<String, Object>      additionalProperties = new HashMap();

    public Result getResult() {

        IpChange ipChange = $ipChange;
        return ipChange != null ? (Result) ipChange.ipc$dispatch("getResult.()Lcom/taobao/message/wangxin/business/relation/Result;", new Object[]{this}) : this.result;
    }

    public void setResult(Result result) {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setResult.(Lcom/taobao/message/wangxin/business/relation/Result;)V", new Object[]{this, result});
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
            // A repeated name replaces the earlier value, since HashMap keeps one entry per key; a
            // null name is also accepted.
            this.additionalProperties.put(name, value);
        }
    }
}
