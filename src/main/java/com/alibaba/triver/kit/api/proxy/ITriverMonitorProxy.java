package com.alibaba.triver.kit.api.proxy;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.kernel.common.Proxiable;

/**
 * The kit's performance monitor: a named stage of a mini-app's start (view created, view shown...),
 * reached now or at a given time in ms.
 */
public interface ITriverMonitorProxy extends Proxiable {
    void addStagePerformance(App app, String stage);

    void addStagePerformance(App app, String stage, long time);
}
