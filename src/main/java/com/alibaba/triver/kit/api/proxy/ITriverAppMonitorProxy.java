package com.alibaba.triver.kit.api.proxy;

import com.alibaba.ariver.kernel.common.Proxiable;
import com.alibaba.ariver.resource.api.models.PluginModel;
import com.alibaba.triver.kit.api.appmonitor.PerformanceModel;

/**
 * The mini-app kit's monitor: launch and preload measures, alarms and stats, as the host sets it
 * in RVProxy (written from its callers).
 */
public interface ITriverAppMonitorProxy extends Proxiable {
    void commitTriverLaunch(PerformanceModel model);

    void commitTRiverPreloadPerf(PerformanceModel model, String tag, boolean success, long costTime, int code);

    void trackAlarm(boolean success, String module, String point, String errorCode, String errorMsg, String args);

    void trackStat(String module, PerformanceModel model);

    void commitTriverPluginResourceCache(PluginModel model, String packName, String packVersion, boolean isPreload, boolean isZCacheRequired, boolean success);
}
