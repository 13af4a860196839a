package com.taobao.android;

/**
 * The adapter layer's monitor service (MonitorLocator loads its implementation, AliMonitorImp, by name).
 */
public interface AliMonitorInterface {
}
