/*
 * Gives a job graph for each process and launch stage. Each attach method receives a j<String>
 * graph and, on its normal path, logs a debug line under the "xl_launch" tag. It then makes a
 * fixed sequence of calls on that graph, naming jobs only by string literals. The class keeps no
 * state of its own besides the static $ipChange field, which each method reads first; when it
 * holds an IpChange, the method passes a descriptor string with this and graph to ipc$dispatch and
 * skips its local body. Which method runs, and when, is up to the caller of this JobConfig.
 */
package app.media;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.job.core.j;

/**
 * Declares the launch jobs and their ordering for each process and launch stage.
 */
public final class LaunchJobConfig implements JobConfig<String> {
    /**
     * Read once into a local at the top of each method: null selects the local body, while an
     * IpChange instance sends the call to ipc$dispatch. Being volatile, a value set on another
     * thread is seen by the next call.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * InitMtop, InitOrangeConfig and InitAccsInAppConnection are each paired with the same three
     * first names, InitCookieManager, InitNetwork and InitNetworkStrategy. Two of those are also
     * passed alone to graph.c a few lines earlier, and InitNetwork reaches graph.d's chain as the
     * second name. Job names match only as exact strings, so renaming one means changing every
     * literal across all stages.
     */
    @Override
    public void attachChannel(j<String> graph) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            LaunchLogger.logDebug("xl_launch", "genChannelAttach");
            graph.a("InitBasicParam", "InitMotuCrash");
            // Chained form: InitBasicParam goes to graph.d, then InitUt with an array holding
            // InitTaoLog. The same pair of names appears in this chained form in attachWindmill
            // and as a plain pair in attachMainLaunch.
            graph.d("InitBasicParam").a("InitUt", new String[]{"InitTaoLog"});
            graph.a("InitSecurityManager", "InitLogin");
            graph.a("InitLogin", "InitBasicParam");
            graph.c("InitEnv");
            graph.c("InitAtlasServiceFinder");
            graph.c("InitCookieManager");
            graph.c("InitNetworkStrategy");
            graph.d("InitBasicParam").a("InitNetwork", new String[]{"InitAccsInAppConnection", "InitMtop", "InitAUS"});
            graph.a("InitOrangeConfig", "InitOrangeAfterLogin");
            graph.a("InitCookieManager", "InitMtop");
            graph.a("InitNetwork", "InitMtop");
            graph.a("InitNetworkStrategy", "InitMtop");
            graph.a("InitXState", "InitMtop");
            graph.a("InitCookieManager", "InitOrangeConfig");
            graph.a("InitNetwork", "InitOrangeConfig");
            graph.a("InitNetworkStrategy", "InitOrangeConfig");
            graph.a("InitOrangeConfig", "InitLiquidUE");
            graph.a("InitCookieManager", "InitAccsInAppConnection");
            graph.a("InitNetwork", "InitAccsInAppConnection");
            graph.a("InitNetworkStrategy", "InitAccsInAppConnection");
            graph.a("InitUt", "InitTaoLog");
            graph.a("InitAUS", "InitTaoLog");
            graph.a("InitTaoLog", "InitTaoLogForAccs");
            graph.a("InitAccsInAppConnection", "InitTaoLogForAccs");
            graph.a("InitAVFS", "InitDeviceID");
            // One of six single-name graph.a calls in the class; the others name InitAPM,
            // InitFPSMonitor, InitComponentState, InitLaunchTrace, and InitSafeMode again in
            // attachWindmill. Each comes last in its method.
            graph.a("InitSafeMode");
            return;
        }
        // This path returns without making any of the graph calls above, so none of the local jobs
        // are declared.
        ipChange.ipc$dispatch("u.(Lcom/taobao/android/job/core/j;)V", new Object[]{this, graph});
    }

    /**
     * No jobs are declared for this stage. Only the log line runs, and graph is left unchanged.
     */
    @Override
    public void attachMain(j<String> graph) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            LaunchLogger.logDebug("xl_launch", "genMainAttach");
        } else {
            ipChange.ipc$dispatch("a.(Lcom/taobao/android/job/core/j;)V", new Object[]{this, graph});
        }
    }

    /**
     * Names only InitEnv and InitBundleDebugSetting; InitEnv also goes through graph.c in
     * attachChannel.
     */
    @Override
    public void attachMainDebug(j<String> graph) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            LaunchLogger.logDebug("xl_launch", "genMainAttachDebug");
            graph.c("InitEnv");
            graph.c("InitBundleDebugSetting");
            return;
        }
        ipChange.ipc$dispatch("e.(Lcom/taobao/android/job/core/j;)V", new Object[]{this, graph});
    }

    /**
     * InitXState is paired after both InitNetwork and InitCookieManager and then comes before
     * InitMtop, which is the first name in three further pairs. attachWindmill repeats the
     * InitNetwork and InitCookieManager pairs with InitXState, adds InitNetworkStrategy, and also
     * pairs InitXState with InitMtop.
     */
    @Override
    public void attachMainHead(j<String> graph) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            LaunchLogger.logDebug("xl_launch", "genMainAttachHead");
            graph.c("InitIHomeLogin");
            graph.c("InitNetwork");
            graph.c("InitCookieManager");
            graph.c("InitAUS");
            graph.c("InitHomeLauncher");
            graph.c("InitIHomePhenix");
            graph.c("InitIHomeLiquid");
            graph.c("InitIHomeCmyKit");
            graph.a("InitIHomeLogin", "InitLoginParam");
            graph.a("InitNetwork", "InitXState");
            graph.a("InitCookieManager", "InitXState");
            graph.a("InitXState", "InitMtop");
            graph.a("InitMtop", "InitLiquidUE");
            graph.a("InitMtop", "InitPhenix");
            graph.a("InitMtop", "InitPreloadIHomeHomeActivity");
            return;
        }
        ipChange.ipc$dispatch("c.(Lcom/taobao/android/job/core/j;)V", new Object[]{this, graph});
    }

    /**
     * The pair calls from InitToastHook through InitLoginLifeCycle form one chain, in which each
     * call's second name is the next call's first name, ending at InitMtopLifeCycle; that name is
     * then also passed to graph.c. The InitOrangeConfig and InitOrangeAfterLogin pair here also
     * appears in attachChannel and attachWindmill.
     */
    @Override
    public void attachMainTail(j<String> graph) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            LaunchLogger.logDebug("xl_launch", "genMainAttachTail");
            graph.c("InitMotuCrash");
            graph.c("InitTaoLog");
            graph.a("InitToastHook", "InitProcessInfos");
            graph.a("InitProcessInfos", "InitScreenConfig");
            graph.a("InitScreenConfig", "InitAtlasServiceFinder");
            graph.a("InitAtlasServiceFinder", "InitModularFramework");
            graph.a("InitModularFramework", "InitLifeCycle");
            graph.a("InitLifeCycle", "InitLoginLifeCycle");
            graph.a("InitLoginLifeCycle", "InitMtopLifeCycle");
            graph.c("InitMtopLifeCycle");
            graph.c("InitDeviceScore");
            graph.c("InitOnlineMonitor");
            graph.a("InitOrangeConfig", "InitOrangeAfterLogin");
            graph.a("InitAPM");
            return;
        }
        ipChange.ipc$dispatch("d.(Lcom/taobao/android/job/core/j;)V", new Object[]{this, graph});
    }

    /**
     * Uses the same shape as attachMainForeground, which pairs InitAccsOnForeground with
     * InitTimeStampManagerStart; here the Background and Stop names are used.
     */
    @Override
    public void attachMainBackground(j<String> graph) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            LaunchLogger.logDebug("xl_launch", "genMainBackground");
            graph.a("InitAccsOnBackground", "InitTimeStampManagerStop");
            return;
        }
        ipChange.ipc$dispatch("h.(Lcom/taobao/android/job/core/j;)V", new Object[]{this, graph});
    }

    /**
     * graph.b appears here for InitStatisticsDump, and elsewhere only for InitStatisticsSubmit in
     * attachMainIdle30s and InitUpdate in attachSafeMode. InitAccsInAppConnection, InitAUS and
     * InitDeviceID, named here through graph.c, are also named in attachChannel.
     */
    @Override
    public void attachMainBootFinished(j<String> graph) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            LaunchLogger.logDebug("xl_launch", "genMainBootFinished");
            graph.c("InitClipUrlWatcherLifeCycle");
            graph.c("InitAccsInAppConnection");
            graph.c("InitAUS");
            graph.a("InitWeexNoSucks", "InitIHomeWeexComponent");
            graph.c("InitDeviceID");
            graph.c("InitAtlasClean");
            graph.a("InitWindvane", "InitPreloadIdle");
            graph.c("InitDowngrade");
            graph.b("InitStatisticsDump");
            return;
        }
        ipChange.ipc$dispatch("i.(Lcom/taobao/android/job/core/j;)V", new Object[]{this, graph});
    }

    @Override
    public void attachMainColdLogin(j<String> graph) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            LaunchLogger.logDebug("xl_launch", "genMainColdLogin");
            graph.a("InitAPass", "BroadcastWangXin");
            return;
        }
        ipChange.ipc$dispatch("j.(Lcom/taobao/android/job/core/j;)V", new Object[]{this, graph});
    }

    /**
     * InitPhenixScheduler with InitPhenixBuild is the only pair in this stage; the other four
     * names go through graph.c.
     */
    @Override
    public void attachMainCreate(j<String> graph) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            LaunchLogger.logDebug("xl_launch", "genMainCreate");
            graph.c("InitDataCollector");
            graph.c("InitAPMRest");
            graph.c("InitPhenixHeif");
            graph.c("InitPhenixApng");
            graph.a("InitPhenixScheduler", "InitPhenixBuild");
            return;
        }
        ipChange.ipc$dispatch("f.(Lcom/taobao/android/job/core/j;)V", new Object[]{this, graph});
    }

    /**
     * InitNav is the second name of the InitABTest pair and then the name given to graph.d.
     * InitTriverNav and InitPreloadNav are in that chain's array and are then paired with each
     * other, InitPreloadNav first. attachWindmillCreate builds chains from InitNav and
     * InitPreloadNav with the same names.
     */
    @Override
    public void attachMainFirstActivity(j<String> graph) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            LaunchLogger.logDebug("xl_launch", "genMainFirstActivity");
            graph.c("InitAPMGodEye");
            graph.a("InitABTest", "InitNav");
            graph.d("InitNav").a("InitConfigCenterLifecycle", new String[]{"InitShortUrlParserManager", "InitTriverNav", "InitPreloadNav"});
            graph.a("InitPreloadNav", "InitTriverNav");
            graph.c("InitIHomePublish");
            graph.c("InitIHomeTaoPai");
            graph.c("InitTBPoplayer");
            graph.c("InitUCSoInject");
            graph.c("InitWeexSucks");
            graph.c("InitDWBase");
            graph.c("InitUt4Aplus");
            graph.a("InitFPSMonitor");
            return;
        }
        ipChange.ipc$dispatch("g.(Lcom/taobao/android/job/core/j;)V", new Object[]{this, graph});
    }

    @Override
    public void attachMainForeground(j<String> graph) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            LaunchLogger.logDebug("xl_launch", "genMainForeground");
            graph.c("BroadcastLogin");
            graph.a("InitAccsOnForeground", "InitTimeStampManagerStart");
            graph.a("InitComponentState");
            return;
        }
        ipChange.ipc$dispatch("k.(Lcom/taobao/android/job/core/j;)V", new Object[]{this, graph});
    }

    @Override
    public void attachMainIdle10s(j<String> graph) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            LaunchLogger.logDebug("xl_launch", "genMainIdle10s");
            graph.c("InitUCPlayer");
            return;
        }
        ipChange.ipc$dispatch("l.(Lcom/taobao/android/job/core/j;)V", new Object[]{this, graph});
    }

    @Override
    public void attachMainIdle15s(j<String> graph) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            LaunchLogger.logDebug("xl_launch", "genMainIdle15s");
            graph.c("InitDAIFirstInstall");
            return;
        }
        ipChange.ipc$dispatch("m.(Lcom/taobao/android/job/core/j;)V", new Object[]{this, graph});
    }

    /**
     * Uses the same pairing as attachMainIdle5s, with a Datalab ZCache name first and the plain
     * ZCache name second, but with FirstInstall names instead of ColdStartup; graph.b is used for
     * InitStatisticsSubmit.
     */
    @Override
    public void attachMainIdle30s(j<String> graph) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            LaunchLogger.logDebug("xl_launch", "genMainIdle30s");
            graph.a("InitZCacheDatalabFirstInstall", "InitZCacheFirstInstall");
            graph.b("InitStatisticsSubmit");
            return;
        }
        ipChange.ipc$dispatch("n.(Lcom/taobao/android/job/core/j;)V", new Object[]{this, graph});
    }

    @Override
    public void attachMainIdle5s(j<String> graph) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            LaunchLogger.logDebug("xl_launch", "genMainIdle5s");
            graph.c("InitDAGPointsReport");
            graph.a("InitZCacheDatalabColdStartup", "InitZCacheColdStartup");
            return;
        }
        ipChange.ipc$dispatch("o.(Lcom/taobao/android/job/core/j;)V", new Object[]{this, graph});
    }

    /**
     * Holds the longest sequences of pairs. One chain runs from InitLaunchdogAlarm through
     * InitRestOrandleIdle and InitLoginParam to InitColdLogin. A second runs from InitManufacturer
     * through InitPush and seven more names to BoradcastAllSpark, which is also paired with
     * InitNavSharePreProcess. A third runs from InitPrefetchX through InitWindmillProcess to
     * InitDownloader. The InitWindvaneSecondary pairs form a separate chain ending at
     * InitTaoLogForAccs.
     */
    @Override
    public void attachMainIdle(j<String> graph) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            LaunchLogger.logDebug("xl_launch", "genMainIdle");
            graph.c("InitIHomeHomeIdle");
            graph.a("InitLaunchdogAlarm", "InitRestOrandleIdle");
            graph.a("InitRestOrandleIdle", "InitLoginParam");
            graph.a("InitLoginParam", "InitColdLogin");
            graph.a("InitManufacturer", "InitPush");
            graph.a("InitPush", "InitAPMSecondary");
            graph.a("InitAPMSecondary", "InitRangerService");
            graph.a("InitRangerService", "InitPowerMessage");
            graph.a("InitPowerMessage", "InitTriver");
            graph.a("InitTriver", "InitDWIdle");
            graph.a("InitDWIdle", "InitAbtestAdapter");
            graph.a("InitAbtestAdapter", "InitDAIColdStartup");
            graph.a("InitDAIColdStartup", "BoradcastAllSpark");
            graph.a("BoradcastAllSpark", "InitNavSharePreProcess");
            graph.a("InitPrefetchX", "InitWindmillProcess");
            graph.a("InitWindmillProcess", "InitDownloader");
            graph.a("InitWindvaneSecondary", "InitWindvaneServiceWorker");
            graph.a("InitWindvaneServiceWorker", "InitFeedbackJsBridge");
            graph.a("InitFeedbackJsBridge", "InitAliPrivacy");
            graph.a("InitAliPrivacy", "InitOrangeIdle");
            graph.a("InitOrangeIdle", "InitCodeTrack");
            graph.a("InitCodeTrack", "InitTaoLogForAccs");
            // InitColdLogin, InitDownloader and BoradcastAllSpark, the last names of three chains
            // above, are each paired with InitSlideResource. That name then leads to InitUpdate,
            // InitMoneyShieldJob and InitWeexIdle in turn.
            graph.a("InitColdLogin", "InitSlideResource");
            graph.a("InitDownloader", "InitSlideResource");
            graph.a("BoradcastAllSpark", "InitSlideResource");
            graph.a("InitSlideResource", "InitUpdate");
            graph.a("InitUpdate", "InitMoneyShieldJob");
            graph.a("InitMoneyShieldJob", "InitWeexIdle");
            return;
        }
        ipChange.ipc$dispatch("p.(Lcom/taobao/android/job/core/j;)V", new Object[]{this, graph});
    }

    /**
     * InitBasicParam with InitUt is the same pair that attachChannel and attachWindmill give in
     * the graph.d chain form, with InitTaoLog in the array. InitNetworkStrategy and
     * InitSecurityManager here are also named in attachChannel.
     */
    @Override
    public void attachMainLaunch(j<String> graph) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            LaunchLogger.logDebug("xl_launch", "genMainLaunch");
            graph.a("InitBasicParam", "InitUt");
            graph.c("InitNetworkStrategy");
            graph.c("InitTNet");
            graph.c("InitStatistics");
            graph.c("InitAVFS");
            graph.c("InitSGJpgProcess");
            graph.c("InitSecurityManager");
            graph.c("InitUCSoInjectB");
            graph.a("InitLaunchTrace");
            return;
        }
        ipChange.ipc$dispatch("b.(Lcom/taobao/android/job/core/j;)V", new Object[]{this, graph});
    }

    /**
     * Same chained shape as attachMainLogout, starting from InitLoginParam. Login puts two names
     * in the array, InitAccsAfterLogin and InitIHomeMessage, while logout has only
     * InitAccsAfterLogout.
     */
    @Override
    public void attachMainLogin(j<String> graph) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            LaunchLogger.logDebug("xl_launch", "genMainLogin");
            graph.d("InitLoginParam").a("InitOrangeAfterLogin", new String[]{"InitAccsAfterLogin", "InitIHomeMessage"});
            return;
        }
        ipChange.ipc$dispatch("q.(Lcom/taobao/android/job/core/j;)V", new Object[]{this, graph});
    }

    @Override
    public void attachMainLogout(j<String> graph) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            LaunchLogger.logDebug("xl_launch", "genMainLogout");
            graph.d("InitLoginParam").a("InitOrangeAfterLogout", new String[]{"InitAccsAfterLogout"});
            return;
        }
        ipChange.ipc$dispatch("r.(Lcom/taobao/android/job/core/j;)V", new Object[]{this, graph});
    }

    @Override
    public void attachMainSchemaWaked(j<String> graph) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            LaunchLogger.logDebug("xl_launch", "genMainSchemaWaked");
            graph.c("InitWeex");
            return;
        }
        ipChange.ipc$dispatch("s.(Lcom/taobao/android/job/core/j;)V", new Object[]{this, graph});
    }

    /**
     * InitSafeMode, which attachChannel and attachWindmill pass alone to graph.a, starts a chain
     * here through InitClearSpeedFlag to InitNonSafeModeProcesses. InitUpdate, also named in
     * attachMainIdle, goes through graph.b.
     */
    @Override
    public void attachSafeMode(j<String> graph) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            LaunchLogger.logDebug("xl_launch", "genSafeModeAttach");
            graph.a("InitSafeMode", "InitClearSpeedFlag");
            graph.a("InitClearSpeedFlag", "InitNonSafeModeProcesses");
            graph.b("InitUpdate");
            return;
        }
        ipChange.ipc$dispatch("t.(Lcom/taobao/android/job/core/j;)V", new Object[]{this, graph});
    }

    /**
     * Single pair of InitBasicParam with InitWindvane; attachWindmillCreate instead pairs
     * InitUCParam and InitUCSoInject with InitWindvane.
     */
    @Override
    public void attachUC(j<String> graph) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            LaunchLogger.logDebug("xl_launch", "genUCAttach");
            graph.a("InitBasicParam", "InitWindvane");
            return;
        }
        ipChange.ipc$dispatch("y.(Lcom/taobao/android/job/core/j;)V", new Object[]{this, graph});
    }

    /**
     * Repeats much of attachChannel's login and network pairs, with differences. InitAPM joins the
     * InitBasicParam chain with InitMotuCrash, and InitLogin is also paired with InitToastHook and
     * InitAtlasServiceFinder. InitUt is paired with InitIHomeLogin, and InitNetwork is a plain
     * pair with InitBasicParam instead of a graph.d chain.
     */
    @Override
    public void attachWindmill(j<String> graph) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            LaunchLogger.logDebug("xl_launch", "genWindmillAttach");
            graph.a("InitToastHook", "InitLogin");
            graph.a("InitLogin", "InitAtlasServiceFinder");
            graph.a("InitSecurityManager", "InitLogin");
            graph.a("InitLogin", "InitBasicParam");
            graph.d("InitBasicParam").a("InitAPM", new String[]{"InitMotuCrash"});
            graph.d("InitBasicParam").a("InitUt", new String[]{"InitTaoLog"});
            graph.a("InitUt", "InitIHomeLogin");
            graph.c("InitCookieManager");
            graph.c("InitNetworkStrategy");
            graph.c("InitDeviceScore");
            graph.a("InitBasicParam", "InitNetwork");
            graph.a("InitNetwork", "InitOrangeConfig");
            graph.a("InitCookieManager", "InitOrangeConfig");
            graph.a("InitNetworkStrategy", "InitOrangeConfig");
            graph.a("InitNetwork", "InitXState");
            graph.a("InitCookieManager", "InitXState");
            graph.a("InitNetworkStrategy", "InitXState");
            graph.a("InitXState", "InitMtop");
            graph.a("InitOrangeConfig", "InitOrangeAfterLogin");
            graph.a("InitSafeMode");
            return;
        }
        ipChange.ipc$dispatch("v.(Lcom/taobao/android/job/core/j;)V", new Object[]{this, graph});
    }

    /**
     * InitWindvane has two first names, InitUCParam and InitUCSoInject, and is then paired with
     * both InitWindvaneSecondary and InitPreloadIdle. InitPreloadIdle is also the array entry of
     * the last chain, and attachMainBootFinished pairs InitWindvane with it too.
     */
    @Override
    public void attachWindmillCreate(j<String> graph) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            LaunchLogger.logDebug("xl_launch", "genWindmillCreate");
            graph.a("InitUCParam", "InitWindvane");
            graph.a("InitUCSoInject", "InitWindvane");
            graph.a("InitWindvane", "InitWindvaneSecondary");
            graph.a("InitWindvane", "InitPreloadIdle");
            graph.c("InitTriver");
            graph.d("InitNav").a("InitTriverNav", new String[]{"InitPreloadNav"});
            graph.d("InitPreloadNav").a("InitTriverNav", new String[]{"InitPreloadIdle"});
            return;
        }
        ipChange.ipc$dispatch("w.(Lcom/taobao/android/job/core/j;)V", new Object[]{this, graph});
    }

    /**
     * Like attachMain, the local path only logs and makes no graph calls.
     */
    @Override
    public void attachWindmillFirstActivity(j<String> graph) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            LaunchLogger.logDebug("xl_launch", "genWindmillFirstActivity");
        } else {
            ipChange.ipc$dispatch("x.(Lcom/taobao/android/job/core/j;)V", new Object[]{this, graph});
        }
    }
}
