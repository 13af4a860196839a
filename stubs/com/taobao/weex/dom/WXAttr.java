// Stand-in for a Weex component's attributes (com.taobao.weex.dom.WXAttr): a map of names to values, read as text with optString.
package com.taobao.weex.dom;

import java.util.HashMap;

public class WXAttr extends HashMap<String, Object> {
    public String optString(String key) {
        Object value = get(key);
        return value == null ? "" : value.toString();
    }
}
