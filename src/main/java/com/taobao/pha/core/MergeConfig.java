package com.taobao.pha.core;

import android.os.Build;

import com.alibaba.fastjson.JSONObject;
import com.taobao.pha.core.controller.PageController;

import java.util.Map;

/**
 * The environment a PHA page is told of (window.__pha_environment__): the settings the host
 * started PHA with (its app name and group), the system and its version.
 */
public class MergeConfig {

    public static JSONObject buildEnvironment(PageController controller) {
        JSONObject environment = new JSONObject();
        PhaEnvironment phaEnvironment = PhaSdk.getAdapter();
        Map<String, String> settings = phaEnvironment == null ? null : phaEnvironment.getSettings();
        if (settings != null) {
            environment.putAll(settings);
        }
        environment.put("os", "android");
        environment.put("osVersion", Build.VERSION.RELEASE);
        return environment;
    }
}
