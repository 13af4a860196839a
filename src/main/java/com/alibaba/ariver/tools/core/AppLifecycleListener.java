package com.alibaba.ariver.tools.core;

import com.alibaba.ariver.app.api.App;

/**
 * Told when a mini-app starts and when it stops.
 */
public interface AppLifecycleListener {
    void onAppStart(App app);

    void onAppStop(App app);
}
