package com.taobao.android.launcher.biz.launcher;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.taobao.android.job.core.j;
import com.taobao.android.launcher.common.LauncherRuntime;
import com.taobao.android.launcher.config.ab.LaunchConfigFactory;
import com.taobao.android.launcher.impl.LauncherTaskRegistry;
import com.taobao.android.launcher.impl.TaskWrapper;
import com.taobao.android.speed.TBSpeed;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

import java.util.Arrays;

import app.core.StartupJobConfig;

/**
 * The registry's jobs that this process's start does not run: the safe-mode process's stage, the
 * other launch config's job, and jobs that no stage names.
 */
@RunWith(RobolectricTestRunner.class)
public class OffStartLaunchTaskTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private void run(String job) {
        new TaskWrapper().process(new LauncherTaskRegistry().getTask(job)).execute();
    }

    private boolean started(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(l -> l.msg.contains(app.getPackageName()));
    }

    private static ActivityManager.RunningAppProcessInfo process(String name, int pid) {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        info.processName = name;
        info.pid = pid;
        return info;
    }

    @Test
    public void theSafeModeStageClearsTheSpeedFlagsAndEndsTheOtherProcesses() {
        assertTrue(new LauncherTaskRegistry().getTask("InitClearSpeedFlag") instanceof SpeedCacheClearTask);
        assertTrue(new LauncherTaskRegistry().getTask("InitNonSafeModeProcesses") instanceof KillOtherProcessesLaunchTask);
        app.getSharedPreferences("taobao_speed", Context.MODE_PRIVATE).edit().putBoolean("preLink", true).commit();
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Arrays.asList(
            process(app.getPackageName(), 4101), process(app.getPackageName() + ":safemode", 4102)));
        try {
            LauncherRuntime.configuration.dispatcher.dispatch(LauncherRuntime.configuration, "SafeMode",
                (config, graph) -> config.t(graph));
            assertTrue(app.getSharedPreferences("taobao_speed", Context.MODE_PRIVATE).getAll().isEmpty());
            assertTrue(ShadowProcess.wasKilled(4101));
            assertFalse(ShadowProcess.wasKilled(4102));
        } finally {
            ShadowProcess.clearKilledProcesses();
        }
    }

    @Test
    public void theLiquidJobIsTheOtherConfigsOnly() {
        assertTrue(new LauncherTaskRegistry().getTask("InitLiquidUE") instanceof LiquidInitTask);
        j<String> head = new j<>();
        new StartupJobConfig().c(head);
        assertFalse(head.nodes().contains("InitLiquidUE"));
        app.getSharedPreferences(TBSpeed.PREFS, Context.MODE_PRIVATE).edit().putBoolean("ngLaunch", true).commit();
        head = new j<>();
        LaunchConfigFactory.createLaunchConfig(app).c(head);
        assertTrue(head.nodes().contains("InitLiquidUE"));
    }

    @Test
    public void jobsNoStageNamesStillStartTheirModules() {
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class,
            new Intent(Intent.ACTION_VIEW, Uri.parse("homeai://detail"))).setup();
        try {
            for (String job : new String[] {"InitAlivfsMonitor", "InitDataboard", "InitAPMMonitor",
                    "InitMLTKSecondary", "InitUCParamB"}) {
                assertFalse(job, LauncherRuntime.configuration.dispatcher.executed().contains(job));
            }
        } finally {
            screen.pause().stop().destroy();
            LauncherRuntime.launchMode = 0;
        }
        assertTrue(new LauncherTaskRegistry().getTask("InitAlivfsMonitor") instanceof AvfsMonitorTask);
        run("InitAlivfsMonitor");
        assertTrue(started("InitAVFSMonitorService"));

        assertTrue(new LauncherTaskRegistry().getTask("InitDataboard") instanceof DataboardTask);
        run("InitDataboard");
        assertTrue(started("InitDataboard"));

        assertTrue(new LauncherTaskRegistry().getTask("InitAPMMonitor") instanceof LaunchDataMonitorTask);
        run("InitAPMMonitor");
        assertTrue(started("LaunchDataMonitor"));

        assertTrue(new LauncherTaskRegistry().getTask("InitMLTKSecondary") instanceof MltkLaunchTask);
        run("InitMLTKSecondary");
        assertTrue(started("MLTKLauncher2"));

        // PrewvWebTask (InitUCParamB) marks the web view warmed up (LaunchTaskTest runs it).
        assertTrue(new LauncherTaskRegistry().getTask("InitUCParamB") instanceof PrewvWebTask);
    }
}
