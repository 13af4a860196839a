package com.taobao.android.detail.sdk.utils;

import com.taobao.tao.log.TLog;

import java.util.LinkedHashMap;
import java.util.Map;

/** Collects the detail request's network stats by name and sends them to the log on flush. */
public class DetailStatsReporter {
    private static final Map<String, String> STATS = new LinkedHashMap<>();

    public static synchronized void record(String name, String value) {
        STATS.put(name, value);
    }

    public static synchronized void flush() {
        for (Map.Entry<String, String> stat : STATS.entrySet()) {
            TLog.logi("DetailStats", stat.getKey(), stat.getValue());
        }
        STATS.clear();
    }
}
