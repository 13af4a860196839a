/*
 * Registers an OrangeConfig listener for one namespace and, on each update, copies its timeout and
 * async-switch values into SharedPreferences through Global. Both values arrive as strings and are
 * parsed as integers. A null or non-numeric value throws NumberFormatException, which is
 * swallowed.
 */
package com.taobao.android.task;

import android.app.Application;

import com.taobao.orange.OrangeConfig;
import com.taobao.orange.d;

import java.util.HashMap;
import java.util.Map;

public class InitSkiOrange {

    private final String CONFIG_SKI_TIMEOUT_THRESHOLD = "ski_timeout_threshold";
    private final String KEY_SKI_TIMEOUT_THRESHOLD = "timeout";
    private final String KEY_SKI_ASYNC_TASK_SWITCH = "async_task_switch";

    public InitSkiOrange() {
    }

    public void init(final Application context, final HashMap<String, Object> executeParam) {
        OrangeConfig orangeConfig = OrangeConfig.getInstance();
        orangeConfig.registerListener(new String[]{
                CONFIG_SKI_TIMEOUT_THRESHOLD
        }, new d() {
            @Override
            public void onConfigUpdate(String namespace, Map<String, String> jsonObject) {
                // The listener may receive other namespaces, and only the registered one is
                // handled.
                if (CONFIG_SKI_TIMEOUT_THRESHOLD.equals(namespace)) {
                    try {
                        String timeoutThreshold = OrangeConfig.getInstance().getConfig(namespace, KEY_SKI_TIMEOUT_THRESHOLD, null);
                        Global.saveTimeoutThresholdIntoSP(Integer.valueOf(timeoutThreshold));
                        // Reached only when the timeout parsed, so a bad timeout also skips saving
                        // the switch, while a bad switch leaves the already-saved timeout in
                        // place.
                        String asyncTaskHookSwitch = OrangeConfig.getInstance().getConfig(namespace, KEY_SKI_ASYNC_TASK_SWITCH, null);
                        Global.saveAsyncTaskHookSwitch(Integer.valueOf(asyncTaskHookSwitch));
                    } catch (NumberFormatException e) {
                    }
                }
            }
        }, false);

    }
}
