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

    /**
     * Resolves in place. Strings go through JsonFieldResolver, objects and arrays are walked
     * recursively, and any other type, such as numbers or booleans, becomes null. The given
     * JSONObject or JSONArray is changed and returned.
     */
    public static Object resolveTemplate(JSONObject jSONObject, Object obj) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ipChange.ipc$dispatch("a.(Lcom/alibaba/fastjson/JSONObject;Ljava/lang/Object;)Ljava/lang/Object;", new Object[]{jSONObject, obj});
        } else if (obj == null) {
            return null;
        } else {
            if (obj instanceof String) {
                return JsonFieldResolver.resolveField(jSONObject, (String) obj);
            }
            if (obj instanceof JSONObject) {
                JSONObject jSONObject2 = (JSONObject) obj;
                // Object entries are kept even when they resolve to null. Only arrays drop null
                // results.
                for (Map.Entry next : jSONObject2.entrySet()) {
                    next.setValue(resolveTemplate(jSONObject, next.getValue()));
                }
                return jSONObject2;
            } else if (!(obj instanceof JSONArray)) {
                return null;
            } else {
                JSONArray jSONArray = (JSONArray) obj;
                ArrayList arrayList = new ArrayList();
                Iterator it = jSONArray.iterator();
                while (it.hasNext()) {
                    Object resolveTemplate = resolveTemplate(jSONObject, it.next());
                    if (resolveTemplate != null) {
                        arrayList.add(resolveTemplate);
                    }
                }
                // Results are collected first and written back after the loop, because changing
                // the array while its iterator is open would break the iteration.
                jSONArray.clear();
                jSONArray.addAll(arrayList);
                return jSONArray;
            }
        }
    }
}
