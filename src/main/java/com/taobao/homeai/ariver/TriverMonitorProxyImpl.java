package com.taobao.homeai.ariver;

import com.alibaba.ariver.app.api.App;
import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.triver.kit.api.proxy.ITriverMonitorProxy;

/**
 * The mini-app start's stages (view created, view shown...), each committed to the app monitor under
 * the kit's module "Triver" with the app and the time in ms the stage was reached.
 */
public class TriverMonitorProxyImpl implements ITriverMonitorProxy {

    @Override
    public void addStagePerformance(App app, String stage) {
        addStagePerformance(app, stage, System.currentTimeMillis());
    }

    @Override
    public void addStagePerformance(App app, String stage, long time) {
        AppMonitor.Stat.commit("Triver", "StagePerformance", new String[]{"appId", "stage"},
                new String[]{app == null ? null : app.getAppId(), stage},
                new String[]{"time"}, new String[]{String.valueOf(time)});
    }
}
