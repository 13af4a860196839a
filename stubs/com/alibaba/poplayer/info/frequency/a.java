// Stand-in for the pop-up layer library's frequency stores under a short name (com.alibaba.poplayer.info.frequency.a): one a domain (c(), d()), each keeping a configuration's records.
package com.alibaba.poplayer.info.frequency;

import com.alibaba.poplayer.trigger.BaseConfigItem;

import java.util.Map;
import java.util.WeakHashMap;

public class a {
    private static final a pages = new a();
    private static final a views = new a();
    private final Map<BaseConfigItem, FrequencyManager.FrequencyInfo> infos = new WeakHashMap<>();

    public static a c() {
        return pages;
    }

    public static a d() {
        return views;
    }

    /** The records of the configuration, or null when it never showed. */
    public synchronized FrequencyManager.FrequencyInfo c(BaseConfigItem config) {
        return infos.get(config);
    }
}
