/*
 * Holds one business's configuration items keyed by type; getItem looks an item up by its type and
 * returns null when that type is absent, and toString renders every entry for logging.
 */
package com.alibaba.poplayer.layermanager.config;

import java.util.HashMap;
import java.util.Map;

public final class BizConfig {

    public Map<String, ConfigItem> items = new HashMap<>();

    public ConfigItem getItem(String type) {
        return items.get(type);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("{");
        // Each entry is wrapped in its own braces, e.g. {{a:X}{b:Y}}; the entry order follows the
        // HashMap and is not fixed.
        for (String type : items.keySet()) {
            builder.append("{");
            builder.append(type);
            builder.append(":");
            builder.append(items.get(type).toString());
            builder.append("}");
        }
        builder.append("}");
        return builder.toString();
    }
}
