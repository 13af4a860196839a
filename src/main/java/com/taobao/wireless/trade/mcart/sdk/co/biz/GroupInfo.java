/*
 * Gives read access to a fastjson object that describes a group: its key, title and priority are
 * read from the object on each call, so later changes to the object passed in are visible.
 */
package com.taobao.wireless.trade.mcart.sdk.co.biz;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;

public class GroupInfo {

    // Hot-patch hook: when set, every method call is routed through it.
    public static transient volatile IpChange $ipChange;

    private JSONObject json;

    /**
     * A null object is rejected with IllegalStateException, so the getters can read the field
     * without checks.
     */
    public GroupInfo(JSONObject jSONObject) {
        if (jSONObject != null) {
            this.json = jSONObject;
            return;
        }
        throw new IllegalStateException();
    }

    public String getGroupKey() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("a.()Ljava/lang/String;", new Object[]{this});
        }
        return this.json.getString("groupKey");
    }

    public String getTitle() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("b.()Ljava/lang/String;", new Object[]{this});
        }
        return this.json.getString("title");
    }

    public int getPriority() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("c.()I", new Object[]{this})).intValue();
        }
        // getIntValue gives 0 when priority is absent or null, so such a group reports priority 0.
        return this.json.getIntValue("priority");
    }
}
