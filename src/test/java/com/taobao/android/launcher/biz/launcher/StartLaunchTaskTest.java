package com.taobao.android.launcher.biz.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.taobao.windvane.jsbridge.WVPluginManager;
import android.webkit.CookieManager;

import com.taobao.android.launcher.common.LauncherRuntime;
import com.taobao.android.launcher.impl.LauncherTaskRegistry;
import com.taobao.android.launcher.impl.TaskWrapper;
import com.taobao.alivfsadapter.AVFSAdapterManager;
import com.taobao.homeai.launcher.InitClipShare;
import com.taobao.wopccore.wopcsdk.h5.WopcWVGateway;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import app.media.SwitchConfig2;

/**
 * The jobs the Application's own start runs: the attach stage, the create stage and the
 * boot-finished stage, each job's work seen after the start.
 */
@RunWith(RobolectricTestRunner.class)
public class StartLaunchTaskTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private List<String> ran() {
        return LauncherRuntime.configuration.dispatcher.executed();
    }

    /** The registry gives the job as this class, and the start ran it. */
    private void ranAs(String job, Class<?> type) {
        assertTrue(job, type.isInstance(new LauncherTaskRegistry().getTask(job)));
        assertTrue(job, ran().contains(job));
    }

    /** The stand-in of the SDK a job starts logged its start for this application. */
    private boolean started(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(l -> l.msg.contains(app.getPackageName()));
    }

    private boolean logged(String tag, String text) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(l -> l.msg.contains(text));
    }

    private void run(String job) {
        new TaskWrapper().process(new LauncherTaskRegistry().getTask(job)).execute();
    }

    @SuppressWarnings("unchecked")
    private Map<String, File> openedPreferences() throws Exception {
        Context base = app.getBaseContext();
        Field paths = base.getClass().getDeclaredField("mSharedPrefsPaths");
        paths.setAccessible(true);
        return (Map<String, File>) paths.get(base);
    }

    @Test
    public void theAttachStageSetsUpTheSdksAndTheLoginChain() throws Exception {
        ranAs("InitModularFramework", ModularFrameworkLaunchTask.class);
        assertTrue(started("InitModularFramework"));

        ranAs("InitLifeCycle", LifeCycleInitTask.class);
        assertTrue(started("Launcher_1_33_main_InitLifeCycle"));

        // The login SDK's lifecycle starts between the lifecycle and the gateway's lifecycle;
        // ImmediateNoopTask has no work of its own: it holds its place at the chain's end.
        ranAs("InitLoginLifeCycle", LoginLifeCycleTask.class);
        assertTrue(started("LoginLifeCycleInitializer"));
        assertTrue(ran().indexOf("InitLifeCycle") < ran().indexOf("InitLoginLifeCycle"));
        ranAs("InitMtopLifeCycle", MtopLifeCycleLaunchTask.class);
        assertTrue(started("MtopLifeCycleInitializer"));
        assertTrue(ran().indexOf("InitLoginLifeCycle") < ran().indexOf("InitMtopLifeCycle"));
        ranAs("InitLinkLifeCycle", ImmediateNoopTask.class);
        assertTrue(ran().indexOf("InitMtopLifeCycle") < ran().indexOf("InitLinkLifeCycle"));

        // The login SDK starts after the security jobs, before the basic parameters.
        ranAs("InitLogin", LoginTask.class);
        assertTrue(started("LoginInitializer"));
        assertTrue(ran().indexOf("InitSecurityManager") < ran().indexOf("InitLogin"));
        assertTrue(ran().indexOf("InitLogin") < ran().indexOf("InitBasicParam"));

        ranAs("InitMotuCrash", MotuCrashLaunchTask.class);
        assertTrue(started("Launcher_1_4_InitMotuCrash"));

        ranAs("InitUt", UtInitTask.class);
        assertTrue(started("InitUt"));
        assertTrue(logged("TBS", "UT_InitFinish"));

        ranAs("InitWelcome", SharedPrefsWarmupTask.class);
        assertTrue(openedPreferences().keySet().containsAll(java.util.Arrays.asList(
            "com.taobao.tao.welcome.Welcome", "sp_poplayer_info_xxx", "alibc_flowcustoms")));

        ranAs("InitCookieManager", WebViewInitTask.class);
        assertTrue(CookieManager.getInstance().acceptCookie());

        ranAs("InitNetworkStrategy", NetworkStrategyLaunchTask.class);
        assertTrue(started("strategy"));
        ranAs("InitNetwork", NetworkSdkLaunchTask.class);
        assertTrue(started("NetworkSdkSetting"));
        ranAs("InitDeviceScore", HardwareEvaluatorTask.class);
        assertTrue(started("TBHardwareLauncher"));

        ranAs("InitAVFS", AvfsInitTask.class);
        Field root = AVFSAdapterManager.class.getDeclaredField("root");
        root.setAccessible(true);
        File cache = (File) root.get(AVFSAdapterManager.getInstance());
        assertTrue(cache.isDirectory() && cache.getName().equals("alivfs"));

        ranAs("InitOrangeConfig", OrangeLaunchTask.class);
        assertTrue(started("TaobaoLaunchOrange"));
        ranAs("InitXState", MtopInitTask.class);
        assertTrue(started("xstate"));
        ranAs("InitMtop", MtopLaunchTask.class);
        assertTrue(started("MtopInitializer"));
        assertTrue(ran().indexOf("InitXState") < ran().indexOf("InitMtop"));

        // InitLinkManagerC, after the gateway, opens the link interceptor again.
        ranAs("InitLinkManagerC", ResetInterceptTask.class);
        InterceptTask.interceptEnabled = false;
        run("InitLinkManagerC");
        assertTrue(InterceptTask.interceptEnabled);
    }

    @Test
    public void theCreateAndBootStagesStartTheAppsOwnModules() {
        ranAs("InitAPMRest", ApmRestTask.class);
        assertEquals(app, com.alibaba.motu.tbrest.b.a().a);

        // NoopLauncherTask (the data collector) has no work of its own.
        ranAs("InitDataCollector", NoopLauncherTask.class);

        ranAs("InitAUS", AusInitTask.class);
        assertTrue(started("AusInitializer"));
        assertTrue(ran().indexOf("InitAUS") < ran().indexOf("InitHomeLauncher"));

        ranAs("InitIHomeLogin", InitLoginTask.class);
        assertTrue(logged("TBS", "launcher InitIHomeLogin init"));
        assertEquals(com.taobao.login4android.api.Login.checkSessionValid(), LauncherRuntime.sLoginState.isLogin);

        ranAs("InitIHomePhenix", PhenixInitTask.class);
        assertTrue(logged("UTUtils", "iHome_cpu_cpuArch"));

        ranAs("InitClipUrlWatcherLifeCycle", ClipShareTask.class);
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("share", "ihome://m.ihome.com/post?id=3"));
        assertEquals("ihome://m.ihome.com/post?id=3", String.valueOf(InitClipShare.lastClip));

        ranAs("InitAccsInAppConnection", AccsInitTask.class);
        assertTrue(started("Launcher_InitAccs"));

        ranAs("InitDeviceID", DeviceIdStoreTask.class);
        assertEquals(android.provider.Settings.Secure.getString(app.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID),
            app.getSharedPreferences("dynamic_data_store", Context.MODE_PRIVATE).getString("sutdid", null));

        // With the "weexOpt" switch off, InitWeexNoSucks lets the first-screen InitWeexSucks start
        // Weex; with it on, it starts Weex itself.
        ranAs("InitWeexNoSucks", WeexOptTask.class);
        WeexInitTask2.weexInited = false;
        run("InitWeexNoSucks");
        assertFalse(WeexInitTask2.weexInited);
        app.getSharedPreferences(SwitchConfig2.PREFS, 0).edit().putBoolean("weexOpt", true).commit();
        run("InitWeexNoSucks");
        assertTrue(WeexInitTask2.weexInited);
        assertTrue(started("LauncherInitWeex"));

        // PlaceholderTask (InitWindmill) has no work of its own; Windmill waits for it.
        ranAs("InitWindmill", PlaceholderTask.class);
        assertTrue(ran().indexOf("InitWeexNoSucks") < ran().indexOf("InitWindmill"));

        ranAs("InitWopcBridge", DefaultLaunchTask.class);
        assertEquals(WopcWVGateway.class, WVPluginManager.getPlugin("wopc"));
    }
}
