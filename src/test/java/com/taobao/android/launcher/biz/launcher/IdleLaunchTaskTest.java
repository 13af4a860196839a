package com.taobao.android.launcher.biz.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.taobao.windvane.jsbridge.WVPluginManager;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.alibaba.wireless.aliprivacyext.plugins.ApWindVanePlugin;
import com.taobao.android.launcher.common.LauncherRuntime;
import com.taobao.android.launcher.impl.LauncherTaskRegistry;
import com.taobao.android.publisher.InitUgcPublisher4HomeAi;
import com.taobao.downloader.DownloaderConfig;
import com.taobao.homeai.foundation.utils.PreferenceUtils;
import com.taobao.taopai.business.weex.TaopaiWeexModule;
import com.taobao.weex.WXSDKEngine;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.List;

import app.core.ConfigManager4;
import app.media.RuntimeInitializer;

/** The jobs of the idle stage, run when the main thread is first idle after the first screen. */
@RunWith(RobolectricTestRunner.class)
public class IdleLaunchTaskTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<Activity> screen;

    @After
    public void close() {
        screen.pause().stop().destroy();
        LauncherRuntime.sLoginState.isLogin = false;
        LauncherRuntime.sLoginState.checked = false;
        LauncherRuntime.sLoginState.checkSessionInvalid = false;
    }

    private List<String> ran() {
        return LauncherRuntime.configuration.dispatcher.executed();
    }

    private void ranAs(String job, Class<?> type) {
        assertTrue(job, type.isInstance(new LauncherTaskRegistry().getTask(job)));
        assertTrue(job, ran().contains(job));
    }

    private boolean logged(String tag, String text) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(l -> l.msg.contains(text));
    }

    private WorkInfo work(String job) throws Exception {
        List<WorkInfo> work = WorkManager.getInstance().getWorkInfosForUniqueWork(job).get();
        assertEquals(job, 1, work.size());
        return work.get(0);
    }

    /** The main thread's first idle after the first screen. */
    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theIdleStageStartsTheDeferredModules() throws Exception {
        app.getSharedPreferences("launcher_config", Context.MODE_PRIVATE).edit()
            .putBoolean("checkSessionInvalid", true).commit();
        PreferenceUtils.putString("lue_config_db", "config", "{\"version\":\"4\",\"values\":{\"tab\":\"idle\"}}");
        // A login found before the first screen has started is reported by the idle stage.
        LauncherRuntime.sLoginState.isLogin = true;
        LauncherRuntime.sLoginState.checked = false;
        screen = Robolectric.buildActivity(Activity.class).create();
        // The looper runs its idle handlers once the messages it has are handled.
        new Handler(Looper.getMainLooper()).post(() -> { });
        idle();
        assertTrue(LauncherRuntime.sLoginState.checked);
        screen.start().resume();

        ranAs("InitLaunchdogAlarm", RuntimeInitTask.class);
        Field initTime = RuntimeInitializer.class.getDeclaredField("initTime");
        initTime.setAccessible(true);
        assertTrue((long) initTime.get(null) > 0);

        ranAs("InitLoginParam", SessionCheckTask2.class);
        assertTrue(LauncherRuntime.sLoginState.checkSessionInvalid);

        ranAs("InitColdLogin", LoginStateTask.class);
        assertTrue(LauncherRuntime.sLoginState.checked);
        // ... and the cold-login stage it starts opens the payment bundle.
        ranAs("InitAPass", ApassInitTask.class);
        assertTrue(logged("ReflectiveInitializer", "start bundle com.taobao.tao.apass"));

        ranAs("InitManufacturer", ManufacturerLaunchTask.class);
        assertTrue(logged("ManufacturerProcess", app.getPackageName()));

        ranAs("InitIHomeMessage", MessageInitTask.class);
        assertTrue(logged("MessageLauncher", "run end"));

        ranAs("InitIHomePublish", PublishInitTask.class);
        assertEquals(com.taobao.android.publisher.modules.windvane.PublishWvPlugin.class,
            WVPluginManager.getPlugin("PublishJsBridge"));
        boolean watched = false;
        for (BroadcastReceiver receiver : shadowOf(app).getReceiversForIntent(new Intent(ConnectivityManager.CONNECTIVITY_ACTION))) {
            watched |= receiver.getClass().getEnclosingClass() == InitUgcPublisher4HomeAi.class;
        }
        assertTrue(watched);

        ranAs("InitIHomeTaoPai", TaopaiInitTask.class);
        assertEquals(TaopaiWeexModule.class, WXSDKEngine.getModule("taopaiModule"));

        ranAs("InitAPMSecondary", TbApmAdapterTask.class);
        assertTrue(logged("TBAPMAdapterLauncherPart2", app.getPackageName()));

        ranAs("InitDWIdle", DWLauncher2Task.class);
        assertTrue(logged("DWLauncher2", app.getPackageName()));

        ranAs("InitAbtestAdapter", AbTestAdapterTask.class);
        assertTrue(logged("ReflectiveInitializer", "start bundle com.taobao.abtest.adapter"));

        ranAs("InitDownloader", DownloaderLaunchTask.class);
        assertEquals(app, DownloaderConfig.appContext);

        ranAs("InitWindvaneSecondary", AsyncWindVaneInitTask.class);
        assertTrue(logged("Launcher_4_1flow_8_async_InitWindVane", app.getPackageName()));
        ranAs("InitWindvaneServiceWorker", WindVaneSubInitTask.class);
        assertTrue(logged("InitWindVaneSub", app.getPackageName()));

        ranAs("InitAliPrivacy", PrivacyInitTask.class);
        assertEquals(ApWindVanePlugin.class, WVPluginManager.getPlugin("WVPrivacyManager"));

        ranAs("InitOrangeIdle", OrangeIdleLaunchTask.class);
        assertTrue(logged("TaobaoLaunchOrangeIdle", app.getPackageName()));

        ranAs("InitCodeTrack", CodeTrackTask.class);
        assertTrue(logged("CodeTrackLauncher", app.getPackageName()));

        ranAs("InitUpdate", ConfigUpdateTask.class);
        assertEquals("idle", ConfigManager4.getInstance().getDefaultStringMap().get("tab"));

        ranAs("InitBundleWeex", WeexLauncherTask.class);
        assertTrue(logged("ReflectiveInitializer", "start bundle com.alibaba.dynamic.weex"));

        ranAs("InitAlivfsMonitorJob", AvfsMonitorPeriodTask.class);
        assertEquals(WorkInfo.State.ENQUEUED, work("InitAlivfsMonitorJob").getState());
        ranAs("InitMoneyShieldJob", DailyPeriodLaunchTask.class);
        assertEquals(WorkInfo.State.ENQUEUED, work("InitMoneyShieldJob").getState());

        ranAs("InitWeexIdle", WeexSimpleInitTask.class);
        assertTrue(logged("weex", "idle init " + app.getPackageName()));
    }

    @Test
    public void theIdleChainsPlaceholdersHoldTheirPlaces() {
        screen = Robolectric.buildActivity(Activity.class).setup();
        idle();
        // InitAlimama starts the ad SDK; the others have no work of their own in the files: each
        // is a link of the idle chain.
        ranAs("InitAlimama", AlimamaAdInitTask.class);
        assertTrue(logged("AlimamaAdInitializer", "init " + app.getPackageName()));
        ranAs("InitNavSharePreProcess", DisabledLaunchTask.class);
        ranAs("InitDetailLauncher", NoopLauncherTask2.class);
        ranAs("InitAliSports", EmptyIdleLaunchTask.class);
        ranAs("InitAVFSMonitorService", EmptyLaunchTask2.class);
        ranAs("InitMiniPay", EmptyLaunchTask.class);
        List<String> ran = ran();
        assertTrue(ran.indexOf("BoradcastAllSpark") < ran.indexOf("InitNavSharePreProcess"));
        assertTrue(ran.indexOf("InitNavSharePreProcess") < ran.indexOf("InitAlimama"));
        assertTrue(ran.indexOf("InitHomeIdleLauncher") < ran.indexOf("InitDetailLauncher"));
        assertTrue(ran.indexOf("InitMTBPreload") < ran.indexOf("InitAliSports"));
        assertTrue(ran.indexOf("InitCodeTrack") < ran.indexOf("InitAVFSMonitorService"));
        assertTrue(ran.indexOf("InitMiniPay") < ran.indexOf("InitSlideResource"));
    }
}
