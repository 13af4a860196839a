/*
 * Turns bound data into a map of strings before binding, on top of the inherited a_2 behaviour.
 * prepareBind passes its data and the six-argument a passes its node data to toStringMap, while
 * the five-argument a just calls the superclass.
 */
package com.taobao.android.bifrost.event;

import android.view.View;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class BaseDinamicHandler extends com.taobao.android.dinamic.dinamic.a_2 {

    @Override
    public void prepareBind(View view, Object data) {
        toStringMap(data);
    }

    @Override
    public void a(View view, String nodeType, Object nodeData, Object bindData, Object options) {
        super.a(view, nodeType, nodeData, bindData, options);
    }

    @Override
    public void a(View view, String nodeType, Object nodeData, Object bindData, Object options, ArrayList collects) {
        toStringMap(nodeData);
    }

    /**
     * 将列表中第一个JSONObject的键值转成字符串Map，null值记为"null"
     * @param bindData
     */
    private Map<String, String> toStringMap(Object bindData) {
        Map<String, String> map = new HashMap<>();
        if (bindData == null) {
            return map;
        }
        // Stops on an empty list so that get(0) below is never called on it.
        if ((bindData instanceof List) && ((List) bindData).size() == 0) {
            return map;
        }

        // Only the first JSONObject is read; any later list elements are ignored.
        JSONObject jsonObject = ((List<JSONObject>) bindData).get(0);
        Set<Map.Entry<String, Object>> entrySet = jsonObject.entrySet();
        if (entrySet == null) {
            return map;
        }
        Iterator<Map.Entry<String, Object>> iterator = entrySet.iterator();
        if (iterator == null) {
            return map;
        }
        Map.Entry<String, Object> next;
        while (iterator.hasNext()) {
            next = iterator.next();
            // A null value is stored as the string "null"; for {"a":1,"b":null} the map holds
            // a="1" and b="null".
            map.put(next.getKey(), next.getValue() == null ? "null" : next.getValue().toString());
        }
        return map;
    }
}
