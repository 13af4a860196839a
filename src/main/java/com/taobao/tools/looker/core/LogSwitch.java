package com.taobao.tools.looker.core;

import android.app.Application;
import android.content.pm.ApplicationInfo;

/**
 * The looker's global switch: its output is on in debuggable builds only, set once at init.
 */
public class LogSwitch {
    private static final LogSwitch instance = new LogSwitch();

    public static volatile boolean isInited = false;
    public static volatile boolean enabled = false;

    public static LogSwitch getInstance() {
        return instance;
    }

    public synchronized void init(Application application) {
        enabled = (application.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        isInited = true;
    }
}
