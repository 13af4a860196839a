/*
 * Rewrites component entries inside a JSON response so that each named component takes its url and
 * version from an in-memory table. updateComponentInfos replaces that table as a whole.
 * injectComponentUrls then walks json.data[*].componentInfo[*] and matches each entry's name
 * against the table, so it changes nothing until the table has been filled. When $ipChange is set,
 * both methods forward their arguments to it and skip their own body.
 */
package com.taobao.homeai.utils;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import app.media.FeatureSwitch2;

public class ComponentUrlInjector {
    public static transient volatile IpChange $ipChange;
    /**
     * Never changed in this class. Together with FeatureSwitch2.isEnabled() and a non-null
     * argument, it gates injection.
     */
    private static boolean enabled = true;
    public static class ComponentInfo2 {
        public static transient volatile IpChange $ipChange;
        public String name;
        public String url;
        public String version;
        public ComponentInfo2() {}
    }
    /**
     * Keyed by component name. It is replaced by updateComponentInfos and read by
     * injectComponentUrls.
     */
    private static HashMap<String, ComponentInfo2> componentInfos = new HashMap<>();

    public static void updateComponentInfos(HashMap map) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Ljava/util/HashMap;)V", new Object[]{map});
            return;
        }
        // Clearing first makes the table an exact copy of the argument rather than a merge.
        // HashMap.putAll throws on a null map.
        componentInfos.clear();
        componentInfos.putAll(map);
    }
    public static void injectComponentUrls(JSONObject json) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Lorg/json/JSONObject;)V", new Object[]{json});
        } else if (FeatureSwitch2.isEnabled() && enabled && json != null) {
            // An empty table cannot match any name, so the walk is skipped.
            if (componentInfos.size() != 0) {
                try {
                    JSONArray dataArray = json.getJSONArray("data");
                    for (int i = 0; i < dataArray.length(); i++) {
                        // A missing "data", "componentInfo" or "name" key throws JSONException,
                        // which the catch below handles. That ends the whole walk and leaves
                        // entries already rewritten in place.
                        JSONArray componentArray = dataArray.getJSONObject(i).getJSONArray("componentInfo");
                        if (componentArray != null) {
                            for (int i2 = 0; i2 < componentArray.length(); i2++) {
                                String name = componentArray.getJSONObject(i2).getString("name");
                                if (componentInfos.containsKey(name)) {
                                    // Example: with table entry "cart" -> url "u1", version "2",
                                    // the entry {"name":"cart"} becomes
                                    // {"name":"cart","url":"u1","version":"2"}. org.json's put
                                    // with a null value removes that key instead.
                                    componentArray.getJSONObject(i2).put("url", componentInfos.get(name).url);
                                    componentArray.getJSONObject(i2).put("version", componentInfos.get(name).version);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
