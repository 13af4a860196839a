/*
 * Pairs a name with a parameter map. a returns the name and b returns the map, each forwarded to
 * the hook when one is set.
 */
package com.alibaba.liquidue.model;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.HashMap;
import java.util.Map;

public class LUEContext {
    public static transient volatile IpChange $ipChange;
    private Map<String, Object> params;
    private String name;

    /**
     * The params argument itself is stored, so b returns that same reference, null included, and
     * later changes to the caller's map show through it.
     */
    public LUEContext(String name, Map<String, Object> params) {
        this.params = new HashMap();
        this.name = name;
        this.params = params;
    }

    public String a() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return this.name;
        }
        return (String) ipChange.ipc$dispatch("a.()Ljava/lang/String;", new Object[]{this});
    }

    public Map<String, Object> b() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return this.params;
        }
        return (Map) ipChange.ipc$dispatch("b.()Ljava/util/Map;", new Object[]{this});
    }
}
