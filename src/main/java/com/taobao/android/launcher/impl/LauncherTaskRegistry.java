/*
 * Maps launcher task names to task objects and hands them out through the TaskFactory lookup.
 * Every task is built once, when the registry is constructed, and stored in a HashMap keyed by its
 * name. Each call to getTask with a name returns that same stored instance rather than a new one.
 * Before the lookup, getTask checks a static IpChange hook: when the hook is set, the call is
 * handed to it and the map is not read. After construction the map is only read, never changed, by
 * the code here.
 */
package com.taobao.android.launcher.impl;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.job.core.task.Task;
import com.taobao.android.job.core.task.TaskFactory;
import com.taobao.android.launcher.biz.launcher.BroadcastAllSparkTask;
import com.taobao.android.launcher.biz.launcher.SessionCheckTask;
import com.taobao.android.launcher.biz.launcher.BroadcastWangXinTask;
import com.taobao.android.launcher.biz.launcher.ABTestLaunchTask;
import com.taobao.android.launcher.biz.launcher.InitAPM;
import com.taobao.android.launcher.biz.launcher.InitAPMGodEyeTask;
import com.taobao.android.launcher.biz.launcher.InitAPMGodEyeIdleTask;
import com.taobao.android.launcher.biz.launcher.InitTaoLog;
import com.taobao.android.launcher.biz.launcher.InitAtlasServiceFinderTask;
import com.taobao.android.launcher.biz.launcher.InitBannerMonitorTask;
import com.taobao.android.launcher.biz.launcher.InitBasicParamTask;
import com.taobao.android.launcher.biz.launcher.InitBatonTask;
import com.taobao.android.launcher.biz.launcher.InitBatonIdleTask;
import com.taobao.android.launcher.biz.launcher.InitBootImageTask;
import com.taobao.android.launcher.biz.launcher.InitBootImageIdleTask;
import com.taobao.android.launcher.biz.launcher.InitBootImageResourceTask;
import com.taobao.android.launcher.biz.launcher.InitBrowserProcessTask;
import com.taobao.android.launcher.biz.launcher.InitBundleDebugSettingTask;
import com.taobao.android.launcher.biz.launcher.InitBundleScaffoldTask;
import com.taobao.android.launcher.biz.launcher.WeexLauncherTask;
import com.taobao.android.launcher.biz.launcher.SpeedCacheClearTask;
import com.taobao.android.launcher.biz.launcher.ClipShareTask;
import com.taobao.android.launcher.biz.launcher.CodeTrackTask;
import com.taobao.android.launcher.biz.launcher.LoginStateTask;
import com.taobao.android.launcher.biz.launcher.InitComponentStateTask;
import com.taobao.android.launcher.biz.launcher.ServiceResetTask;
import com.taobao.android.launcher.biz.launcher.WebViewInitTask;
import com.taobao.android.launcher.biz.launcher.InitDAGPointsReportTask;
import com.taobao.android.launcher.biz.launcher.InitDAIColdStartupTask;
import com.taobao.android.launcher.biz.launcher.InitDAIFirstInstallTask;
import com.taobao.android.launcher.biz.launcher.DWLauncher1Task;
import com.taobao.android.launcher.biz.launcher.DWLauncher2Task;
import com.taobao.android.launcher.biz.launcher.NoopLauncherTask;
import com.taobao.android.launcher.biz.launcher.DataboardTask;
import com.taobao.android.launcher.biz.launcher.NoopLauncherTask2;
import com.taobao.android.launcher.biz.launcher.DeviceIdStoreTask;
import com.taobao.android.launcher.biz.launcher.HardwareEvaluatorTask;
import com.taobao.android.launcher.biz.launcher.DjdInitTask;
import com.taobao.android.launcher.biz.launcher.DownloaderLaunchTask;
import com.taobao.android.launcher.biz.launcher.InitEnvTask;
import com.taobao.android.launcher.biz.launcher.InitFPSMonitorTask;
import com.taobao.android.launcher.biz.launcher.InitFamilyTask;
import com.taobao.android.launcher.biz.launcher.InitFeedbackJsBridgeTask;
import com.taobao.android.launcher.biz.launcher.InitGalileoTask;
import com.taobao.android.launcher.biz.launcher.InitHResourceTask;
import com.taobao.android.launcher.biz.launcher.InitHResourceIdleTask;
import com.taobao.android.launcher.biz.launcher.InitHResourceTabTask;
import com.taobao.android.launcher.biz.launcher.InitHomeAdvLauncherTask;
import com.taobao.android.launcher.biz.launcher.InitHomeDinamicX2LauncherTask;
import com.taobao.android.launcher.biz.launcher.InitHomeDinamicX3LauncherTask;
import com.taobao.android.launcher.biz.launcher.InitHomeDinamicXLauncherTask;
import com.taobao.android.launcher.biz.launcher.InitHomeGatewayLauncherTask;
import com.taobao.android.launcher.biz.launcher.InitHomeIdleLauncherTask;
import com.taobao.android.launcher.biz.launcher.InitHomeLauncherTask;
import com.taobao.android.launcher.biz.launcher.InitHomePreAdvLauncherTask;
import com.taobao.android.launcher.biz.launcher.InitHomePreCreateViewLauncherTask;
import com.taobao.android.launcher.biz.launcher.InitHomePreParamsLauncherTask;
import com.taobao.android.launcher.biz.launcher.InitHomePreRequestLauncherTask;
import com.taobao.android.launcher.biz.launcher.InitHomeSwitchLauncherTask;
import com.taobao.android.launcher.biz.launcher.InitIHomeCmyKitTask;
import com.taobao.android.launcher.biz.launcher.InitIHomeLiquidTask;
import com.taobao.android.launcher.biz.launcher.InitLoginTask;
import com.taobao.android.launcher.biz.launcher.MessageInitTask;
import com.taobao.android.launcher.biz.launcher.TotalkInitTask;
import com.taobao.android.launcher.biz.launcher.PhenixInitTask;
import com.taobao.android.launcher.biz.launcher.InitPreloadIHomeHomeActivityTask;
import com.taobao.android.launcher.biz.launcher.InitIHomeHomeIdleTask;
import com.taobao.android.launcher.biz.launcher.PublishInitTask;
import com.taobao.android.launcher.biz.launcher.TaopaiInitTask;
import com.taobao.android.launcher.biz.launcher.WeexInitTask;
import com.taobao.android.launcher.biz.launcher.AnalyticsInitTask;
import com.taobao.android.launcher.biz.launcher.InitLaunchTraceTask;
import com.taobao.android.launcher.biz.launcher.RuntimeInitTask;
import com.taobao.android.launcher.biz.launcher.LifeCycleInitTask;
import com.taobao.android.launcher.biz.launcher.ImmediateNoopTask;
import com.taobao.android.launcher.biz.launcher.InterceptTask;
import com.taobao.android.launcher.biz.launcher.InterceptNoopTask;
import com.taobao.android.launcher.biz.launcher.ResetInterceptTask;
import com.taobao.android.launcher.biz.launcher.LiquidInitTask;
import com.taobao.android.launcher.biz.launcher.LoginTask;
import com.taobao.android.launcher.biz.launcher.LoginLifeCycleTask;
import com.taobao.android.launcher.biz.launcher.SessionCheckTask2;
import com.taobao.android.launcher.biz.launcher.MltkLaunchTask;
import com.taobao.android.launcher.biz.launcher.InitMTBPreloadTask;
import com.taobao.android.launcher.biz.launcher.ManufacturerLaunchTask;
import com.taobao.android.launcher.biz.launcher.EmptyLaunchTask;
import com.taobao.android.launcher.biz.launcher.ModularFrameworkLaunchTask;
import com.taobao.android.launcher.biz.launcher.DailyPeriodLaunchTask;
import com.taobao.android.launcher.biz.launcher.MotuCrashLaunchTask;
import com.taobao.android.launcher.biz.launcher.MtopLaunchTask;
import com.taobao.android.launcher.biz.launcher.MtopLifeCycleLaunchTask;
import com.taobao.android.launcher.biz.launcher.HomeNavLaunchTask;
import com.taobao.android.launcher.biz.launcher.DisabledLaunchTask;
import com.taobao.android.launcher.biz.launcher.NetworkSdkLaunchTask;
import com.taobao.android.launcher.biz.launcher.NetworkStrategyLaunchTask;
import com.taobao.android.launcher.biz.launcher.KillOtherProcessesLaunchTask;
import com.taobao.android.launcher.biz.launcher.InitOnlineMonitorTask;
import com.taobao.android.launcher.biz.launcher.OrangeLoginLaunchTask;
import com.taobao.android.launcher.biz.launcher.OrangeLoginAltLaunchTask;
import com.taobao.android.launcher.biz.launcher.OrangeLaunchTask;
import com.taobao.android.launcher.biz.launcher.OrangeIdleLaunchTask;
import com.taobao.android.launcher.biz.launcher.InitPhenixTask;
import com.taobao.android.launcher.biz.launcher.InitPhenixApngTask;
import com.taobao.android.launcher.biz.launcher.InitPhenixBuildTask;
import com.taobao.android.launcher.biz.launcher.InitPhenixHeifTask;
import com.taobao.android.launcher.biz.launcher.InitPhenixSchedulerTask;
import com.taobao.android.launcher.biz.launcher.InitPinkTask;
import com.taobao.android.launcher.biz.launcher.InitPopCenterTask;
import com.taobao.android.launcher.biz.launcher.InitPowerMessageTask;
import com.taobao.android.launcher.biz.launcher.InitPreEnvTask;
import com.taobao.android.launcher.biz.launcher.InitPrefetchXTask;
import com.taobao.android.launcher.biz.launcher.InitPreloadIdleTask;
import com.taobao.android.launcher.biz.launcher.InitPreloadNavTask;
import com.taobao.android.launcher.biz.launcher.InitProcessInfosTask;
import com.taobao.android.launcher.biz.launcher.InitPushTask;
import com.taobao.android.launcher.biz.launcher.InitRangerServiceTask;
import com.taobao.android.launcher.biz.launcher.InitRestOrandleIdleTask;
import com.taobao.android.launcher.biz.launcher.InitSGJpgProcessTask;
import com.taobao.android.launcher.biz.launcher.InitSafeModeTask;
import com.taobao.android.launcher.biz.launcher.InitScreenConfigTask;
import com.taobao.android.launcher.biz.launcher.InitScriptManagerTask;
import com.taobao.android.launcher.biz.launcher.InitSecIOTask;
import com.taobao.android.launcher.biz.launcher.InitSecurityManagerTask;
import com.taobao.android.launcher.biz.launcher.InitServiceHubTask;
import com.taobao.android.launcher.biz.launcher.InitShopTask;
import com.taobao.android.launcher.biz.launcher.InitShopRuleTask;
import com.taobao.android.launcher.biz.launcher.InitShortUrlParserManagerTask;
import com.taobao.android.launcher.biz.launcher.InitSlideResourceTask;
import com.taobao.android.launcher.biz.launcher.InitStatisticsTask;
import com.taobao.android.launcher.biz.launcher.InitStatisticsDumpTask;
import com.taobao.android.launcher.biz.launcher.InitStatisticsSubmitTask;
import com.taobao.android.launcher.biz.launcher.InitTBPoplayerTask;
import com.taobao.android.launcher.biz.launcher.InitTNetTask;
import com.taobao.android.launcher.biz.launcher.InitTaoLogForAccsTask;
import com.taobao.android.launcher.biz.launcher.InitTelescopeTask;
import com.taobao.android.launcher.biz.launcher.InitTimeStampManagerStartTask;
import com.taobao.android.launcher.biz.launcher.InitTimeStampManagerStopTask;
import com.taobao.android.launcher.biz.launcher.InitToastHookTask;
import com.taobao.android.launcher.biz.launcher.InitTriverTask;
import com.taobao.android.launcher.biz.launcher.InitTriverNavTask;
import com.taobao.android.launcher.biz.launcher.InitUCParamTask;
import com.taobao.android.launcher.biz.launcher.PrewvWebTask;
import com.taobao.android.launcher.biz.launcher.InitUCPlayerTask;
import com.taobao.android.launcher.biz.launcher.UcSoInjectTask;
import com.taobao.android.launcher.biz.launcher.UcSoInjectWebTask;
import com.taobao.android.launcher.biz.launcher.InitUCWebViewTask;
import com.taobao.android.launcher.biz.launcher.ConfigUpdateTask;
import com.taobao.android.launcher.biz.launcher.UtInitTask;
import com.taobao.android.launcher.biz.launcher.EmptyInitTask;
import com.taobao.android.launcher.biz.launcher.WeexInitTask2;
import com.taobao.android.launcher.biz.launcher.WeexSimpleInitTask;
import com.taobao.android.launcher.biz.launcher.WeexOptTask;
import com.taobao.android.launcher.biz.launcher.WeexOptOutTask;
import com.taobao.android.launcher.biz.launcher.SharedPrefsWarmupTask;
import com.taobao.android.launcher.biz.launcher.PlaceholderTask;
import com.taobao.android.launcher.biz.launcher.InitWindmillProcessTask;
import com.taobao.android.launcher.biz.launcher.WindVaneInitTask;
import com.taobao.android.launcher.biz.launcher.AsyncWindVaneInitTask;
import com.taobao.android.launcher.biz.launcher.WindVaneSubInitTask;
import com.taobao.android.launcher.biz.launcher.WorkManagerInitTask;
import com.taobao.android.launcher.biz.launcher.DefaultLaunchTask;
import com.taobao.android.launcher.biz.launcher.MtopInitTask;
import com.taobao.android.launcher.biz.launcher.InitZCacheColdStartupTask;
import com.taobao.android.launcher.biz.launcher.InitZCacheDatalabColdStartupTask;
import com.taobao.android.launcher.biz.launcher.InitZCacheDatalabFirstInstallTask;
import com.taobao.android.launcher.biz.launcher.InitZCacheFirstInstallTask;
import com.taobao.android.launcher.biz.launcher.LaunchDataMonitorTask;
import com.taobao.android.launcher.biz.launcher.ApmRestTask;
import com.taobao.android.launcher.biz.launcher.TbApmAdapterTask;
import com.taobao.android.launcher.biz.launcher.ApassInitTask;
import com.taobao.android.launcher.biz.launcher.AusInitTask;
import com.taobao.android.launcher.biz.launcher.AvfsInitTask;
import com.taobao.android.launcher.biz.launcher.EmptyLaunchTask2;
import com.taobao.android.launcher.biz.launcher.AbTestAdapterTask;
import com.taobao.android.launcher.biz.launcher.AccsLoginTask;
import com.taobao.android.launcher.biz.launcher.AccsLogoutTask;
import com.taobao.android.launcher.biz.launcher.AccsInitTask;
import com.taobao.android.launcher.biz.launcher.CrossActivityStoppedTask;
import com.taobao.android.launcher.biz.launcher.CrossActivityStartedTask;
import com.taobao.android.launcher.biz.launcher.PrivacyInitTask;
import com.taobao.android.launcher.biz.launcher.EmptyIdleLaunchTask;
import com.taobao.android.launcher.biz.launcher.AlimamaAdInitTask;
import com.taobao.android.launcher.biz.launcher.AvfsMonitorTask;
import com.taobao.android.launcher.biz.launcher.AvfsMonitorPeriodTask;
import com.taobao.android.launcher.biz.launcher.InitAndroidMonkeyTask;
import com.taobao.android.launcher.biz.launcher.InitAtlasCleanTask;

import java.util.HashMap;
import java.util.Map;

// Looks up launcher tasks by their registered name.
public class LauncherTaskRegistry implements TaskFactory<String,Void> {
    /**
     * Static hook read by getTask on every call; while it is null, lookups go straight to the map.
     * Being volatile, an assignment from one thread is seen by getTask calls on other threads
     * without extra locking. Being static, one assignment affects every LauncherTaskRegistry
     * instance at once.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Resolves a task name to the single Task instance registered under it, or to whatever the
     * hook returns when the hook is installed.
     */
    @Override
    public com.taobao.android.job.core.task.Task<String,Void>  getTask(String taskName){
        // The field is copied into a local once, so the null check and the dispatch below use the
        // same reference even if another thread changes the field between them.
        IpChange change = $ipChange;
        // Once the local is non-null, this test routes the call to the hook, and the hook's result
        // is returned unchanged with no fallback to the map.
        if (change!= null&&change instanceof IpChange ) {
            // The hook receives the registry itself and the requested name in an Object array,
            // plus a fixed JVM-style method descriptor string. Its result is cast to Task, so a
            // non-null result of any other type throws ClassCastException here, while a null
            // result is passed back to the caller as null.
            return (com.taobao.android.job.core.task.Task)change.ipc$dispatch("a.(Ljava/lang/String;)Lcom/taobao/android/job/core/task/e;", new Object[]{this,taskName});
        }
        // HashMap.get compares keys with String.equals, so the match is exact and case-sensitive.
        // For example, "InitMtop" returns the MtopLaunchTask stored below, while "initMtop", an
        // unknown name or a null name returns null, because no null key is ever stored. Callers
        // must handle a null result themselves.
        return taskMap.get(taskName);
    }

    /**
     * Filled by an anonymous HashMap subclass whose instance initializer runs right after
     * HashMap's own constructor, so every put lands in a fully built map. The field is assigned
     * during construction of the registry, before any caller can reach getTask, even though it is
     * declared after that method. Because every task object is created here, work or an exception
     * in any task constructor happens when the registry is built, and one exception aborts the
     * whole registry. The anonymous subclass is an inner class, so it also keeps a reference to
     * the enclosing registry.
     */
    private final Map<String, Task<String, Void>> taskMap = new HashMap<String, Task<String, Void>>() {
        {
            // Each entry passes its own key string to the task constructor, so a task's name and
            // its lookup key are the same string. The key is matched exactly as written here, with
            // this spelling.
            put("BoradcastAllSpark",new BroadcastAllSparkTask("BoradcastAllSpark"));
            // The key decides which class answers a name. For example, "BroadcastLogin" resolves
            // to a SessionCheckTask, not to a class with a matching name, so renaming a class does
            // not change lookups, but renaming a key does.
            put("BroadcastLogin",new SessionCheckTask("BroadcastLogin"));
            put("BroadcastWangXin",new BroadcastWangXinTask("BroadcastWangXin"));
            // Under the key "InitABTest", getTask returns an ABTestLaunchTask. This is a different
            // entry and class from "InitAbtestAdapter" further down, because keys that differ only
            // in letter case are separate entries.
            put("InitABTest",new ABTestLaunchTask("InitABTest"));
            put("InitAPM",new InitAPM("InitAPM"));
            put("InitAPMGodEye",new InitAPMGodEyeTask("InitAPMGodEye"));
            put("InitAPMGodEyeIdle",new InitAPMGodEyeIdleTask("InitAPMGodEyeIdle"));
            // The several "InitAPM…" keys each get their own object of a different class, so
            // asking for "InitAPMMonitor" returns a LaunchDataMonitorTask and never the InitAPM
            // instance.
            put("InitAPMMonitor",new LaunchDataMonitorTask("InitAPMMonitor"));
            put("InitAPMRest",new ApmRestTask("InitAPMRest"));
            put("InitAPMSecondary",new TbApmAdapterTask("InitAPMSecondary"));
            put("InitAPass",new ApassInitTask("InitAPass"));
            put("InitAUS",new AusInitTask("InitAUS"));
            put("InitAVFS",new AvfsInitTask("InitAVFS"));
            // Registered like any other entry, so getTask returns a non-null task for this name;
            // the registry does not separate entries by what their task classes do.
            put("InitAVFSMonitorService",new EmptyLaunchTask2("InitAVFSMonitorService"));
            put("InitAbtestAdapter",new AbTestAdapterTask("InitAbtestAdapter"));
            // The Accs entries come in related pairs, such as after-login and after-logout, each
            // backed by its own class and instance. Looking one up never returns the other.
            put("InitAccsAfterLogin",new AccsLoginTask("InitAccsAfterLogin"));
            put("InitAccsAfterLogout",new AccsLogoutTask("InitAccsAfterLogout"));
            put("InitAccsInAppConnection",new AccsInitTask("InitAccsInAppConnection"));
            // Background and foreground keys map to CrossActivityStoppedTask and
            // CrossActivityStartedTask respectively. Swapping either class here would change what
            // runs for that name without any error at lookup.
            put("InitAccsOnBackground",new CrossActivityStoppedTask("InitAccsOnBackground"));
            put("InitAccsOnForeground",new CrossActivityStartedTask("InitAccsOnForeground"));
            put("InitAliPrivacy",new PrivacyInitTask("InitAliPrivacy"));
            put("InitAliSports",new EmptyIdleLaunchTask("InitAliSports"));
            put("InitAlimama",new AlimamaAdInitTask("InitAlimama"));
            put("InitAlivfsMonitor",new AvfsMonitorTask("InitAlivfsMonitor"));
            // "InitAlivfsMonitor" and "InitAlivfsMonitorJob" are separate keys backed by
            // AvfsMonitorTask and AvfsMonitorPeriodTask, so each name gets its own instance.
            put("InitAlivfsMonitorJob",new AvfsMonitorPeriodTask("InitAlivfsMonitorJob"));
            put("InitAndroidMonkey",new InitAndroidMonkeyTask("InitAndroidMonkey"));
            put("InitAtlasClean",new InitAtlasCleanTask("InitAtlasClean"));
            put("InitAtlasServiceFinder",new InitAtlasServiceFinderTask("InitAtlasServiceFinder"));
            put("InitBannerMonitor",new InitBannerMonitorTask("InitBannerMonitor"));
            put("InitBasicParam",new InitBasicParamTask("InitBasicParam"));
            put("InitBaton",new InitBatonTask("InitBaton"));
            put("InitBatonIdle",new InitBatonIdleTask("InitBatonIdle"));
            put("InitBootImage",new InitBootImageTask("InitBootImage"));
            put("InitBootImageIdle",new InitBootImageIdleTask("InitBootImageIdle"));
            put("InitBootImageResource",new InitBootImageResourceTask("InitBootImageResource"));
            put("InitBrowserProcess",new InitBrowserProcessTask("InitBrowserProcess"));
            put("InitBundleDebugSetting",new InitBundleDebugSettingTask("InitBundleDebugSetting"));
            put("InitBundleScaffold",new InitBundleScaffoldTask("InitBundleScaffold"));
            // The Weex-related names are spread over several keys ("InitBundleWeex",
            // "InitIHomeWeexComponent", "InitWeex", "InitWeexIdle" and two more below), and each
            // key holds its own object of a distinct class.
            put("InitBundleWeex",new WeexLauncherTask("InitBundleWeex"));
            put("InitClearSpeedFlag",new SpeedCacheClearTask("InitClearSpeedFlag"));
            put("InitClipUrlWatcherLifeCycle",new ClipShareTask("InitClipUrlWatcherLifeCycle"));
            put("InitCodeTrack",new CodeTrackTask("InitCodeTrack"));
            put("InitColdLogin",new LoginStateTask("InitColdLogin"));
            put("InitComponentState",new InitComponentStateTask("InitComponentState"));
            put("InitConfigCenterLifecycle",new ServiceResetTask("InitConfigCenterLifecycle"));
            // Here the key names one thing and the class another ("InitCookieManager" to
            // WebViewInitTask). Lookups depend only on the key string.
            put("InitCookieManager",new WebViewInitTask("InitCookieManager"));
            put("InitDAGPointsReport",new InitDAGPointsReportTask("InitDAGPointsReport"));
            put("InitDAIColdStartup",new InitDAIColdStartupTask("InitDAIColdStartup"));
            put("InitDAIFirstInstall",new InitDAIFirstInstallTask("InitDAIFirstInstall"));
            put("InitDWBase",new DWLauncher1Task("InitDWBase"));
            put("InitDWIdle",new DWLauncher2Task("InitDWIdle"));
            // NoopLauncherTask and NoopLauncherTask2, at this entry and two entries below, are
            // separate classes under separate keys. getTask returns them just like any other
            // registered task.
            put("InitDataCollector",new NoopLauncherTask("InitDataCollector"));
            put("InitDataboard",new DataboardTask("InitDataboard"));
            put("InitDetailLauncher",new NoopLauncherTask2("InitDetailLauncher"));
            put("InitDeviceID",new DeviceIdStoreTask("InitDeviceID"));
            put("InitDeviceScore",new HardwareEvaluatorTask("InitDeviceScore"));
            put("InitDownloader",new DownloaderLaunchTask("InitDownloader"));
            put("InitDowngrade",new DjdInitTask("InitDowngrade"));
            put("InitEnv",new InitEnvTask("InitEnv"));
            put("InitFPSMonitor",new InitFPSMonitorTask("InitFPSMonitor"));
            put("InitFamily",new InitFamilyTask("InitFamily"));
            put("InitFeedbackJsBridge",new InitFeedbackJsBridgeTask("InitFeedbackJsBridge"));
            put("InitGalileo",new InitGalileoTask("InitGalileo"));
            put("InitHResource",new InitHResourceTask("InitHResource"));
            put("InitHResourceIdle",new InitHResourceIdleTask("InitHResourceIdle"));
            put("InitHResourceTab",new InitHResourceTabTask("InitHResourceTab"));
            put("InitHomeAdvLauncher",new InitHomeAdvLauncherTask("InitHomeAdvLauncher"));
            put("InitHomeDinamicX2Launcher",new InitHomeDinamicX2LauncherTask("InitHomeDinamicX2Launcher"));
            put("InitHomeDinamicX3Launcher",new InitHomeDinamicX3LauncherTask("InitHomeDinamicX3Launcher"));
            put("InitHomeDinamicXLauncher",new InitHomeDinamicXLauncherTask("InitHomeDinamicXLauncher"));
            put("InitHomeGatewayLauncher",new InitHomeGatewayLauncherTask("InitHomeGatewayLauncher"));
            put("InitHomeIdleLauncher",new InitHomeIdleLauncherTask("InitHomeIdleLauncher"));
            put("InitHomeLauncher",new InitHomeLauncherTask("InitHomeLauncher"));
            put("InitHomePreAdvLauncher",new InitHomePreAdvLauncherTask("InitHomePreAdvLauncher"));
            put("InitHomePreCreateViewLauncher",new InitHomePreCreateViewLauncherTask("InitHomePreCreateViewLauncher"));
            put("InitHomePreParamsLauncher",new InitHomePreParamsLauncherTask("InitHomePreParamsLauncher"));
            put("InitHomePreRequestLauncher",new InitHomePreRequestLauncherTask("InitHomePreRequestLauncher"));
            put("InitHomeSwitchLauncher",new InitHomeSwitchLauncherTask("InitHomeSwitchLauncher"));
            put("InitIHomeCmyKit",new InitIHomeCmyKitTask("InitIHomeCmyKit"));
            put("InitIHomeLiquid",new InitIHomeLiquidTask("InitIHomeLiquid"));
            // Keys with the "InitIHome" prefix map to classes without that prefix, for example
            // "InitIHomeLogin" to InitLoginTask. This is a different key and class from the
            // "InitLogin" entry further down.
            put("InitIHomeLogin",new InitLoginTask("InitIHomeLogin"));
            put("InitIHomeMessage",new MessageInitTask("InitIHomeMessage"));
            put("InitIHomePhenix",new PhenixInitTask("InitIHomePhenix"));
            put("InitPreloadIHomeHomeActivity",new InitPreloadIHomeHomeActivityTask("InitPreloadIHomeHomeActivity"));
            put("InitIHomeHomeIdle",new InitIHomeHomeIdleTask("InitIHomeHomeIdle"));
            put("InitIHomePublish",new PublishInitTask("InitIHomePublish"));
            put("InitIHomeTaoPai",new TaopaiInitTask("InitIHomeTaoPai"));
            put("InitIHomeTotalk",new TotalkInitTask("InitIHomeTotalk"));
            put("InitIHomeWeexComponent",new WeexInitTask("InitIHomeWeexComponent"));
            put("InitJTrack",new AnalyticsInitTask("InitJTrack"));
            put("InitLaunchTrace",new InitLaunchTraceTask("InitLaunchTrace"));
            put("InitLaunchdogAlarm",new RuntimeInitTask("InitLaunchdogAlarm"));
            put("InitLifeCycle",new LifeCycleInitTask("InitLifeCycle"));
            // The four Link keys ("InitLinkLifeCycle", "InitLinkManager", "InitLinkManagerB",
            // "InitLinkManagerC") each get their own instance of a distinct class.
            put("InitLinkLifeCycle",new ImmediateNoopTask("InitLinkLifeCycle"));
            put("InitLinkManager",new InterceptTask("InitLinkManager"));
            put("InitLinkManagerB",new InterceptNoopTask("InitLinkManagerB"));
            put("InitLinkManagerC",new ResetInterceptTask("InitLinkManagerC"));
            put("InitLiquidUE",new LiquidInitTask("InitLiquidUE"));
            // "InitLogin", "InitLoginLifeCycle" and "InitLoginParam" are separate entries.
            // "InitLoginParam" uses SessionCheckTask2, a different class from the SessionCheckTask
            // behind "BroadcastLogin".
            put("InitLogin",new LoginTask("InitLogin"));
            put("InitLoginLifeCycle",new LoginLifeCycleTask("InitLoginLifeCycle"));
            put("InitLoginParam",new SessionCheckTask2("InitLoginParam"));
            put("InitMLTKSecondary",new MltkLaunchTask("InitMLTKSecondary"));
            put("InitMTBPreload",new InitMTBPreloadTask("InitMTBPreload"));
            put("InitManufacturer",new ManufacturerLaunchTask("InitManufacturer"));
            // Under the key "InitMiniPay", getTask returns an EmptyLaunchTask. That class is
            // different from the EmptyLaunchTask2 registered for "InitAVFSMonitorService".
            put("InitMiniPay",new EmptyLaunchTask("InitMiniPay"));
            put("InitModularFramework",new ModularFrameworkLaunchTask("InitModularFramework"));
            put("InitMoneyShieldJob",new DailyPeriodLaunchTask("InitMoneyShieldJob"));
            put("InitMotuCrash",new MotuCrashLaunchTask("InitMotuCrash"));
            put("InitMtop",new MtopLaunchTask("InitMtop"));
            put("InitMtopLifeCycle",new MtopLifeCycleLaunchTask("InitMtopLifeCycle"));
            put("InitNav",new HomeNavLaunchTask("InitNav"));
            // A lookup of "InitNavSharePreProcess" still finds a non-null task. Whatever the class
            // does when it runs, the registry reports the name as present.
            put("InitNavSharePreProcess",new DisabledLaunchTask("InitNavSharePreProcess"));
            put("InitNetwork",new NetworkSdkLaunchTask("InitNetwork"));
            put("InitNetworkStrategy",new NetworkStrategyLaunchTask("InitNetworkStrategy"));
            // Under the key "InitNonSafeModeProcesses", getTask returns a
            // KillOtherProcessesLaunchTask. This is a separate entry from "InitSafeMode" below,
            // which uses InitSafeModeTask.
            put("InitNonSafeModeProcesses",new KillOtherProcessesLaunchTask("InitNonSafeModeProcesses"));
            put("InitOnlineMonitor",new InitOnlineMonitorTask("InitOnlineMonitor"));
            // The login and logout Orange keys use OrangeLoginLaunchTask and
            // OrangeLoginAltLaunchTask, each a single instance returned on every lookup of its
            // name.
            put("InitOrangeAfterLogin",new OrangeLoginLaunchTask("InitOrangeAfterLogin"));
            put("InitOrangeAfterLogout",new OrangeLoginAltLaunchTask("InitOrangeAfterLogout"));
            put("InitOrangeConfig",new OrangeLaunchTask("InitOrangeConfig"));
            put("InitOrangeIdle",new OrangeIdleLaunchTask("InitOrangeIdle"));
            // The five Phenix keys each store a separate task object, so different names never
            // share an instance or its state.
            put("InitPhenix",new InitPhenixTask("InitPhenix"));
            put("InitPhenixApng",new InitPhenixApngTask("InitPhenixApng"));
            put("InitPhenixBuild",new InitPhenixBuildTask("InitPhenixBuild"));
            put("InitPhenixHeif",new InitPhenixHeifTask("InitPhenixHeif"));
            put("InitPhenixScheduler",new InitPhenixSchedulerTask("InitPhenixScheduler"));
            put("InitPink",new InitPinkTask("InitPink"));
            put("InitPopCenter",new InitPopCenterTask("InitPopCenter"));
            put("InitPowerMessage",new InitPowerMessageTask("InitPowerMessage"));
            put("InitPreEnv",new InitPreEnvTask("InitPreEnv"));
            put("InitPrefetchX",new InitPrefetchXTask("InitPrefetchX"));
            put("InitPreloadIdle",new InitPreloadIdleTask("InitPreloadIdle"));
            put("InitPreloadNav",new InitPreloadNavTask("InitPreloadNav"));
            put("InitProcessInfos",new InitProcessInfosTask("InitProcessInfos"));
            put("InitPush",new InitPushTask("InitPush"));
            put("InitRangerService",new InitRangerServiceTask("InitRangerService"));
            put("InitRestOrandleIdle",new InitRestOrandleIdleTask("InitRestOrandleIdle"));
            put("InitSGJpgProcess",new InitSGJpgProcessTask("InitSGJpgProcess"));
            put("InitSafeMode",new InitSafeModeTask("InitSafeMode"));
            put("InitScreenConfig",new InitScreenConfigTask("InitScreenConfig"));
            put("InitScriptManager",new InitScriptManagerTask("InitScriptManager"));
            put("InitSecIO",new InitSecIOTask("InitSecIO"));
            put("InitSecurityManager",new InitSecurityManagerTask("InitSecurityManager"));
            put("InitServiceHub",new InitServiceHubTask("InitServiceHub"));
            put("InitShop",new InitShopTask("InitShop"));
            put("InitShopRule",new InitShopRuleTask("InitShopRule"));
            put("InitShortUrlParserManager",new InitShortUrlParserManagerTask("InitShortUrlParserManager"));
            put("InitSlideResource",new InitSlideResourceTask("InitSlideResource"));
            put("InitStatistics",new InitStatisticsTask("InitStatistics"));
            put("InitStatisticsDump",new InitStatisticsDumpTask("InitStatisticsDump"));
            put("InitStatisticsSubmit",new InitStatisticsSubmitTask("InitStatisticsSubmit"));
            put("InitTBPoplayer",new InitTBPoplayerTask("InitTBPoplayer"));
            put("InitTNet",new InitTNetTask("InitTNet"));
            put("InitTaoLog",new InitTaoLog("InitTaoLog"));
            put("InitTaoLogForAccs",new InitTaoLogForAccsTask("InitTaoLogForAccs"));
            put("InitTelescope",new InitTelescopeTask("InitTelescope"));
            put("InitTimeStampManagerStart",new InitTimeStampManagerStartTask("InitTimeStampManagerStart"));
            put("InitTimeStampManagerStop",new InitTimeStampManagerStopTask("InitTimeStampManagerStop"));
            put("InitToastHook",new InitToastHookTask("InitToastHook"));
            put("InitTriver",new InitTriverTask("InitTriver"));
            put("InitTriverNav",new InitTriverNavTask("InitTriverNav"));
            put("InitUCParam",new InitUCParamTask("InitUCParam"));
            // Entries with a "B" suffix, such as "InitUCParamB" and "InitUCSoInjectB", are
            // distinct keys backed by classes different from their base names' classes.
            put("InitUCParamB",new PrewvWebTask("InitUCParamB"));
            put("InitUCPlayer",new InitUCPlayerTask("InitUCPlayer"));
            put("InitUCSoInject",new UcSoInjectTask("InitUCSoInject"));
            put("InitUCSoInjectB",new UcSoInjectWebTask("InitUCSoInjectB"));
            put("InitUCWebView",new InitUCWebViewTask("InitUCWebView"));
            put("InitUpdate",new ConfigUpdateTask("InitUpdate"));
            put("InitUt",new UtInitTask("InitUt"));
            // Under the key "InitUt4Aplus", getTask returns an EmptyInitTask. This is separate
            // from the UtInitTask stored under "InitUt".
            put("InitUt4Aplus",new EmptyInitTask("InitUt4Aplus"));
            put("InitWeex",new WeexInitTask2("InitWeex"));
            put("InitWeexIdle",new WeexSimpleInitTask("InitWeexIdle"));
            // "InitWeexNoSucks" and "InitWeexSucks" differ only by one word, yet they map to
            // WeexOptTask and WeexOptOutTask; callers must pass the exact key.
            put("InitWeexNoSucks",new WeexOptTask("InitWeexNoSucks"));
            put("InitWeexSucks",new WeexOptOutTask("InitWeexSucks"));
            put("InitWelcome",new SharedPrefsWarmupTask("InitWelcome"));
            // The key "InitWindmill" is backed by a PlaceholderTask, while "InitWindmillProcess"
            // on the next line has its own InitWindmillProcessTask.
            put("InitWindmill",new PlaceholderTask("InitWindmill"));
            put("InitWindmillProcess",new InitWindmillProcessTask("InitWindmillProcess"));
            // The three WindVane keys map to WindVaneInitTask, AsyncWindVaneInitTask and
            // WindVaneSubInitTask, each created once here.
            put("InitWindvane",new WindVaneInitTask("InitWindvane"));
            put("InitWindvaneSecondary",new AsyncWindVaneInitTask("InitWindvaneSecondary"));
            put("InitWindvaneServiceWorker",new WindVaneSubInitTask("InitWindvaneServiceWorker"));
            put("InitWopcBridge",new DefaultLaunchTask("InitWopcBridge"));
            put("InitWorkManager",new WorkManagerInitTask("InitWorkManager"));
            // Here the key and class differ again ("InitXState" to MtopInitTask). This object is
            // separate from the MtopLaunchTask stored under "InitMtop".
            put("InitXState",new MtopInitTask("InitXState"));
            // The four ZCache keys split into cold-startup and first-install variants, each with
            // its own class. If any key were repeated in this block, the later put would silently
            // replace the earlier instance.
            put("InitZCacheColdStartup",new InitZCacheColdStartupTask("InitZCacheColdStartup"));
            put("InitZCacheDatalabColdStartup",new InitZCacheDatalabColdStartupTask("InitZCacheDatalabColdStartup"));
            put("InitZCacheDatalabFirstInstall",new InitZCacheDatalabFirstInstallTask("InitZCacheDatalabFirstInstall"));
            put("InitZCacheFirstInstall",new InitZCacheFirstInstallTask("InitZCacheFirstInstall"));
        }
    };
}
