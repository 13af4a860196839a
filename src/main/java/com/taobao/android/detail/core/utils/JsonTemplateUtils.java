/*
 * Fills a JSON template from a data object by walking it recursively and resolving each string
 * leaf through JsonFieldResolver against that data. Objects and arrays are rewritten in place and
 * returned as the same instances, so the caller's template is changed. Non-string scalars such as
 * numbers or booleans resolve to null.
 */
package com.taobao.android.detail.core.utils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.media.JsonFieldResolver;

/**
 * Json 模板工具类
 */
public class JsonTemplateUtils {
    public static transient volatile IpChange $ipChange;

    /**
     * 对 Json 模板解析
     * 处理逻辑为：
     * 遇到字符串对象，则交给模板查找解析
     * 遇到数组类型，则递归调用子项，并去掉结果为 null 的子项
     * 遇到 JSONObject 类型，则递归调用子类
     * 其他类型，返回null
     */
    public static Object resolveJsonValue(JSONObject data, Object jsonObj) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ipChange.ipc$dispatch("a.(Lcom/alibaba/fastjson/JSONObject;Ljava/lang/Object;)Ljava/lang/Object;", new Object[]{data, jsonObj});
        } else if (jsonObj == null) {
            return null;
        } else {
            Object resolve;
            if (jsonObj instanceof String) {
                // The result from JsonFieldResolver, null included, is used as is.
                resolve = JsonFieldResolver.resolveField(data, (String) jsonObj);
            } else if (jsonObj instanceof JSONObject) {
                JSONObject object = (JSONObject) jsonObj;
                for (Map.Entry<String, Object> item : object.entrySet()) {
                    // Only values are replaced through the entry and keys stay, so no entry is
                    // added or removed while iterating; a null result stays as a null value.
                    item.setValue(resolveJsonValue(data, item.getValue()));
                }
                resolve = object;
            } else if (!(jsonObj instanceof JSONArray)) {
                return null;
            } else {
                JSONArray object2 = (JSONArray) jsonObj;
                List<Object> resolved = new ArrayList<>();
                Iterator it = object2.iterator();
                while (it.hasNext()) {
                    Object resolveItem = resolveJsonValue(data, it.next());
                    // Unlike objects, arrays drop nulls: for ["a", 5], 5 is always dropped and "a"
                    // is kept only if it resolves to non-null.
                    if (resolveItem != null) {
                        resolved.add(resolveItem);
                    }
                }
                // Clearing and refilling keeps the same array instance, so a parent object or
                // array holding it sees the resolved items.
                object2.clear();
                object2.addAll(resolved);
                resolve = object2;
            }
            return resolve;
        }
    }

}
