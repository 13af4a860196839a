/*
 * Keeps a static map from component name to ComponentInfo2 and, in debug builds only, rewrites the
 * url and version of matching components in a JSON result. replaceComponentMap must fill the map
 * first; while it is empty, fillComponentUrls leaves results untouched.
 */
package com.taobao.homeai.utils;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import com.taobao.homeai.AppConfig;

public class ComponentCache {
    /**
     * When set, every method here hands its call and arguments to this object and skips its own
     * body.
     */
    public static transient volatile IpChange $ipChange;
    private static boolean enabled = true;

    private static HashMap<String, ComponentInfo2> componentMap = new HashMap<String, ComponentInfo2>();

    public static void replaceComponentMap(HashMap newComponentMap) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/util/HashMap;)V", new Object[]{newComponentMap});
            return;
        }
        // Clearing before putAll makes this a full replacement, so names missing from the new map
        // stop matching.
        componentMap.clear();
        componentMap.putAll(newComponentMap);
    }

    public static void fillComponentUrls(JSONObject result) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lorg/json/JSONObject;)V", new Object[]{result});
            return;
        }
        if (!AppConfig.isDebug) {
            return;
        }
        if (!enabled) {
            return;
        }
        if (result == null) {
            return;
        }

        if (componentMap.size() == 0) {
            return;
        }
        // Expects {data:[{componentInfo:[{name:...}]}]}. A missing key or wrong type throws
        // JSONException, which is printed and ends the walk; components already rewritten keep
        // their changes.
        try {
            JSONArray dataArray = result.getJSONArray("data");
            for (int i = 0; i < dataArray.length(); ++i) {
                JSONObject tabObject = dataArray.getJSONObject(i);
                JSONArray componentArray = tabObject.getJSONArray("componentInfo");
                if (componentArray != null) {
                    for (int j = 0; j < componentArray.length(); ++j) {
                        JSONObject component = componentArray.getJSONObject(j);
                        String componentName = component.getString("name");
                        // Example: a map entry for "banner" with url U and version 2 turns
                        // {name:"banner", url:X} into {name:"banner", url:U, version:2};
                        // components with other names are left as they are.
                        if (componentMap.containsKey(componentName)) {
                            component.put("url", componentMap.get(componentName).url);
                            component.put("version", componentMap.get(componentName).version);
                        }
                    }

                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static class ComponentInfo2 {
        public static transient volatile IpChange $ipChange;
        public String name;
        public String url;
        public String version;
    }

}
