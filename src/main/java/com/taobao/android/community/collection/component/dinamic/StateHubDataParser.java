/*
 * Resolves a value from StateHub using a three-element argument list: a default value, an observer
 * and a key path. The key path is split into a state key and an optional JSON field name. The
 * result is either that field, the whole state object, or, when nothing resolves, the default
 * element as a string.
 */
package com.taobao.android.community.collection.component.dinamic;

import android.text.TextUtils;
import android.util.Pair;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.statehub.StateHub;

import java.util.List;

import app.core.BaseParser;
import app.core.DynamicParams;

public class StateHubDataParser extends BaseParser {

    public static transient volatile IpChange $ipChange;

    public static final String DATA_PARSER_EVENTIDENTIFIER = "stateHubData";

    @Override
    public Object evalWithArgs(List list, DynamicParams params) {
        IpChange ipChange = $ipChange;
        Object obj = null;
        if (ipChange != null) {
            return ipChange.ipc$dispatch("a.(Ljava/util/List;Ltb/ble;)Ljava/lang/Object;", new Object[]{this, list, params});
        } else if (list == null || list.isEmpty() || list.size() < 3) {
            return null;
        } else {
            Object fetchStateValue = fetchStateValue(list.get(1).toString(), list.get(2).toString());
            // For example, for ["0", obs, "cart_count"], a missing state or field gives "0".
            if (fetchStateValue == null) {
                obj = list.get(0).toString();
            } else {
                obj = fetchStateValue;
            }
            return obj;
        }
    }

    private Object fetchStateValue(String observer, String keyPath) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/Object;", new Object[]{this, observer, keyPath});
        }
        Pair<String, String> pair = splitKey(keyPath);
        // The state key comes first and the observer second.
        Object state = StateHub.getInstance().getState(pair.first, observer);
        if (state != null) {
            if (!TextUtils.isEmpty(pair.second)) {
                try {
                    // The state's string form is parsed as a JSON object and the field read as a
                    // string. A missing field gives null, and a parse failure also returns null,
                    // so both fall back to the default.
                    state = JSONObject.parseObject(state.toString()).getString(pair.second);
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            }
            return state;
        }
        return null;
    }

    private Pair<String, String> splitKey(String keyPath) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Pair) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Landroid/util/Pair;", new Object[]{this, keyPath});
        }
        // "cart_count" gives ("cart", "count"). "cart" gives ("cart", ""), which returns the whole
        // state. "a_b_c" has three parts, so it gives ("a", "") and the field is dropped.
        String[] split = keyPath.split("_");
        if (split.length == 2) {
            return new Pair<>(split[0], split[1]);
        }
        return new Pair<>(split[0], "");
    }
}
