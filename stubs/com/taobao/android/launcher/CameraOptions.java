// Stand-in for the launch framework's launcher (com.taobao.android.launcher): turns app events into the config's stages.
package com.taobao.android.launcher;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.taobao.android.job.core.j;
import com.taobao.android.launcher.common.LauncherRuntime;
import com.taobao.android.launcher.config.LaunchConfig2;
import com.taobao.android.launcher.config.LaunchConfiguration;

import java.util.function.BiConsumer;

/**
 * The launcher of one process: its trigger turns the app's events into the config's stages, and
 * the configuration's dispatcher runs each stage's jobs.
 */
public class CameraOptions {

    private final String processName;
    private final LaunchConfiguration configuration;
    private final Trigger trigger = new Trigger();

    private CameraOptions(String processName, LaunchConfiguration configuration) {
        this.processName = processName;
        this.configuration = configuration;
    }

    public static CameraOptions create(String processName, LaunchConfiguration configuration) {
        return new CameraOptions(processName, configuration);
    }

    public Trigger getTrigger() {
        return trigger;
    }

    private boolean isMainProcess() {
        Application app = LauncherRuntime.application;
        return TextUtils.isEmpty(processName) || app == null || processName.equals(app.getPackageName());
    }

    private void run(String stage, BiConsumer<LaunchConfig2<String>, j<String>> declare) {
        configuration.dispatcher.dispatch(configuration, stage, declare);
    }

    /**
     * The attach stages, run while the application attaches: the main process's (with the debug
     * stage in a debuggable app), or the channel process's.
     */
    public void prepare() {
        if (isMainProcess()) {
            Application app = LauncherRuntime.application;
            if (app != null && (app.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                run("MainDebug", LaunchConfig2::e);
            }
            run("Main", LaunchConfig2::a);
            run("MainHead", LaunchConfig2::c);
            run("MainTail", LaunchConfig2::d);
        } else if (processName.contains(":channel")) {
            run("Channel", LaunchConfig2::u);
        }
    }

    public class Trigger {
        private boolean created;
        private boolean firstActivity;
        private boolean started;
        private boolean coldLogin;
        private int startedActivities;
        private boolean background;

        /**
         * The application's create runs the launch and create stages; the first activity's, its
         * own stage, and the link stage when a link started it (the launch mode then
         * says 2, a launch from outside).
         */
        public void dispatchCreate(Context context) {
            if (!isMainProcess()) {
                return;
            }
            if (context instanceof Activity) {
                if (!firstActivity) {
                    firstActivity = true;
                    boolean external = LauncherRuntime.isExternalLaunch(((Activity) context).getIntent());
                    LauncherRuntime.launchMode = external ? 2 : 0;
                    run("MainFirstActivity", LaunchConfig2::g);
                    if (external) {
                        run("MainSchemaWaked", LaunchConfig2::s);
                    }
                }
            } else if (!created) {
                created = true;
                run("MainLaunch", LaunchConfig2::b);
                run("MainCreate", LaunchConfig2::f);
            }
        }

        /**
         * The first start runs the boot-finished stage, then the idle stage when the main thread
         * is first idle, and the 5, 10, 15 and 30 second idle stages after those times.
         */
        public void dispatchStart(Context context) {
            if (started || !isMainProcess()) {
                return;
            }
            started = true;
            run("MainBootFinished", LaunchConfig2::i);
            Looper.myQueue().addIdleHandler(() -> {
                run("MainIdle", LaunchConfig2::p);
                return false;
            });
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(() -> run("MainIdle5s", LaunchConfig2::o), 5000);
            handler.postDelayed(() -> run("MainIdle10s", LaunchConfig2::l), 10000);
            handler.postDelayed(() -> run("MainIdle15s", LaunchConfig2::m), 15000);
            handler.postDelayed(() -> run("MainIdle30s", LaunchConfig2::n), 30000);
        }

        /** Back to the foreground: the first activity started after the app went to the background. */
        public void dispatchActivityStarted(Activity activity) {
            if (startedActivities++ == 0 && background) {
                background = false;
                run("MainForeground", LaunchConfig2::k);
            }
        }

        /** To the background: the last started activity stopped. */
        public void dispatchActivityStopped(Activity activity) {
            if (startedActivities > 0 && --startedActivities == 0) {
                background = true;
                run("MainBackground", LaunchConfig2::h);
            }
        }

        /** Logged in at launch: runs once. */
        public void dispatchLogin() {
            if (!coldLogin) {
                coldLogin = true;
                run("MainColdLogin", LaunchConfig2::j);
            }
        }

        public void dispatchLoginSuccess() {
            LauncherRuntime.sLoginState.isLogin = true;
            run("MainLogin", LaunchConfig2::q);
        }

        public void dispatchLogout() {
            LauncherRuntime.sLoginState.isLogin = false;
            run("MainLogout", LaunchConfig2::r);
        }

        /** A cancelled login leaves the login state as it was and runs no stage. */
        public void dispatchLoginCancel() {
        }
    }
}
