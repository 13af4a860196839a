/*
 * Resolves a template tree against a data object: each String leaf is replaced by
 * JsonFieldResolver.resolveField(data, leaf), and JSONObject and JSONArray nodes are walked
 * recursively. Containers are changed in place and returned, so the caller's template itself is
 * modified. Values of any other type, such as numbers or booleans, resolve to null.
 */
package com.taobao.android.detail.sdk.utils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import app.media.JsonFieldResolver;

public class TemplateResolver {
    public static transient volatile IpChange $ipChange;

    public static Object resolveTemplate(JSONObject data, Object value) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ipChange.ipc$dispatch("a.(Lcom/alibaba/fastjson/JSONObject;Ljava/lang/Object;)Ljava/lang/Object;", new Object[]{data, value});
        } else if (value == null) {
            return null;
        } else {
            if (value instanceof String) {
                return JsonFieldResolver.resolveField(data, (String) value);
            }
            if (value instanceof JSONObject) {
                JSONObject object = (JSONObject) value;
                for (Map.Entry next : object.entrySet()) {
                    // Setting through the entry is allowed during iteration because it does not
                    // change the map's structure, unlike put; a child that resolves to null stays
                    // as a key with a null value.
                    next.setValue(resolveTemplate(data, next.getValue()));
                }
                return object;
            } else if (!(value instanceof JSONArray)) {
                return null;
            } else {
                JSONArray jSONArray = (JSONArray) value;
                // Results are gathered in a separate list because the array cannot be changed
                // while its iterator runs; null results are dropped, so ["a", 5] keeps at most one
                // element, as 5 resolves to null.
                ArrayList resolved = new ArrayList();
                Iterator it = jSONArray.iterator();
                while (it.hasNext()) {
                    Object resolveTemplate = resolveTemplate(data, it.next());
                    if (resolveTemplate != null) {
                        resolved.add(resolveTemplate);
                    }
                }
                // Clearing and refilling keeps the same JSONArray instance, so other references to
                // it see the resolved items.
                jSONArray.clear();
                jSONArray.addAll(resolved);
                return jSONArray;
            }
        }
    }
}
