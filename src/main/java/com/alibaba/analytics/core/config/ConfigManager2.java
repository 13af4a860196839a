/*
 * Keeps a table of parsed settings keyed by config name, rebuilt on each update call. update reads
 * every non-null value as JSON and turns it into a ConfigItem: the "stm" string becomes the type,
 * and the entries of the "arg1" object become string arguments. Values that fail to parse are
 * dropped. getConfigNames reports the single name "ut_stream".
 */
package com.alibaba.analytics.core.config;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class ConfigManager2 extends ConfigBase {

    public static class ConfigItem {
        private String type = null;
        private Map<String, String> args = new HashMap<String, String>();

        private ConfigItem() {

        }

        // Returns null when the value is not valid JSON
        public static ConfigItem parse(String configValue) {
            ConfigItem item = null;
            try {
                item = new ConfigItem();
                JSONObject itemObj = new JSONObject(configValue);

                if (itemObj.has("stm")) {
                    item.type = itemObj.optString("stm");
                }

                if (itemObj.has("arg1")) {
                    Map<String, String> map = new HashMap<String, String>();
                    // optJSONObject gives null when "arg1" is not an object, so args ends up as an
                    // empty map in that case.
                    JSONObject arg1Obj = itemObj.optJSONObject("arg1");

                    if (arg1Obj != null) {
                        Iterator<String> keys = arg1Obj.keys();
                        while (keys.hasNext()) {
                            String key = keys.next();
                            // optString turns non-string values into text, so a number 5 is stored
                            // as "5".
                            map.put(key, arg1Obj.optString(key));
                        }
                    }

                    item.args = map;
                }
            } catch (Exception e) {
                e.printStackTrace();
                item = null;
            }

            return item;
        }
    }


    private static ConfigManager2 instance = null;

    /**
     * The instance is created lazily on the first call and reused afterwards.
     */
    public static ConfigManager2 getInstance() {
        if (instance == null) {
            instance = new ConfigManager2();
        }

        return instance;
    }

    private Map<String, ConfigItem> configItems = null;

    private ConfigManager2() {
        configItems = new HashMap<String, ConfigItem>();
    }

    @Override
    public synchronized void update(String requesetId, Map<String, String> configs) {
        // Clearing first means a key missing from the new batch loses its old item instead of
        // keeping a stale one.
        configItems.clear();

        for (String key : configs.keySet()) {
            String value = configs.get(key);
            if (value == null) {
                continue;
            }

            ConfigItem item = ConfigItem.parse(value);
            if (item == null) {
                continue;
            }

            configItems.put(key, item);
        }
    }

    @Override
    public String[] getConfigNames() {
        return new String[]{"ut_stream"};
    }
}
