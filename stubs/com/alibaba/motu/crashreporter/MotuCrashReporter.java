// Stand-in for the crash reporter (com.alibaba.motu.crashreporter.MotuCrashReporter): keeps the listeners that add fields to a caught crash and the fields of a native crash's header; no crash is reported anywhere here.
package com.alibaba.motu.crashreporter;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class MotuCrashReporter {
    private static final MotuCrashReporter INSTANCE = new MotuCrashReporter();
    private final List<IUTCrashCaughtListener> listeners = new CopyOnWriteArrayList<>();
    private final Map<String, String> nativeHeaderInfo = new ConcurrentHashMap<>();

    public static MotuCrashReporter getInstance() {
        return INSTANCE;
    }

    public void setCrashCaughtListener(IUTCrashCaughtListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    /** A field written into the header of a native crash's report; a later value for the key replaces the earlier. */
    public void addNativeHeaderInfo(String key, String value) {
        if (key != null && value != null) {
            nativeHeaderInfo.put(key, value);
        }
    }
}
