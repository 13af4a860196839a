package com.taobao.android.detail.core.utils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.media.JsonFieldResolver;

public class JsonPlaceholderUtils {
    public static transient volatile IpChange $ipChange;

    // Strings are resolved against jSONObject; objects and arrays are resolved in place, null array items dropped.
    public static Object resolvePlaceholders(JSONObject jSONObject, Object obj) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ipChange.ipc$dispatch("a.(Lcom/alibaba/fastjson/JSONObject;Ljava/lang/Object;)Ljava/lang/Object;", new Object[]{jSONObject, obj});
        } else if (obj == null) {
            return null;
        } else {
            if (obj instanceof String) {
                // The string is replaced by whatever JsonFieldResolver returns for it, which may
                // be null.
                return JsonFieldResolver.resolveField(jSONObject, (String) obj);
            }
            if (obj instanceof JSONObject) {
                JSONObject jSONObject2 = (JSONObject) obj;
                for (Map.Entry<String, Object> entry : jSONObject2.entrySet()) {
                    // Values are replaced through the entry, so the map changes in place with no
                    // structural change during iteration. Keys whose value resolves to null stay,
                    // holding null.
                    entry.setValue(resolvePlaceholders(jSONObject, entry.getValue()));
                }
                return jSONObject2;
            } else if (!(obj instanceof JSONArray)) {
                // Numbers, booleans and other non-string scalars resolve to null. They are
                // therefore dropped from arrays and nulled in objects.
                return null;
            } else {
                JSONArray jSONArray = (JSONArray) obj;
                // Results are collected first and the array is refilled afterwards, so nulls are
                // dropped without removing elements mid-iteration. The same array instance is
                // returned.
                List<Object> arrayList = new ArrayList<>();
                Iterator<Object> it = jSONArray.iterator();
                while (it.hasNext()) {
                    Object resolvePlaceholders = resolvePlaceholders(jSONObject, it.next());
                    if (resolvePlaceholders != null) {
                        arrayList.add(resolvePlaceholders);
                    }
                }
                jSONArray.clear();
                jSONArray.addAll(arrayList);
                return jSONArray;
            }
        }
    }
}
