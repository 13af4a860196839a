package com.taobao.android.bifrost.event;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.dinamic.dinamic.BasePublishController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**视图事件处理器
 */
public abstract class ViewEventHandler extends BasePublishController {

    @Override
    public void bindEvent(View view, Object args) {
        toParamMap(args);
    }

    @Override
    public void handleEvent(View view, String eventName, Object param, Object args, Object extra) {
        super.handleEvent(view, eventName, param, args, extra);
    }

    @Override
    public void handleEventWithArgs(View view, String eventName, Object param, Object args, Object extra, ArrayList argList) {
        // Converts param, not args, unlike bindEvent.
        toParamMap(param);
    }

    /**
     * Copies the entries of the first list element into a map with string values. A null value
     * becomes the text "null". Null args, an empty list or no list give an empty map. Example:
     * [{"a":1,"b":null}] gives {a="1", b="null"}.
     */
    private Map<String, String> toParamMap(Object args) {
        Map<String, String> params = new HashMap<>();
        if (args != null) {
            if (args instanceof List && ((List) args).size() != 0) {
                JSONObject object = ((List<JSONObject>) args).get(0);
                Set<Map.Entry<String, Object>> entrySet = object.entrySet();
                if (entrySet != null) {
                    Iterator<Map.Entry<String, Object>> iterator = entrySet.iterator();
                    if (iterator != null) {
                        while (iterator.hasNext()) {
                            Map.Entry<String, Object> entry = iterator.next();
                            params.put(entry.getKey(),
                                    entry.getValue() == null ? "null" : entry.getValue().toString());
                        }
                    }
                }
            }
        }
        return params;
    }
}
