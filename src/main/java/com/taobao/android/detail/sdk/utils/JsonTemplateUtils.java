/*
 * Fills a JSON template from a data object by recursion: each String leaf is replaced by
 * JsonFieldResolver's result, while JSONObject and JSONArray nodes are walked and rewritten in
 * place. Any other value type resolves to null. The template passed in is itself changed and
 * returned, so the caller's structure ends up holding the resolved values.
 */
package com.taobao.android.detail.sdk.utils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import app.media.JsonFieldResolver;

public class JsonTemplateUtils {
    public static transient volatile IpChange $ipChange;

    /**
     * Resolves string values against the data object, walking nested objects and arrays in place.
     * Array entries that resolve to null are dropped.
     */
    public static Object resolveTemplate(JSONObject data, Object template) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ipChange.ipc$dispatch("a.(Lcom/alibaba/fastjson/JSONObject;Ljava/lang/Object;)Ljava/lang/Object;", new Object[]{data, template});
        } else if (template == null) {
            return null;
        } else {
            if (template instanceof String) {
                // A string leaf is replaced by whatever JsonFieldResolver returns for it against
                // data.
                return JsonFieldResolver.resolveField(data, (String) template);
            }
            if (template instanceof JSONObject) {
                JSONObject object = (JSONObject) template;
                Iterator<Map.Entry<String, Object>> it = object.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry<String, Object> entry = it.next();
                    // setValue keeps every key, so an object entry that resolves to null stays as
                    // a null value instead of being removed.
                    entry.setValue(resolveTemplate(data, entry.getValue()));
                }
                return object;
            } else if (!(template instanceof JSONArray)) {
                // Numbers, booleans and other leaf types resolve to null, so they become null
                // values inside objects and disappear from arrays.
                return null;
            } else {
                JSONArray array = (JSONArray) template;
                ArrayList resolvedItems = new ArrayList();
                Iterator itemIterator = array.iterator();
                while (itemIterator.hasNext()) {
                    Object resolved = resolveTemplate(data, itemIterator.next());
                    if (resolved != null) {
                        resolvedItems.add(resolved);
                    }
                }
                // The array is refilled only after iteration ends so it is not modified
                // mid-iteration; for example [5, true] comes back empty because both items resolve
                // to null.
                array.clear();
                array.addAll(resolvedItems);
                return array;
            }
        }
    }
}
