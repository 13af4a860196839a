/*
 * Turns a config such as "a^500&b^0" into {a=500, b=0}. Entries without "^" are skipped, and parts
 * after a second "^" are ignored. A non-numeric value makes Integer.valueOf throw, so the whole
 * result becomes null.
 */
package com.alibaba.motu.crashreportadapter;

import java.util.HashMap;
import java.util.Map;

public class ConfigStringParser {

    public Map<String, Integer> parse(String config) {
        Map<String, Integer> map = null;
        try {
            if (config != null) {
                String[] configArr = config.split("\\&");
                if (configArr.length > 0) {
                    // Assigned only after every entry parses; the catch below then leaves map
                    // null.
                    map = parseEntries(configArr);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    private Map<String, Integer> parseEntries(String[] configArr) {
        Map<String, Integer> map = new HashMap<>();
        for (int i = 0; i < configArr.length; i++) {
            String kvPair = configArr[i];
            String[] tmp = kvPair.split("\\^");
            if (tmp.length > 1) {
                String key = tmp[0];
                String value = tmp[1];
                if (key != null && value != null) {
                    map.put(key, Integer.valueOf(value));
                }
            }
        }
        return map;
    }
}
