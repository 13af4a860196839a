/*
 * Sets up and drives the launcher for the app process. initialize stores the application and
 * config, fills LauncherRuntime, and builds the default LaunchConfiguration, the CameraOptions
 * instance and the login helpers. It must run before onAttach or onLaunch, because both
 * dereference those fields. onAttach hooks activity and login events into the trigger for a
 * PanguApplication. onLaunch dispatches create and start, with an optional early start whose flag
 * makes the first started activity skip its own start.
 */
package com.taobao.android.launcher.bootstrap.tao;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Process;
import android.text.TextUtils;

import com.taobao.android.launcher.CameraOptions;
import com.taobao.android.launcher.bootstrap.AppLaunchStep;
import com.taobao.android.launcher.bootstrap.LaunchConfig;
import com.taobao.android.launcher.common.LauncherRuntime;
import com.taobao.android.launcher.config.LaunchConfig2;
import com.taobao.android.launcher.config.LaunchConfiguration;
import com.taobao.android.launcher.config.ab.LaunchConfigFactory;
import com.taobao.android.launcher.config.ab.LaunchSwitch;
import com.taobao.android.launcher.impl.LaunchDispatcher;
import com.taobao.android.launcher.impl.QueuedTaskDeffer;
import com.taobao.android.launcher.impl.TaskWrapper;
import com.taobao.android.lifecycle.PanguApplication;
import com.ut.device.UTDevice;

public class TaoLaunchStep implements AppLaunchStep {

  private Application application;
  private LaunchConfig config;
  private CameraOptions launcher;
  private LoginBroadcastRegister loginRegister;
  private MediaNode loginListener;
  /**
   * Set by runDeferredInit after it has dispatched start, so that the first activity's onStarted
   * skips dispatchStart.
   */
  private boolean deferredInitDone;

  @Override
  public void onAttach(Context base) {
    UTDevice.setCollectDelayTime(60 * 1000);

    // TextUtils.isEmpty covers both null and empty names. Only processes whose name contains
    // ":channel" get the positive value, which lowers priority below the default of 0.
    if (!TextUtils.isEmpty(config.processName) && config.processName.contains(":channel")) {
      Process.setThreadPriority(5);
    }

    // For any other application type, no activity forwarding is installed and the login helpers
    // never get listeners.
    if (application instanceof PanguApplication) {
      registerLifecycleCallbacks((PanguApplication) application);
    }
  }

  @Override public void onLaunch() {
    // Order matters: create is dispatched first, then runDeferredInit may dispatch start with
    // null, then start is dispatched with LauncherRuntime.application.
    launcher.getTrigger().dispatchCreate(LauncherRuntime.application);
    runDeferredInit();
    launcher.getTrigger().dispatchStart(LauncherRuntime.application);
  }

  @Override public void initialize(Application application, LaunchConfig config) {

    this.application = application;
    this.config = config;

    //launcher runtime info, use for launcher
    LauncherRuntime.init(this.application, config.appKey, config.processName, config.startTime);

    TaskWrapper wrapper = new TaskWrapper();
    LaunchDispatcher dispatcher = new LaunchDispatcher();
    QueuedTaskDeffer<String, Void> commonQueue = new QueuedTaskDeffer<>();
    LaunchConfig2<String> launchConfig =
        LaunchConfigFactory.createLaunchConfig(this.application);
    LaunchConfiguration defaultConfiguration =
        new LaunchConfiguration.Builder(wrapper, dispatcher, launchConfig).setName("default")
            .setQueue(commonQueue)
            .build();

    launcher = CameraOptions.create(config.processName, defaultConfiguration);

    // These are static, so a second initialize overwrites them.
    LauncherRuntime.trigger = launcher.getTrigger();
    LauncherRuntime.configuration = defaultConfiguration;

    loginListener = new MediaNode();
    loginRegister = new LoginBroadcastRegister(loginListener);
  }

  private void runDeferredInit() {
    // For launchMode 0, or when the pre-link switch is off, the first started activity dispatches
    // start instead.
    if (LauncherRuntime.launchMode != 0 && LaunchSwitch.isPreLinkEnabled(application)) {
      launcher.getTrigger().dispatchStart(null);
      deferredInitDone = true;
    }
  }

  private void registerLifecycleCallbacks(PanguApplication app) {
    // prepare runs before any activity callback can reach the trigger.
    launcher.prepare();
    // One-shot: onCreated forwards each activity created until the first onStarted, which
    // dispatches start at most once and then unregisters this callback.
    app.registerCrossActivityLifecycleCallback(
        new PanguApplication.CrossActivityLifecycleCallback() {

          @Override
          public void onCreated(Activity activity) {
            launcher.getTrigger().dispatchCreate(activity);
            loginRegister.register(true, app);
            loginListener.onActivityCreated();
          }

          @Override
          public void onStarted(Activity activity) {
            // Skipped if deferred init already dispatched start, or if the activity's intent marks
            // an external launch.
            if (!deferredInitDone && !LauncherRuntime.isExternalLaunch(activity.getIntent())) {
              launcher.getTrigger().dispatchStart(activity);
            }
            loginListener.onActivityStarted(activity);

            app.unregisterCrossActivityLifecycleCallback(this);
          }

          @Override
          public void onStopped(Activity activity) {

          }

          @Override
          public void onDestroyed(Activity activity) {

          }
        });

    // Never unregistered here, so it forwards every activity start and stop.
    app.registerCrossActivityLifecycleCallback(
        new PanguApplication.CrossActivityLifecycleCallback() {
          @Override
          public void onCreated(Activity activity) {

          }

          @Override
          public void onStarted(Activity activity) {
            launcher.getTrigger().dispatchActivityStarted(activity);
          }

          @Override
          public void onStopped(Activity activity) {
            launcher.getTrigger().dispatchActivityStopped(activity);
          }

          @Override
          public void onDestroyed(Activity activity) {

          }
        });

    loginListener.initStatus = new MediaNode.ShakeSensorInfo() {

      @Override
      public void onLoginStatusChanged(boolean isLogin) {
        // Only a change to logged-in is forwarded; false is ignored.
        if (isLogin) {
          launcher.getTrigger().dispatchLogin();
        }
      }
    };

    loginRegister.listener = new LoginBroadcastRegister.Listener() {
      @Override
      public void onLoginEvent(int type) {
        // Type 1 maps to success, 2 to logout and 3 to cancel; any other value is dropped.
        if (type == 1) {
          launcher.getTrigger().dispatchLoginSuccess();
        } else if (type == 2) {
          launcher.getTrigger().dispatchLogout();
        } else if (type == 3) {
          launcher.getTrigger().dispatchLoginCancel();
        }
      }
    };
  }

}
