package com.alibaba.triver.kit.alibaba.proxy;

import com.alibaba.ariver.resource.api.models.PluginModel;
import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.triver.kit.api.appmonitor.PerformanceModel;
import com.alibaba.triver.kit.api.proxy.ITriverAppMonitorProxy;

/**
 * The kit's monitor (written from its callers): launch, preload and plug-in cache measures, alarms
 * and stats committed to the app monitor under the module "Triver".
 */
public class TriverAppMonitorProxyImpl implements ITriverAppMonitorProxy {

    @Override
    public void commitTriverLaunch(PerformanceModel model) {
        trackStat("Triver", model);
    }

    @Override
    public void commitTRiverPreloadPerf(PerformanceModel model, String tag, boolean success, long costTime, int code) {
        AppMonitor.Stat.commit("Triver", "Preload", new String[]{"appId", "tag", "success", "code"},
                new String[]{model == null ? null : model.appId, tag, String.valueOf(success), String.valueOf(code)},
                new String[]{"costTime"}, new String[]{String.valueOf(costTime)});
    }

    @Override
    public void trackAlarm(boolean success, String module, String point, String errorCode, String errorMsg, String args) {
        if (success) {
            AppMonitor.Alarm.commitSuccess(module, point, args);
        } else {
            AppMonitor.Alarm.commitFail(module, point, args, errorCode, errorMsg);
        }
    }

    @Override
    public void trackStat(String module, PerformanceModel model) {
        AppMonitor.Stat.commit(module, model.type, new String[]{"appId", "pluginId", "errorCode", "errorMsg"},
                new String[]{model.appId, model.pluginId, model.errorCode, model.errorMsg},
                new String[]{"value"}, new String[]{String.valueOf(model.value)});
    }

    @Override
    public void commitTriverPluginResourceCache(PluginModel model, String packName, String packVersion, boolean isPreload, boolean isZCacheRequired, boolean success) {
        AppMonitor.Stat.commit("Triver", "PluginResourceCache", new String[]{"pluginId", "packName", "packVersion", "isPreload", "isZCacheRequired", "success"},
                new String[]{model == null ? null : model.getAppId(), packName, packVersion, String.valueOf(isPreload), String.valueOf(isZCacheRequired), String.valueOf(success)},
                new String[0], new String[0]);
    }
}
