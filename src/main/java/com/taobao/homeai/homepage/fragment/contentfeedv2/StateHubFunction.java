/*
 * Evaluates a template function called with (default, instanceId, stateKey): the key is split into
 * a state name and an optional field, the state is read from StateHub for that instance, and the
 * field is taken from its JSON form. When nothing is found, the first argument's string form is
 * returned; with fewer than three arguments the result is null.
 */
package com.taobao.homeai.homepage.fragment.contentfeedv2;

import android.text.TextUtils;
import android.util.Pair;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.dinamicx.q;
import com.taobao.android.statehub.StateHub;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.media.ComponentParser;

/**
 * 读取StateHub中的状态值，取不到时返回第一个参数
 */

public class StateHubFunction extends ComponentParser {

    @Override
    public Object evalWithArgs(Object[] args, q dxRuntimeContext) {
        List<Object> params = new ArrayList<>();
        params.addAll(Arrays.asList(args));

        Object stateObject = null;
        // Example: ("0", "p1", "like_count") reads state "like" of instance "p1", takes field
        // "count", and returns "0" if that yields null.
        if (params != null && !params.isEmpty() && params.size() >= 3) {
            String instanceId = params.get(1).toString();
            String stateKey = params.get(2).toString();
            stateObject = evalStateValue(instanceId, stateKey);
            if (stateObject == null) {
                stateObject = params.get(0).toString();
            }
        }

        return stateObject;
    }

    private Object evalStateValue(String instanceId, String state) {
        Pair<String, String> stateKeyPair = parseStateKey(state);
        Object result = StateHub.getInstance().getState(stateKeyPair.first, instanceId);

        if (result == null) {
            result = null;
        } else if (!TextUtils.isEmpty(stateKeyPair.second)) {
            try {
                // A state that is not a JSON object makes parsing fail, giving null so the caller
                // falls back to the default.
                result = JSONObject.parseObject(result.toString()).getString(stateKeyPair.second);
            } catch (Exception e) {
                e.printStackTrace();
                result = null;
            }
        }

        return result;
    }

    // "state_field" 拆成状态名和字段名，没有字段名时为空串
    private Pair<String, String> parseStateKey(String stateKey) {
        String[] keyParts = stateKey.split("_");
        // Only exactly two parts keep a field; "a_b_c" has three parts and becomes ("a", ""), so
        // the whole state is returned.
        if (keyParts.length == 2) {
            return new Pair<>(keyParts[0], keyParts[1]);
        }
        return new Pair<>(keyParts[0], "");
    }
}
