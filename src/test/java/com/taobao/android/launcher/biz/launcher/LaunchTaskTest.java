package com.taobao.android.launcher.biz.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.taobao.android.launcher.common.LauncherRuntime;
import com.taobao.android.launcher.config.ab.LaunchConfigFactory;
import com.taobao.android.launcher.impl.LauncherTaskRegistry;
import com.taobao.android.launcher.impl.TaskWrapper;
import com.taobao.android.speed.TBSpeed;
import com.taobao.homeai.foundation.utils.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import app.core.ConfigManager4;
import app.core.StartupJobConfig;
import app.media.LaunchJobConfig;
import app.media.SwitchConfig2;

@RunWith(RobolectricTestRunner.class)
public class LaunchTaskTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Runs the registry's job the way a stage does: wrapped, then executed. */
    private void run(String job) {
        new TaskWrapper().process(new LauncherTaskRegistry().getTask(job)).execute();
    }

    private SharedPreferences prefs(String name) {
        return app.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    @Test
    public void aTaskRunsOnlyWhenItsInterceptLetsItThrough() {
        PrewvWebState.initialized = false;
        LauncherRuntime.launchMode = 0;
        run("InitUCParamB");
        assertFalse(PrewvWebState.initialized);

        LauncherRuntime.launchMode = 2;
        run("InitUCParamB");
        assertFalse(PrewvWebState.initialized);

        prefs(SwitchConfig2.PREFS).edit().putBoolean("prewvWeb", true).commit();
        run("InitUCParamB");
        assertTrue(PrewvWebState.initialized);
        LauncherRuntime.launchMode = 0;
    }

    @Test
    public void tasksDoTheirWorkWithTheLaunchParameters() {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-7");
        run("InitDeviceID");
        assertEquals("device-7", prefs("dynamic_data_store").getString("sutdid", null));
        assertEquals("device-7", prefs("dynamic_data_store").getString("sdeviceid", null));

        prefs("taobao_speed").edit().putBoolean("preLink", true).commit();
        run("InitClearSpeedFlag");
        assertTrue(prefs("taobao_speed").getAll().isEmpty());

        prefs("launcher_config").edit().putBoolean("checkSessionInvalid", true).commit();
        run("InitLoginParam");
        assertTrue(LauncherRuntime.sLoginState.checkSessionInvalid);
    }

    @Test
    public void aLoginFoundAtLaunchIsReportedOnce() {
        LauncherRuntime.sLoginState.isLogin = false;
        LauncherRuntime.sLoginState.checked = false;
        run("InitColdLogin");
        assertFalse(LauncherRuntime.configuration.dispatcher.executed().contains("BroadcastWangXin"));

        LauncherRuntime.sLoginState.isLogin = true;
        run("InitColdLogin");
        assertTrue(LauncherRuntime.sLoginState.checked);
        assertTrue(LauncherRuntime.configuration.dispatcher.executed().contains("BroadcastWangXin"));
    }

    @Test
    public void theSpeedSwitchPicksTheStagedJobConfig() {
        assertTrue(LaunchConfigFactory.createLaunchConfig(app) instanceof StartupJobConfig);
        prefs(TBSpeed.PREFS).edit().putBoolean("ngLaunch", true).commit();
        assertTrue(LaunchConfigFactory.createLaunchConfig(app) instanceof LaunchJobConfig);
    }

    @Test
    public void aPeriodicJobIsEnqueuedOnceUnderItsName() throws Exception {
        // WorkManager is started by the launch itself (InitWorkManager).
        run("InitAlivfsMonitorJob");
        run("InitAlivfsMonitorJob");
        List<WorkInfo> work = WorkManager.getInstance().getWorkInfosForUniqueWork("InitAlivfsMonitorJob").get();
        assertEquals(1, work.size());
        assertEquals(WorkInfo.State.ENQUEUED, work.get(0).getState());
    }

    @Test
    public void theConfigUpdateAppliesTheStoredConfig() {
        PreferenceUtils.putString("lue_config_db", "config", "{\"version\":\"3\",\"values\":{\"title\":\"Home\"}}");
        run("InitUpdate");
        assertEquals("Home", ConfigManager4.getInstance().getDefaultStringMap().get("title"));
    }

    @Test
    public void aConfigWithoutGroupsIsReadFlatAfterOneWithGroups() {
        PreferenceUtils.putString("lue_config_db", "config", "{\"version\":\"g1\",\"configs\":{\"groups\":[\"dark\"],\"common\":{\"dark\":{\"button\":{\"color\":\"black\"}}}}}");
        run("InitUpdate");
        assertEquals("black", ConfigManager4.getInstance().getItems("common", "").get("button").get("color"));

        PreferenceUtils.putString("lue_config_db", "config", "{\"version\":\"g2\",\"configs\":{\"common\":{\"button\":{\"color\":\"blue\"}}}}");
        run("InitUpdate");
        assertEquals("blue", ConfigManager4.getInstance().getItems("common", "").get("button").get("color"));
    }
}
