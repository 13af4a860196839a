// Stand-in for com.alibaba.triver.kit.api.appmonitor.LaunchMonitorData, a class that the first commit uses and holds in no file of its package, written from its callers: the named time points (in ms) of a mini-app's launch, each kept at the time it was added.
package com.alibaba.triver.kit.api.appmonitor;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class LaunchMonitorData {
    private final Map<String, Long> points = new LinkedHashMap<>();

    public synchronized void addPoint(String name) {
        points.put(name, System.currentTimeMillis());
    }

    public synchronized Map<String, Long> getPoints() {
        return Collections.unmodifiableMap(new LinkedHashMap<>(points));
    }
}
