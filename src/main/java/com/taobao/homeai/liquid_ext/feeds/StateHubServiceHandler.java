package com.taobao.homeai.liquid_ext.feeds;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.dinamicx.q;

import app.media.ComponentParser;
import app.media.StateHub;

/**
 * The feeds' "stateHubData" template function. Args are [fallback, observer, keyPath]: a keyPath
 * "a_b" reads the state of observer in namespace "a" and then its field "b" as JSON ("a" alone
 * gives the whole state). With no such state, or a state that is not JSON, the fallback's string.
 */
public class StateHubServiceHandler extends ComponentParser {

    @Override
    public Object evalWithArgs(Object[] args, q renderContext) {
        if (args == null || args.length < 3) {
            return null;
        }
        String[] keys = String.valueOf(args[2]).split("_");
        Object state = StateHub.getInstance().getState(keys[0], String.valueOf(args[1]));
        if (state != null && keys.length == 2) {
            try {
                state = JSONObject.parseObject(state.toString()).getString(keys[1]);
            } catch (Exception e) {
                state = null;
            }
        }
        return state != null ? state : String.valueOf(args[0]);
    }
}
