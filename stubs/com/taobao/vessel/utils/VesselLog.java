// Stand-in for the page container's log (com.taobao.vessel.utils.VesselLog): its lines to the log, a callback's value as JSON text.
package com.taobao.vessel.utils;

import android.util.Log;

import com.alibaba.fastjson.JSON;

public class VesselLog {
    private static final String TAG = "Vessel";

    public static void log(String event, String detail) {
        Log.d(TAG, event + ": " + detail);
    }

    public static String stringify(Object value) {
        return value instanceof String ? (String) value : JSON.toJSONString(value);
    }
}
