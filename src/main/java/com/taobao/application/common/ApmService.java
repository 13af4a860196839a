/*
 * Contract that ApmFacade forwards to: listener registration and removal, a config source, the
 * current Activity and a Handler.
 */
package com.taobao.application.common;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;

public interface ApmService {

    void registerActivityCallbacks(Application.ActivityLifecycleCallbacks listener, boolean primary);

    void addAppLaunchListener(IAppLaunchListener listener);

    void addApmEventListener(IApmEventListener listener);

    void removeApmEventListener(IApmEventListener listener);

    ConfigProvider getConfig();

    Activity getCurrentActivity();

    Handler getHandler();
}
