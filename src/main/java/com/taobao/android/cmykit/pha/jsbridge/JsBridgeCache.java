package com.taobao.android.cmykit.pha.jsbridge;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.cmykit.pha.PhaTracker;

import java.util.HashMap;

/**
 * The PHA page's "PhaNativeHandler" plugin: its "getH5Log" hands in the page's own timing, which
 * is tracked together with the native performance data the fragment left in sharedJson.
 */
public class JsBridgeCache extends WVApiPlugin {
    /**
     * Static and unsynchronized; one instance is shared by the whole process.
     */
    public static JSONObject sharedJson;

    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {
        if (!"getH5Log".equals(action)) {
            return false;
        }
        HashMap<String, String> properties = new HashMap<>();
        properties.put("h5Timing", params);
        if (sharedJson != null) {
            for (String key : sharedJson.keySet()) {
                properties.put(key, sharedJson.getString(key));
            }
        }
        PhaTracker.trackEvent(PhaTracker.PHA_PAGE, action, properties);
        callback.success();
        return true;
    }
}
