package app.media;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.job.core.j;

/**
 * Declares the launch jobs and their ordering for each process and launch stage.
 */
public final class LaunchJobConfig implements JobConfig<String> {
    /**
     * When this field holds an IpChange, every method below skips its own body and passes its
     * arguments to ipc$dispatch instead. While it is null, the job lists written here are used.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Job names are plain strings shared across stages. "InitSafeMode", "InitTaoLogForAccs",
     * "InitAVFS" and "InitMtop" appear in other methods too, so renaming one means renaming every
     * use of the same string.
     */
    @Override
    public void attachChannel(j<String> jVar) {
        // The volatile field is read once into a local. That way the null check and the dispatch
        // see the same object even if the field is reassigned in between.
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            LaunchLogger.logDebug("xl_launch", "genChannelAttach");
            jVar.a("InitBasicParam", "InitMotuCrash");
            jVar.d("InitBasicParam").a("InitUt", new String[]{"InitTaoLog"});
            jVar.a("InitSecurityManager", "InitLogin");
            jVar.a("InitLogin", "InitBasicParam");
            jVar.c("InitEnv");
            jVar.c("InitAtlasServiceFinder");
            jVar.c("InitCookieManager");
            jVar.c("InitNetworkStrategy");
            jVar.d("InitBasicParam").a("InitNetwork", new String[]{"InitAccsInAppConnection", "InitMtop", "InitAUS"});
            jVar.a("InitOrangeConfig", "InitOrangeAfterLogin");
            jVar.a("InitCookieManager", "InitMtop");
            jVar.a("InitNetwork", "InitMtop");
            jVar.a("InitNetworkStrategy", "InitMtop");
            jVar.a("InitXState", "InitMtop");
            jVar.a("InitCookieManager", "InitOrangeConfig");
            jVar.a("InitNetwork", "InitOrangeConfig");
            jVar.a("InitNetworkStrategy", "InitOrangeConfig");
            jVar.a("InitOrangeConfig", "InitLiquidUE");
            jVar.a("InitCookieManager", "InitAccsInAppConnection");
            jVar.a("InitNetwork", "InitAccsInAppConnection");
            jVar.a("InitNetworkStrategy", "InitAccsInAppConnection");
            jVar.a("InitUt", "InitTaoLog");
            jVar.a("InitAUS", "InitTaoLog");
            jVar.a("InitTaoLog", "InitTaoLogForAccs");
            jVar.a("InitAccsInAppConnection", "InitTaoLogForAccs");
            jVar.a("InitAVFS", "InitDeviceID");
            jVar.a("InitSafeMode");
            return;
        }
        // This path returns without making any of the jVar calls above, so none of the local jobs
        // are declared.
        ipChange.ipc$dispatch("u.(Lcom/taobao/android/job/core/j;)V", new Object[]{this, jVar});
    }

    /**
     * No jobs are declared for this stage. Only the log line runs, and jVar is left unchanged.
     */
    @Override
    public void attachMain(j<String> jVar) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            LaunchLogger.logDebug("xl_launch", "genMainAttach");
        } else {
            ipChange.ipc$dispatch("a.(Lcom/taobao/android/job/core/j;)V", new Object[]{this, jVar});
        }
    }

    /**
     * "InitEnv" is also named in attachChannel, so both stages must use the same spelling.
     */
    @Override
    public void attachMainDebug(j<String> jVar) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            LaunchLogger.logDebug("xl_launch", "genMainAttachDebug");
            jVar.c("InitEnv");
            jVar.c("InitBundleDebugSetting");
            return;
        }
        ipChange.ipc$dispatch("e.(Lcom/taobao/android/job/core/j;)V", new Object[]{this, jVar});
    }

    /**
     * InitXState, InitMtop, InitNetwork and InitCookieManager use the same names as in
     * attachChannel and attachWindmill. "InitLoginParam" is shared with the idle, login and logout
     * stages.
     */
    @Override
    public void attachMainHead(j<String> jVar) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            LaunchLogger.logDebug("xl_launch", "genMainAttachHead");
            jVar.c("InitIHomeLogin");
            jVar.c("InitNetwork");
            jVar.c("InitCookieManager");
            jVar.c("InitAUS");
            jVar.c("InitHomeLauncher");
            jVar.c("InitIHomePhenix");
            jVar.c("InitIHomeLiquid");
            jVar.c("InitIHomeCmyKit");
            jVar.a("InitIHomeLogin", "InitLoginParam");
            jVar.a("InitNetwork", "InitXState");
            jVar.a("InitCookieManager", "InitXState");
            jVar.a("InitXState", "InitMtop");
            jVar.a("InitMtop", "InitLiquidUE");
            jVar.a("InitMtop", "InitPhenix");
            jVar.a("InitMtop", "InitPreloadIHomeHomeActivity");
            return;
        }
        ipChange.ipc$dispatch("c.(Lcom/taobao/android/job/core/j;)V", new Object[]{this, jVar});
    }

    /**
     * The "InitOrangeConfig"/"InitOrangeAfterLogin" pair here is repeated in attachChannel and
     * attachWindmill. "InitAtlasServiceFinder" and "InitMotuCrash" also appear in attachChannel.
     */
    @Override
    public void attachMainTail(j<String> jVar) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            LaunchLogger.logDebug("xl_launch", "genMainAttachTail");
            jVar.c("InitMotuCrash");
            jVar.c("InitTaoLog");
            jVar.a("InitToastHook", "InitProcessInfos");
            jVar.a("InitProcessInfos", "InitScreenConfig");
            jVar.a("InitScreenConfig", "InitAtlasServiceFinder");
            jVar.a("InitAtlasServiceFinder", "InitModularFramework");
            jVar.a("InitModularFramework", "InitLifeCycle");
            jVar.a("InitLifeCycle", "InitLoginLifeCycle");
            jVar.a("InitLoginLifeCycle", "InitMtopLifeCycle");
            jVar.c("InitMtopLifeCycle");
            jVar.c("InitDeviceScore");
            jVar.c("InitOnlineMonitor");
            jVar.a("InitOrangeConfig", "InitOrangeAfterLogin");
            jVar.a("InitAPM");
            return;
        }
        ipChange.ipc$dispatch("d.(Lcom/taobao/android/job/core/j;)V", new Object[]{this, jVar});
    }

    @Override
    public void attachMainBackground(j<String> jVar) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            LaunchLogger.logDebug("xl_launch", "genMainBackground");
            jVar.a("InitAccsOnBackground", "InitTimeStampManagerStop");
            return;
        }
        ipChange.ipc$dispatch("h.(Lcom/taobao/android/job/core/j;)V", new Object[]{this, jVar});
    }

    @Override
    public void attachMainBootFinished(j<String> jVar) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            LaunchLogger.logDebug("xl_launch", "genMainBootFinished");
            jVar.c("InitClipUrlWatcherLifeCycle");
            jVar.c("InitAccsInAppConnection");
            jVar.c("InitAUS");
            jVar.a("InitWeexNoSucks", "InitIHomeWeexComponent");
            jVar.c("InitDeviceID");
            jVar.c("InitAtlasClean");
            jVar.a("InitWindvane", "InitPreloadIdle");
            jVar.c("InitDowngrade");
            // This is one of only three names passed to b in this class. The others are
            // "InitStatisticsSubmit" and "InitUpdate".
            jVar.b("InitStatisticsDump");
            return;
        }
        ipChange.ipc$dispatch("i.(Lcom/taobao/android/job/core/j;)V", new Object[]{this, jVar});
    }

    @Override
    public void attachMainColdLogin(j<String> jVar) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            LaunchLogger.logDebug("xl_launch", "genMainColdLogin");
            jVar.a("InitAPass", "BroadcastWangXin");
            return;
        }
        ipChange.ipc$dispatch("j.(Lcom/taobao/android/job/core/j;)V", new Object[]{this, jVar});
    }

    @Override
    public void attachMainCreate(j<String> jVar) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            LaunchLogger.logDebug("xl_launch", "genMainCreate");
            jVar.c("InitDataCollector");
            jVar.c("InitAPMRest");
            jVar.c("InitPhenixHeif");
            jVar.c("InitPhenixApng");
            jVar.a("InitPhenixScheduler", "InitPhenixBuild");
            return;
        }
        ipChange.ipc$dispatch("f.(Lcom/taobao/android/job/core/j;)V", new Object[]{this, jVar});
    }

    @Override
    public void attachMainFirstActivity(j<String> jVar) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            LaunchLogger.logDebug("xl_launch", "genMainFirstActivity");
            jVar.c("InitAPMGodEye");
            jVar.a("InitABTest", "InitNav");
            // InitPreloadNav and InitTriverNav are paired again on the next line and in
            // attachWindmillCreate.
            jVar.d("InitNav").a("InitConfigCenterLifecycle", new String[]{"InitShortUrlParserManager", "InitTriverNav", "InitPreloadNav"});
            jVar.a("InitPreloadNav", "InitTriverNav");
            jVar.c("InitIHomePublish");
            jVar.c("InitIHomeTaoPai");
            jVar.c("InitTBPoplayer");
            jVar.c("InitUCSoInject");
            jVar.c("InitWeexSucks");
            jVar.c("InitDWBase");
            jVar.c("InitUt4Aplus");
            jVar.a("InitFPSMonitor");
            return;
        }
        ipChange.ipc$dispatch("g.(Lcom/taobao/android/job/core/j;)V", new Object[]{this, jVar});
    }

    @Override
    public void attachMainForeground(j<String> jVar) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            LaunchLogger.logDebug("xl_launch", "genMainForeground");
            jVar.c("BroadcastLogin");
            jVar.a("InitAccsOnForeground", "InitTimeStampManagerStart");
            jVar.a("InitComponentState");
            return;
        }
        ipChange.ipc$dispatch("k.(Lcom/taobao/android/job/core/j;)V", new Object[]{this, jVar});
    }

    @Override
    public void attachMainIdle10s(j<String> jVar) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            LaunchLogger.logDebug("xl_launch", "genMainIdle10s");
            jVar.c("InitUCPlayer");
            return;
        }
        ipChange.ipc$dispatch("l.(Lcom/taobao/android/job/core/j;)V", new Object[]{this, jVar});
    }

    @Override
    public void attachMainIdle15s(j<String> jVar) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            LaunchLogger.logDebug("xl_launch", "genMainIdle15s");
            jVar.c("InitDAIFirstInstall");
            return;
        }
        ipChange.ipc$dispatch("m.(Lcom/taobao/android/job/core/j;)V", new Object[]{this, jVar});
    }

    @Override
    public void attachMainIdle30s(j<String> jVar) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            LaunchLogger.logDebug("xl_launch", "genMainIdle30s");
            jVar.a("InitZCacheDatalabFirstInstall", "InitZCacheFirstInstall");
            jVar.b("InitStatisticsSubmit");
            return;
        }
        ipChange.ipc$dispatch("n.(Lcom/taobao/android/job/core/j;)V", new Object[]{this, jVar});
    }

    @Override
    public void attachMainIdle5s(j<String> jVar) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            LaunchLogger.logDebug("xl_launch", "genMainIdle5s");
            jVar.c("InitDAGPointsReport");
            jVar.a("InitZCacheDatalabColdStartup", "InitZCacheColdStartup");
            return;
        }
        ipChange.ipc$dispatch("o.(Lcom/taobao/android/job/core/j;)V", new Object[]{this, jVar});
    }

    /**
     * This is the longest stage. "InitSlideResource" is the second name paired with three
     * different jobs: InitColdLogin, InitDownloader and BoradcastAllSpark.
     */
    @Override
    public void attachMainIdle(j<String> jVar) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            LaunchLogger.logDebug("xl_launch", "genMainIdle");
            jVar.c("InitIHomeHomeIdle");
            // "InitRestOrandleIdle" is spelled the same in both of its uses. Changing only one
            // would produce two distinct job names.
            jVar.a("InitLaunchdogAlarm", "InitRestOrandleIdle");
            jVar.a("InitRestOrandleIdle", "InitLoginParam");
            // "InitLoginParam" is also named in attachMainHead, attachMainLogin and
            // attachMainLogout.
            jVar.a("InitLoginParam", "InitColdLogin");
            jVar.a("InitManufacturer", "InitPush");
            jVar.a("InitPush", "InitAPMSecondary");
            jVar.a("InitAPMSecondary", "InitRangerService");
            jVar.a("InitRangerService", "InitPowerMessage");
            jVar.a("InitPowerMessage", "InitTriver");
            jVar.a("InitTriver", "InitDWIdle");
            jVar.a("InitDWIdle", "InitAbtestAdapter");
            jVar.a("InitAbtestAdapter", "InitDAIColdStartup");
            // "BoradcastAllSpark" keeps this exact spelling in all three of its uses. Correcting
            // just one would split it into a different job.
            jVar.a("InitDAIColdStartup", "BoradcastAllSpark");
            jVar.a("BoradcastAllSpark", "InitNavSharePreProcess");
            jVar.a("InitPrefetchX", "InitWindmillProcess");
            jVar.a("InitWindmillProcess", "InitDownloader");
            jVar.a("InitWindvaneSecondary", "InitWindvaneServiceWorker");
            jVar.a("InitWindvaneServiceWorker", "InitFeedbackJsBridge");
            jVar.a("InitFeedbackJsBridge", "InitAliPrivacy");
            jVar.a("InitAliPrivacy", "InitOrangeIdle");
            jVar.a("InitOrangeIdle", "InitCodeTrack");
            // "InitTaoLogForAccs" is also named at the end of the attachChannel list.
            jVar.a("InitCodeTrack", "InitTaoLogForAccs");
            jVar.a("InitColdLogin", "InitSlideResource");
            jVar.a("InitDownloader", "InitSlideResource");
            jVar.a("BoradcastAllSpark", "InitSlideResource");
            jVar.a("InitSlideResource", "InitUpdate");
            jVar.a("InitUpdate", "InitMoneyShieldJob");
            jVar.a("InitMoneyShieldJob", "InitWeexIdle");
            return;
        }
        ipChange.ipc$dispatch("p.(Lcom/taobao/android/job/core/j;)V", new Object[]{this, jVar});
    }

    /**
     * InitBasicParam, InitNetworkStrategy, InitAVFS and InitSecurityManager use the same names as
     * in attachChannel.
     */
    @Override
    public void attachMainLaunch(j<String> jVar) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            LaunchLogger.logDebug("xl_launch", "genMainLaunch");
            jVar.a("InitBasicParam", "InitUt");
            jVar.c("InitNetworkStrategy");
            jVar.c("InitTNet");
            jVar.c("InitStatistics");
            jVar.c("InitAVFS");
            jVar.c("InitSGJpgProcess");
            jVar.c("InitSecurityManager");
            jVar.c("InitUCSoInjectB");
            jVar.a("InitLaunchTrace");
            return;
        }
        ipChange.ipc$dispatch("b.(Lcom/taobao/android/job/core/j;)V", new Object[]{this, jVar});
    }

    @Override
    public void attachMainLogin(j<String> jVar) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            LaunchLogger.logDebug("xl_launch", "genMainLogin");
            // attachMainLogout mirrors this with the Logout variants. It keeps InitLoginParam and
            // has no counterpart for InitIHomeMessage.
            jVar.d("InitLoginParam").a("InitOrangeAfterLogin", new String[]{"InitAccsAfterLogin", "InitIHomeMessage"});
            return;
        }
        ipChange.ipc$dispatch("q.(Lcom/taobao/android/job/core/j;)V", new Object[]{this, jVar});
    }

    @Override
    public void attachMainLogout(j<String> jVar) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            LaunchLogger.logDebug("xl_launch", "genMainLogout");
            jVar.d("InitLoginParam").a("InitOrangeAfterLogout", new String[]{"InitAccsAfterLogout"});
            return;
        }
        ipChange.ipc$dispatch("r.(Lcom/taobao/android/job/core/j;)V", new Object[]{this, jVar});
    }

    @Override
    public void attachMainSchemaWaked(j<String> jVar) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            LaunchLogger.logDebug("xl_launch", "genMainSchemaWaked");
            jVar.c("InitWeex");
            return;
        }
        ipChange.ipc$dispatch("s.(Lcom/taobao/android/job/core/j;)V", new Object[]{this, jVar});
    }

    /**
     * "InitSafeMode" is also the last name given in attachChannel and attachWindmill.
     */
    @Override
    public void attachSafeMode(j<String> jVar) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            LaunchLogger.logDebug("xl_launch", "genSafeModeAttach");
            jVar.a("InitSafeMode", "InitClearSpeedFlag");
            jVar.a("InitClearSpeedFlag", "InitNonSafeModeProcesses");
            // "InitUpdate" also appears in the attachMainIdle chain. Here it goes through b rather
            // than a.
            jVar.b("InitUpdate");
            return;
        }
        ipChange.ipc$dispatch("t.(Lcom/taobao/android/job/core/j;)V", new Object[]{this, jVar});
    }

    /**
     * "InitWindvane" is shared with attachMainBootFinished and attachWindmillCreate.
     */
    @Override
    public void attachUC(j<String> jVar) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            LaunchLogger.logDebug("xl_launch", "genUCAttach");
            jVar.a("InitBasicParam", "InitWindvane");
            return;
        }
        ipChange.ipc$dispatch("y.(Lcom/taobao/android/job/core/j;)V", new Object[]{this, jVar});
    }

    /**
     * This stage shares most names with attachChannel. It adds InitToastHook, InitAPM,
     * InitIHomeLogin and InitDeviceScore, and leaves out InitAUS, InitAccsInAppConnection and
     * several others.
     */
    @Override
    public void attachWindmill(j<String> jVar) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            LaunchLogger.logDebug("xl_launch", "genWindmillAttach");
            jVar.a("InitToastHook", "InitLogin");
            jVar.a("InitLogin", "InitAtlasServiceFinder");
            jVar.a("InitSecurityManager", "InitLogin");
            jVar.a("InitLogin", "InitBasicParam");
            jVar.d("InitBasicParam").a("InitAPM", new String[]{"InitMotuCrash"});
            jVar.d("InitBasicParam").a("InitUt", new String[]{"InitTaoLog"});
            jVar.a("InitUt", "InitIHomeLogin");
            jVar.c("InitCookieManager");
            jVar.c("InitNetworkStrategy");
            jVar.c("InitDeviceScore");
            jVar.a("InitBasicParam", "InitNetwork");
            jVar.a("InitNetwork", "InitOrangeConfig");
            jVar.a("InitCookieManager", "InitOrangeConfig");
            jVar.a("InitNetworkStrategy", "InitOrangeConfig");
            jVar.a("InitNetwork", "InitXState");
            jVar.a("InitCookieManager", "InitXState");
            jVar.a("InitNetworkStrategy", "InitXState");
            jVar.a("InitXState", "InitMtop");
            jVar.a("InitOrangeConfig", "InitOrangeAfterLogin");
            jVar.a("InitSafeMode");
            return;
        }
        ipChange.ipc$dispatch("v.(Lcom/taobao/android/job/core/j;)V", new Object[]{this, jVar});
    }

    /**
     * "InitPreloadIdle" is named twice here and again in attachMainBootFinished, so all three uses
     * must match.
     */
    @Override
    public void attachWindmillCreate(j<String> jVar) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            LaunchLogger.logDebug("xl_launch", "genWindmillCreate");
            jVar.a("InitUCParam", "InitWindvane");
            jVar.a("InitUCSoInject", "InitWindvane");
            jVar.a("InitWindvane", "InitWindvaneSecondary");
            jVar.a("InitWindvane", "InitPreloadIdle");
            jVar.c("InitTriver");
            jVar.d("InitNav").a("InitTriverNav", new String[]{"InitPreloadNav"});
            jVar.d("InitPreloadNav").a("InitTriverNav", new String[]{"InitPreloadIdle"});
            return;
        }
        ipChange.ipc$dispatch("w.(Lcom/taobao/android/job/core/j;)V", new Object[]{this, jVar});
    }

    /**
     * No jobs are declared for this stage. Only the log line runs.
     */
    @Override
    public void attachWindmillFirstActivity(j<String> jVar) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            LaunchLogger.logDebug("xl_launch", "genWindmillFirstActivity");
        } else {
            ipChange.ipc$dispatch("x.(Lcom/taobao/android/job/core/j;)V", new Object[]{this, jVar});
        }
    }
}
