// Stand-in for com.taobao.stable.probe.sdk.monitor.enums.MonitorLevelType, a class that the first commit uses and holds in no file of its package, written from its callers: how much an element matters to the probe; the core elements are the ones reported when a page ends unfinished.
package com.taobao.stable.probe.sdk.monitor.enums;

public enum MonitorLevelType {
    MONITOR_LEVEL_CORE, MONITOR_LEVEL_NORMAL
}
