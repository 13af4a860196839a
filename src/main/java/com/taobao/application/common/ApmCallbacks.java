/*
 * Groups subscriber interfaces that narrow Android activity lifecycle callbacks, app-launch
 * listeners and APM event listeners.
 */
package com.taobao.application.common;

import android.app.Application;

public interface ApmCallbacks {

    interface ActivityLifecycleSubscriber extends Application.ActivityLifecycleCallbacks {}

    interface AppLaunchSubscriber extends IAppLaunchListener {}

    interface ApmEventSubscriber extends IApmEventListener {}
}
