/*
 * Declares a launch step that must be set up with an application and a config.
 */
package com.taobao.android.launcher.bootstrap;

import android.app.Application;

public interface AppLaunchStep extends LaunchStep {
  void initialize(Application application, LaunchConfig config);
}
