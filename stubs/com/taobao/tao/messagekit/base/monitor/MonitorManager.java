// Stand-in for the message kit's monitor (com.taobao.tao.messagekit.base.monitor.MonitorManager): keeps the records it is given while started; no report is sent (the kit's channel is not rebuilt).
package com.taobao.tao.messagekit.base.monitor;

import java.util.ArrayList;
import java.util.List;

public class MonitorManager {
    private static final List<IMonitorInfo> RECORDS = new ArrayList<>();
    private final List<Object> guardians = new ArrayList<>();
    private boolean started;

    public static void record(IMonitorInfo info) {
        record(info, System.currentTimeMillis(), false);
    }

    public static void record(IMonitorInfo info, long time, boolean skipFilter) {
        synchronized (RECORDS) {
            RECORDS.add(info);
        }
    }

    public static List<IMonitorInfo> records() {
        synchronized (RECORDS) {
            return new ArrayList<>(RECORDS);
        }
    }

    public void registerGuardian(Object guardian) {
        guardians.add(guardian);
    }

    public void start() {
        started = true;
    }

    public boolean isStarted() {
        return started;
    }
}
