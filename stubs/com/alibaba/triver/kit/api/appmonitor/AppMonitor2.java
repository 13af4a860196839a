// Stand-in for the mini-app kit's monitor (com.alibaba.triver.kit.api.appmonitor.AppMonitor2): a mini-app closed or left from its title bar, written to the kernel's log; an app's launch points (its LaunchMonitorData) written to the log once (commit), until cleared.
package com.alibaba.triver.kit.api.appmonitor;

import com.alibaba.ariver.kernel.common.utils.RVLogger;

import app.media.AppInfo2;
import com.alibaba.ariver.app.api.App;
import java.util.Map;
import java.util.WeakHashMap;

public class AppMonitor2 {

    public static void trackClose(AppInfo2 app) {
        RVLogger.d("AppMonitor", "close " + (app == null ? null : app.getAppId()));
    }

    public static void reportExit(AppInfo2 app) {
        RVLogger.d("AppMonitor", "exit " + (app == null ? null : app.getAppId()));
    }

    private static final Map<App, Boolean> COMMITTED = new WeakHashMap<>();

    /** Whether the app has launch points not yet written. */
    public static synchronized boolean needCommit(App app) {
        return app != null && app.getData(LaunchMonitorData.class) != null && !COMMITTED.containsKey(app);
    }

    /** Writes the app's launch points to the log, once. */
    public static synchronized void commit(App app) {
        if (!needCommit(app)) {
            return;
        }
        RVLogger.d("AppMonitor", "launch " + app.getAppId() + " " + app.getData(LaunchMonitorData.class).getPoints());
        COMMITTED.put(app, Boolean.TRUE);
    }

    /** Forgets that the app's launch points were written. */
    public static synchronized void clear(App app) {
        if (app != null) {
            COMMITTED.remove(app);
        }
    }
}
