/*
 * Supplies the LaunchConfig2 startup configuration by building a graph of job names. Each
 * overridden one-letter method receives a graph and adds plain jobs, single edges between names,
 * and from/to fan-outs to it, while c, d and b add nothing. Many names recur across methods, such
 * as InitSafeMode at the end of a, v and u and as the first source in t, or InitWindvane in x, w
 * and i. Every method first checks the shared static $ipChange field and, when it is set, forwards
 * the call there and leaves the graph untouched.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.job.core.j;
import com.taobao.android.launcher.config.LaunchConfig2;

/**
 * 启动任务中apk工程配置
 */
public final class StartupJobConfig implements LaunchConfig2<String> {

    /**
     * When non-null, every method in this class hands its call to this object instead of running
     * its own body; being static, one value covers all instances, and being volatile, a value set
     * on another thread is seen by the next call.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Lays out the main chain plus the login, network and home-page jobs; v and u repeat parts of
     * it with different edges.
     */
    @Override
    public void a(j<String> graph) {
        // Reading the volatile field once into a local keeps the null check and the dispatch on
        // the same value, so a change on another thread between the two cannot cause a null
        // dereference.
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // The string is the method name followed by its JVM descriptor, one j parameter and a
            // void return, and the array carries the receiver and the graph; the same pattern,
            // with only the name changed, opens every method below.
            ipChange.ipc$dispatch("a.(Lcom/taobao/android/job/core/j;)V", new Object[]{this, graph});
            // Returning here skips all graph building, so when dispatch is active none of the
            // names below are added by this code.
            return;
        }
        // Thirteen consecutive edges form one straight chain from InitSecIO to InitLinkLifeCycle,
        // each target being the next edge's source.
        graph.addEdge("InitSecIO", "InitLaunchTrace");
        graph.addEdge("InitLaunchTrace", "InitStatistics");
        graph.addEdge("InitStatistics", "InitHResource");
        graph.addEdge("InitHResource", "InitToastHook");
        graph.addEdge("InitToastHook", "InitProcessInfos");
        graph.addEdge("InitProcessInfos", "InitPreEnv");
        graph.addEdge("InitPreEnv", "InitScreenConfig");
        graph.addEdge("InitScreenConfig", "InitAtlasServiceFinder");
        graph.addEdge("InitAtlasServiceFinder", "InitModularFramework");
        graph.addEdge("InitModularFramework", "InitLifeCycle");
        graph.addEdge("InitLifeCycle", "InitLoginLifeCycle");
        graph.addEdge("InitLoginLifeCycle", "InitMtopLifeCycle");
        graph.addEdge("InitMtopLifeCycle", "InitLinkLifeCycle");
        // InitPreEnv, already in the middle of that chain, gets a second outgoing edge here, so
        // InitAPM is named as a target of both InitPreEnv and, through the from/to call below,
        // InitBasicParam.
        graph.addEdge("InitPreEnv", "InitAPM");

        // InitLogin takes two separate sources, InitSGJpgProcess and InitSecurityManager, and then
        // leads to InitBasicParam, which is the source for most of the rest of this method.
        graph.addEdge("InitSGJpgProcess", "InitLogin");
        graph.addEdge("InitSecurityManager", "InitLogin");
        graph.addEdge("InitLogin", "InitBasicParam");
        // The from/to call passes one source name, a first target and an array of further targets,
        // here InitAPM and InitMotuCrash; the same call shape is used throughout the class.
        graph.from("InitBasicParam").to("InitAPM", new String [] {
                "InitMotuCrash"});

        graph.from("InitBasicParam").to("InitUt", new String[] {"InitTaoLog"});
        graph.addEdge("InitBasicParam", "InitHomePreParamsLauncher");

        // These names are added with no edge at this point; InitCookieManager and
        // InitNetworkStrategy are used as edge sources further down.
        graph.addJob("InitWelcome");
        graph.addJob("InitCookieManager");
        graph.addJob("InitNetworkStrategy");
        graph.addJob("InitHomeSwitchLauncher");
        graph.addJob("InitHomeGatewayLauncher");
        graph.addJob("InitOnlineMonitor");
        graph.addJob("InitDeviceScore");
        graph.addEdge("InitBasicParam", "InitNetwork");
        // InitPhenix has two sources, InitAPM and InitAVFS; InitAVFS has no other mention in this
        // method.
        graph.addEdge("InitAPM", "InitPhenix");
        graph.addEdge("InitAVFS", "InitPhenix");

        // InitHomeDinamicXLauncher fans out to the X2 and X3 launchers, and both rejoin at
        // InitHomePreCreateViewLauncher, forming a diamond.
        graph.from("InitHomeDinamicXLauncher").to("InitHomeDinamicX2Launcher",
                new String[] {"InitHomeDinamicX3Launcher"});
        graph.addEdge("InitHomeDinamicX2Launcher", "InitHomePreCreateViewLauncher");
        graph.addEdge("InitHomeDinamicX3Launcher", "InitHomePreCreateViewLauncher");

        // InitOrangeConfig and, just below, InitXState share the same three sources; InitXState
        // also takes InitBasicParam, then leads through InitMtop to InitLinkManagerC.
        graph.addEdge("InitNetwork", "InitOrangeConfig");
        graph.addEdge("InitCookieManager", "InitOrangeConfig");
        graph.addEdge("InitNetworkStrategy", "InitOrangeConfig");

        graph.addEdge("InitNetwork", "InitXState");
        graph.addEdge("InitCookieManager", "InitXState");
        graph.addEdge("InitNetworkStrategy", "InitXState");
        graph.addEdge("InitBasicParam", "InitXState");
        graph.addEdge("InitXState", "InitMtop");
        graph.addEdge("InitMtop", "InitLinkManagerC");

        // InitHomePreRequestLauncher takes InitMtop and InitHomePreParamsLauncher as sources, and
        // InitHomePreAdvLauncher takes InitUt and InitMtop.
        graph.addEdge("InitMtop", "InitHomePreRequestLauncher");
        graph.addEdge("InitHomePreParamsLauncher", "InitHomePreRequestLauncher");
        graph.addEdge("InitOrangeConfig", "InitOrangeAfterLogin");
        graph.addEdge("InitUt", "InitHomePreAdvLauncher");
        graph.addEdge("InitMtop", "InitHomePreAdvLauncher");
        // putJob, rather than addJob, is the last call here and in v, u, g and k; the InitSafeMode
        // name it adds is the first source in t.
        graph.putJob("InitSafeMode");
    }

    /**
     * Contains only the dispatch check and adds nothing to the graph; d and b below are the same.
     */
    @Override
    public void c(j<String> graph) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("c.(Lcom/taobao/android/job/core/j;)V", new Object[]{this, graph});
            return;
        }
    }

    @Override
    public void d(j<String> graph) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("d.(Lcom/taobao/android/job/core/j;)V", new Object[]{this, graph});
            return;
        }

    }

    /**
     * Continues from InitSafeMode through InitClearSpeedFlag to InitNonSafeModeProcesses, then
     * ends with appendJob for InitUpdate, a name that p places after InitSlideResource.
     */
    @Override
    public void t(j<String> graph) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("t.(Lcom/taobao/android/job/core/j;)V", new Object[]{this, graph});
            return;
        }
        graph.addEdge("InitSafeMode", "InitClearSpeedFlag");
        graph.addEdge("InitClearSpeedFlag", "InitNonSafeModeProcesses");
        graph.appendJob("InitUpdate");
    }

    /**
     * Holds one edge from InitAccsOnBackground to InitTimeStampManagerStop; k holds the matching
     * foreground-to-start edge.
     */
    @Override
    public void h(j<String> graph) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("h.(Lcom/taobao/android/job/core/j;)V", new Object[]{this, graph});
            return;
        }
        graph.addEdge("InitAccsOnBackground", "InitTimeStampManagerStop");
    }

    /**
     * Only adds InitBasicParam as a source of InitWindvane; w and i add the other sources and
     * targets of that name.
     */
    @Override
    public void x(j<String> graph) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("x.(Lcom/taobao/android/job/core/j;)V", new Object[]{this, graph});
            return;
        }
        graph.addEdge("InitBasicParam", "InitWindvane");

    }

    @Override
    public void w(j<String> graph) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("w.(Lcom/taobao/android/job/core/j;)V", new Object[]{this, graph});
            return;
        }
        // InitWindvane gets two sources here, InitUCParam and InitUCSoInject, both of which g adds
        // as plain jobs, and then fans out to three targets.
        graph.addEdge("InitUCParam", "InitWindvane");
        graph.addEdge("InitUCSoInject", "InitWindvane");
        graph.addEdge("InitWindvane", "InitWindvaneSecondary");
        graph.addEdge("InitWindvane", "InitPreloadIdle");
        graph.addEdge("InitWindvane", "InitWopcBridge");
        graph.addJob("InitTriver");
        // InitTriverNav is named as a target of both InitNav and InitPreloadNav, which is itself a
        // target of InitNav, so the two calls chain InitNav to InitPreloadNav to InitTriverNav; g
        // repeats this shape with addEdge.
        graph.from("InitNav").to("InitTriverNav", new String[] { "InitPreloadNav" });
        graph.from("InitPreloadNav").to("InitTriverNav", new String[] {"InitPreloadIdle"});
    }

    /**
     * Repeats the login, basic-param and network part of a with changes: InitToastHook leads into
     * InitLogin, InitLogin leads on to InitAtlasServiceFinder, InitUt gains InitIHomeLogin, and
     * InitXState gets no edge from InitBasicParam.
     */
    @Override
    public void v(j<String> graph) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("v.(Lcom/taobao/android/job/core/j;)V", new Object[]{this, graph});
            return;
        }
        graph.addEdge("InitToastHook", "InitLogin");
        graph.addEdge("InitLogin", "InitAtlasServiceFinder");
        graph.addEdge("InitSecurityManager", "InitLogin");
        graph.addEdge("InitLogin", "InitBasicParam");
        graph.from("InitBasicParam").to("InitAPM", new String[] {
                "InitMotuCrash"});

        graph.from("InitBasicParam").to("InitUt", new String[] {"InitTaoLog"});
        graph.addEdge("InitUt", "InitIHomeLogin");

        graph.addJob("InitCookieManager");
        graph.addJob("InitNetworkStrategy");
        graph.addJob("InitDeviceScore");
        graph.addEdge("InitBasicParam", "InitNetwork");
        graph.addEdge("InitNetwork", "InitOrangeConfig");
        graph.addEdge("InitCookieManager", "InitOrangeConfig");
        graph.addEdge("InitNetworkStrategy", "InitOrangeConfig");

        graph.addEdge("InitNetwork", "InitXState");
        graph.addEdge("InitCookieManager", "InitXState");
        graph.addEdge("InitNetworkStrategy", "InitXState");
        graph.addEdge("InitXState", "InitMtop");

        graph.addEdge("InitOrangeConfig", "InitOrangeAfterLogin");
        graph.putJob("InitSafeMode");
    }

    @Override
    public void b(j<String> graph) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.(Lcom/taobao/android/job/core/j;)V", new Object[]{this, graph});
            return;
        }
    }

    /**
     * Another variant of that section: InitMotuCrash follows InitBasicParam through a direct edge
     * with no InitAPM, and InitBasicParam fans out to InitNetwork, InitAccsInAppConnection,
     * InitMtop and InitAUS.
     */
    @Override
    public void u(j<String> graph) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("u.(Lcom/taobao/android/job/core/j;)V", new Object[]{this, graph});
            return;
        }
        graph.addEdge("InitBasicParam", "InitMotuCrash");
        graph.from("InitBasicParam").to("InitUt", new String[] {"InitTaoLog"});
        graph.addEdge("InitSecurityManager", "InitLogin");
        graph.addEdge("InitLogin", "InitBasicParam");
        graph.addEdge("InitUt", "InitIHomeLogin");
        graph.addJob("InitEnv");
        graph.addJob("InitAtlasServiceFinder");
        graph.addJob("InitCookieManager");
        graph.addJob("InitNetworkStrategy");
        graph.from("InitBasicParam").to("InitNetwork", new String[] {"InitAccsInAppConnection",
                "InitMtop", "InitAUS"});
        graph.addEdge("InitOrangeConfig", "InitOrangeAfterLogin");
        // Counting the from/to above, InitMtop ends with five sources: InitBasicParam,
        // InitCookieManager, InitNetwork, InitNetworkStrategy and InitXState; InitXState itself
        // gets no incoming edge in this method.
        graph.addEdge("InitCookieManager", "InitMtop");
        graph.addEdge("InitNetwork", "InitMtop");
        graph.addEdge("InitNetworkStrategy", "InitMtop");
        graph.addEdge("InitXState", "InitMtop");
        // InitOrangeConfig and InitAccsInAppConnection each take InitCookieManager, InitNetwork
        // and InitNetworkStrategy as sources, as InitMtop does.
        graph.addEdge("InitCookieManager", "InitOrangeConfig");
        graph.addEdge("InitNetwork", "InitOrangeConfig");
        graph.addEdge("InitNetworkStrategy", "InitOrangeConfig");
        graph.addEdge("InitCookieManager", "InitAccsInAppConnection");
        graph.addEdge("InitNetwork", "InitAccsInAppConnection");
        graph.addEdge("InitNetworkStrategy", "InitAccsInAppConnection");
        // InitTaoLog is a target of InitBasicParam, InitUt and InitAUS, and InitTaoLogForAccs
        // takes both InitTaoLog and InitAccsInAppConnection as sources.
        graph.addEdge("InitUt", "InitTaoLog");
        graph.addEdge("InitAUS", "InitTaoLog");
        graph.addEdge("InitTaoLog", "InitTaoLogForAccs");
        graph.addEdge("InitAccsInAppConnection", "InitTaoLogForAccs");
        // InitAVFS appears here only as the source of InitDeviceID, which i adds as a plain job.
        graph.addEdge("InitAVFS", "InitDeviceID");
        graph.putJob("InitSafeMode");
    }

    /**
     * One plain job and one edge between the two ZCache cold-startup names; n holds the matching
     * first-install pair.
     */
    @Override
    public void o(j<String> graph) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("o.(Lcom/taobao/android/job/core/j;)V", new Object[]{this, graph});
            return;
        }
        graph.addJob("InitDAGPointsReport");

        graph.addEdge("InitZCacheDatalabColdStartup", "InitZCacheColdStartup");
    }

    /**
     * Adds the longest chains in the class; InitTriver, a plain job in w, sits in the middle of
     * the chain that starts at InitManufacturer.
     */
    @Override
    public void p(j<String> graph) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("p.(Lcom/taobao/android/job/core/j;)V", new Object[]{this, graph});
            return;
        }
        // Three separate chains follow: from InitLaunchdogAlarm, from InitIHomeMessage and from
        // InitManufacturer. Each inner name is target once and source once; InitIHomeMessage also
        // leads to InitIHomeTotalk.
        graph.addEdge("InitLaunchdogAlarm", "InitRestOrandleIdle");
        graph.addEdge("InitRestOrandleIdle", "InitLoginParam");
        graph.addEdge("InitLoginParam", "InitColdLogin");
        graph.addEdge("InitManufacturer", "InitPush");
        graph.addEdge("InitIHomeMessage", "InitIHomePublish");
        graph.addEdge("InitIHomePublish", "InitIHomeTaoPai");
        graph.addEdge("InitIHomeMessage", "InitIHomeTotalk");
        graph.addEdge("InitPush", "InitTelescope");
        graph.addEdge("InitTelescope", "InitAPMSecondary");
        graph.addEdge("InitAPMSecondary", "InitHResourceIdle");
        graph.addEdge("InitHResourceIdle", "InitRangerService");
        graph.addEdge("InitRangerService", "InitPowerMessage");
        graph.addEdge("InitPowerMessage", "InitBatonIdle");
        graph.addEdge("InitBatonIdle", "InitTriver");
        graph.addEdge("InitTriver", "InitAPMGodEyeIdle");
        graph.addEdge("InitAPMGodEyeIdle", "InitDWIdle");
        graph.addEdge("InitDWIdle", "InitAbtestAdapter");
        graph.addEdge("InitAbtestAdapter", "InitDAIColdStartup");
        graph.addEdge("InitDAIColdStartup", "BoradcastAllSpark");
        graph.addEdge("BoradcastAllSpark", "InitNavSharePreProcess");
        graph.addEdge("InitNavSharePreProcess", "InitAlimama");
        graph.addEdge("InitAlimama", "InitFamily");
        graph.addEdge("InitFamily", "InitHomeIdleLauncher");
        graph.addEdge("InitHomeIdleLauncher", "InitDetailLauncher");
        graph.addEdge("InitDetailLauncher", "InitBrowserProcess");
        graph.addEdge("InitBrowserProcess", "InitMTBPreload");
        graph.addEdge("InitMTBPreload", "InitAliSports");
        graph.addEdge("InitAliSports", "InitPrefetchX");
        graph.addEdge("InitPrefetchX", "InitWindmillProcess");
        graph.addEdge("InitWindmillProcess", "InitDownloader");
        // A further chain starts here at InitWindvaneSecondary, which w places after InitWindvane,
        // and ends at InitTaoLogForAccs, the name that u gives two sources.
        graph.addEdge("InitWindvaneSecondary", "InitWindvaneServiceWorker");
        graph.addEdge("InitWindvaneServiceWorker", "InitFeedbackJsBridge");
        graph.addEdge("InitFeedbackJsBridge", "InitAliPrivacy");
        graph.addEdge("InitAliPrivacy", "InitOrangeIdle");
        graph.addEdge("InitOrangeIdle", "InitCodeTrack");
        graph.addEdge("InitCodeTrack", "InitAVFSMonitorService");
        graph.addEdge("InitAVFSMonitorService", "InitTaoLogForAccs");

        // Four sources join at InitSlideResource: the ends of the InitLaunchdogAlarm and
        // InitManufacturer chains, BoradcastAllSpark from the middle of the latter, and
        // InitMiniPay, which has no other mention in this class; a final chain then runs through
        // InitUpdate to InitWeexIdle.
        graph.addEdge("InitColdLogin", "InitSlideResource");
        graph.addEdge("InitDownloader", "InitSlideResource");
        graph.addEdge("BoradcastAllSpark", "InitSlideResource");
        graph.addEdge("InitMiniPay", "InitSlideResource");
        graph.addEdge("InitSlideResource", "InitUpdate");
        graph.addEdge("InitUpdate", "InitBundleWeex");
        graph.addEdge("InitBundleWeex", "InitAlivfsMonitorJob");
        graph.addEdge("InitAlivfsMonitorJob", "InitMoneyShieldJob");
        graph.addEdge("InitMoneyShieldJob", "InitWeexIdle");
    }

    @Override
    public void j(j<String> graph) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("j.(Lcom/taobao/android/job/core/j;)V", new Object[]{this, graph});
            return;
        }
        graph.addEdge("InitAPass", "BroadcastWangXin");
    }

    /**
     * q and r are symmetric: both start from InitLoginParam, one targeting the Orange and Accs
     * after-login names, the other the after-logout names.
     */
    @Override
    public void q(j<String> graph) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("q.(Lcom/taobao/android/job/core/j;)V", new Object[]{this, graph});
            return;
        }
        graph.from("InitLoginParam").to("InitOrangeAfterLogin", new String[] {"InitAccsAfterLogin"});
    }

    @Override
    public void r(j<String> graph) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("r.(Lcom/taobao/android/job/core/j;)V", new Object[]{this, graph});
            return;
        }
        graph.from("InitLoginParam").to("InitOrangeAfterLogout", new String[] {"InitAccsAfterLogout"});
    }

    /**
     * InitWeex fans out to InitWopcBridge and InitWindmill; BroadcastLogin, one of the plain jobs
     * here, is also added in k.
     */
    @Override
    public void s(j<String> graph) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("s.(Lcom/taobao/android/job/core/j;)V", new Object[]{this, graph});
            return;
        }
        graph.from("InitWeex").to("InitWopcBridge", new String[] {"InitWindmill"});
        graph.addJob("InitLinkManagerB");
        graph.addEdge("InitUCSoInjectB", "InitUCWebView");
        graph.addJob("BroadcastLogin");
        graph.addJob("InitPopCenter");
    }

    @Override
    public void e(j<String> graph) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("e.(Lcom/taobao/android/job/core/j;)V", new Object[]{this, graph});
            return;
        }
        graph.addJob("InitEnv");
        graph.addJob("InitBundleDebugSetting");
    }

    /**
     * Mixes plain jobs with edges around InitWindvane; InitWeexNoSucks is used as a source before
     * the from/to call that names it as a target of InitBaton.
     */
    @Override
    public void i(j<String> graph) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("i.(Lcom/taobao/android/job/core/j;)V", new Object[]{this, graph});
            return;
        }
        graph.addJob("InitClipUrlWatcherLifeCycle");
        graph.addJob("InitAccsInAppConnection");
        graph.addJob("InitAUS");
        graph.addEdge("InitWeexNoSucks", "InitWindmill");
        graph.addJob("InitDeviceID");
        graph.addJob("InitBootImageIdle");
        graph.from("InitBaton").to("InitWindvane", new String[] {"InitWeexNoSucks"});
        graph.addJob("InitAtlasClean");
        // InitWopcBridge takes InitWindvane and InitWeexNoSucks as sources, and the
        // InitPreloadIdle edge repeats one that w also adds.
        graph.addEdge("InitWindvane", "InitWopcBridge");
        graph.addEdge("InitWeexNoSucks", "InitWopcBridge");
        graph.addEdge("InitWindvane", "InitPreloadIdle");
        // appendJob closes this method, as it does in t and n.
        graph.appendJob("InitStatisticsDump");
    }

    /**
     * Mostly plain jobs; the two edges run from InitAUS to InitHomeLauncher and from InitUt to
     * InitIHomeLogin, the latter also added in v and u.
     */
    @Override
    public void f(j<String> graph) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("f.(Lcom/taobao/android/job/core/j;)V", new Object[]{this, graph});
            return;
        }
        graph.addJob("InitWorkManager");
        graph.addJob("InitDataCollector");
        graph.addJob("InitAPMRest");
        graph.addJob("InitPhenixApng");
        graph.addJob("InitPhenixHeif");
        graph.addEdge("InitAUS", "InitHomeLauncher");
        graph.addEdge("InitUt", "InitIHomeLogin");
        graph.addJob("InitIHomePhenix");
        graph.addJob("InitIHomeLiquid");
        graph.addJob("InitIHomeCmyKit");
        graph.addJob("InitAndroidMonkey");
        graph.addJob("InitScriptManager");
        graph.addJob("InitGalileo");
    }

    @Override
    public void g(j<String> graph) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("g.(Lcom/taobao/android/job/core/j;)V", new Object[]{this, graph});
            return;
        }
        graph.addJob("InitShopRule");
        graph.addJob("InitHomeAdvLauncher");
        graph.addJob("InitHResourceTab");
        graph.addJob("InitAPMGodEye");
        graph.addEdge("InitABTest", "InitNav");
        // InitNav, after InitABTest, fans out to six targets, and the edge below also makes
        // InitPreloadNav a source of InitTriverNav, matching w.
        graph.from("InitNav").to("InitLinkManager",
                new String[] {"InitJTrack", "InitConfigCenterLifecycle", "InitShortUrlParserManager",
                "InitTriverNav", "InitPreloadNav"});
        graph.addEdge("InitPreloadNav", "InitTriverNav");
        graph.addJob("InitTBPoplayer");
        graph.addJob("InitUCParam");
        graph.addJob("InitUCSoInject");
        graph.addJob("InitWeexSucks");
        graph.addJob("InitDWBase");
        graph.addJob("InitUt4Aplus");
        graph.addJob("InitBootImageResource");
        graph.addJob("InitIHomeWeexComponent");
        graph.putJob("InitFPSMonitor");
    }

    @Override
    public void k(j<String> graph) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("k.(Lcom/taobao/android/job/core/j;)V", new Object[]{this, graph});
            return;
        }
        graph.addJob("BroadcastLogin");
        graph.addEdge("InitAccsOnForeground", "InitTimeStampManagerStart");
        graph.addJob("InitBootImage");
        graph.putJob("InitComponentState");
    }

    @Override
    public void l(j<String> graph) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("l.(Lcom/taobao/android/job/core/j;)V", new Object[]{this, graph});
            return;
        }
        graph.addJob("InitUCPlayer");
    }

    @Override
    public void m(j<String> graph) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("m.(Lcom/taobao/android/job/core/j;)V", new Object[]{this, graph});
            return;
        }
        graph.addJob("InitDAIFirstInstall");
    }

    /**
     * The ZCache first-install edge mirrors the cold-startup one in o, and appendJob ends the
     * method as in t and i.
     */
    @Override
    public void n(j<String> graph) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("n.(Lcom/taobao/android/job/core/j;)V", new Object[]{this, graph});
            return;
        }
        graph.addEdge("InitZCacheDatalabFirstInstall", "InitZCacheFirstInstall");
        graph.appendJob("InitStatisticsSubmit");
    }

}
