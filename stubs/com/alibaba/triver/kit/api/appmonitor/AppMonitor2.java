// Stand-in for the mini-app kit's monitor (com.alibaba.triver.kit.api.appmonitor.AppMonitor2): a mini-app closed or left from its title bar, written to the kernel's log.
package com.alibaba.triver.kit.api.appmonitor;

import com.alibaba.ariver.kernel.common.utils.RVLogger;

import app.media.AppInfo2;

public class AppMonitor2 {

    public static void trackClose(AppInfo2 app) {
        RVLogger.d("AppMonitor", "close " + (app == null ? null : app.getAppId()));
    }

    public static void reportExit(AppInfo2 app) {
        RVLogger.d("AppMonitor", "exit " + (app == null ? null : app.getAppId()));
    }
}
