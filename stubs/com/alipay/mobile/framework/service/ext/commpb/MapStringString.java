// Stand-in for com.alipay.mobile.framework.service.ext.commpb.MapStringString, a class that the first commit uses and holds in no file of its package, written from its callers: the RPC form of a string map, made from a map (none giving an empty one) and turned back into one.
package com.alipay.mobile.framework.service.ext.commpb;

import java.util.HashMap;
import java.util.Map;

public class MapStringString {
    private final Map<String, String> entries = new HashMap<>();

    public MapStringString() {
    }

    public MapStringString(Map<String, String> map) {
        if (map != null) {
            entries.putAll(map);
        }
    }

    public Map<String, String> toMap() {
        return new HashMap<>(entries);
    }
}
