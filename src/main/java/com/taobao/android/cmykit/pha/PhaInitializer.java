/*
 * Sets up the WindVane web container and the PHA SDK for the app, and supplies the hooks PHA calls
 * back into. prepareWindVane initialises ZCache and, when needed, WindVane with UC core download
 * locations and app config, then may block up to two seconds for the UC core; UcCoreEventListener
 * releases that wait. initPha runs at most once per process, guarded by an AtomicBoolean. It
 * builds a PhaEnvironment whose anonymous factories create web views with an extended user agent,
 * inject an environment script into the page when UC is missing, supply an MTOP response parser
 * and pull-refresh layouts, and run tasks on a shared thread pool. Outcomes and costs are reported
 * through PhaTracker.
 */
package com.taobao.android.cmykit.pha;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.taobao.windvane.WindVaneSDK;
import android.taobao.windvane.config.EnvEnum;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.taobao.windvane.jsbridge.api.WVCamera;
import android.taobao.windvane.jsbridge.n;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.motu.crashreporter.MotuCrashReporter;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.cmykit.MainTabConfig;
import com.taobao.android.cmykit.pha.jsbridge.TBPHAJSBridge;
import com.taobao.android.cmykit.pha.widget.TBPullRefreshLayout;
import com.taobao.browser.jsbridge.TBNative;
import com.taobao.homeai.AppPackageInfo;
import com.taobao.pha.core.model.PageModel;
import com.taobao.pha.core.PhaEnvironment;
import com.taobao.pha.core.PhaSdk;
import com.taobao.pha.core.controller.PageController;
import com.taobao.pha.core.phacontainer.ContainerConfig;
import com.taobao.pha.core.phacontainer.pullrefresh.IPullRefreshLayout;
import com.taobao.pha.webview.GroupSelectPresenter;
import com.taobao.pha.webview.PHAWVUCWebView;
import com.taobao.uc.UCSoSettings;
import com.uc.webview.export.DownloadListener;
import com.uc.webview.export.WebView;
import com.uc.webview.export.extension.UCExtension;
import com.ut.device.UTDevice;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import app.media.AppCrashCaughtListener;
import app.media.IWebView;
import app.media.JsonResponseParser;
import app.media.LogUtil2;
import app.media.Marker4;
import app.media.MtopResponseParser;
import app.media.PageRoute;
import app.media.PageRouter;
import app.media.PhaScriptBuilder;
import app.media.SessionManager3;
import app.media.ThreadHandler;
import app.media.UCCoreChecker;
import app.media.WindVaneApiSetup;
import app.media.WindVaneAppConfig;
import app.media.WindVaneManager;
import app.media.WindVaneServices;
import app.media.WindVaneWebViewAdapter;
import app.media.WvPackageRegistry;

public class PhaInitializer {

    /**
     * When this holds an IpChange, every method in this class, including those of the anonymous
     * classes below, passes its arguments to ipc$dispatch under a descriptor string and returns
     * that result instead of running its own body.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Empty tag used for all debug logs here, both directly and through getLogTag.
     */
    private static final String logTag = "";
    /**
     * Two empty strings assigned into the WindVane config object in prepareWindVane.
     */
    private static final String[] defaultStrings = new String[]{"", ""};
    /**
     * Set by the first initPha caller and never cleared, so later calls return at once even when
     * that first attempt was skipped or threw.
     */
    private static final AtomicBoolean initialized = new AtomicBoolean(false);
    /**
     * Ten core threads created at class load and shared by every task PHA submits through the
     * ThreadHandler in initPha; nothing in this class shuts it down.
     */
    private static ExecutorService executor = Executors.newScheduledThreadPool(10);

    /**
     * 获取线程池
     */
    public static ExecutorService getExecutor() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ExecutorService) ipChange.ipc$dispatch("a.()Ljava/util/concurrent/ExecutorService;", new Object[0]);
        }
        return executor;
    }


    /**
     * 用浏览器打开链接
     */
    public static void openUrl(Context context, String url) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Landroid/content/Context;Ljava/lang/String;)V", new Object[]{context, url});
            return;
        }
        launchBrowser(context, url);
    }

    /**
     * 添加 UA
     */
    public static void applyUserAgent(GroupSelectPresenter phaWebView) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("", new Object[]{phaWebView});
            return;
        }
        appendUserAgent(phaWebView);
    }

    /**
     * 获取 Log TAG
     */
    public static String getLogTag() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("b.()Ljava/lang/String;", new Object[0]);
        }
        return PhaInitializer.logTag;
    }

    /**
     * 初始化部分
     */
    public static void initPha(final Application application, HashMap<String, Object> responseDataMap) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Landroid/app/Application;Ljava/util/HashMap;)V", new Object[]{application, responseDataMap});
            return;
        }
        // Fast path that skips the atomic update once initialisation has been claimed.
        if (initialized.get()) {
            return;
        }
        // Only one thread wins this update; a concurrent caller that loses returns immediately
        // without waiting for the winner to finish.
        if (initialized.compareAndSet(false, true)) {
            try {
                // If PHA was initialised elsewhere, return with the flag still set, so neither the
                // factories below nor the bridge registration are installed from here.
                if (PhaSdk.isInitialized()) {
                    /**
                     * PHA 已经被初始化
                     */
                    return;
                }
                // Start time from which PhaTracker computes the reported cost.
                long start = System.currentTimeMillis();
                // Settings carry an empty appGroup and the app label as appName.
                final Map<String, String> settings = buildParams(application);
                PhaSdk.init(application, new PhaEnvironment.Builder()
                        .setSettings(settings)
                        .setImageLoader(new PhenixImageLoader())
                        .setHostHelper(new ZCacheAssetsHandler())
                        .setTabFactory(new PageRouter() {
                            @Override
                            public PageRoute createRoute(@NonNull PageController pageController, @NonNull PageModel pageModel, @Nullable String s) {
                                IpChange ipChange = $ipChange;
                                if (ipChange instanceof IpChange) {
                                    return (PageRoute) ipChange.ipc$dispatch("a.(Lcom/taobao/pha/core/controller/a;Lcom/taobao/pha/core/model/PageModel;Ljava/lang/String;)Ltb/ejv;", new Object[]{this, pageController, pageModel, s});
                                }
                                // Returns null on every path; its only effect is rewriting
                                // pageModel.html in place, and only when no UC core is available
                                // and the tab config enables downgrade handling.
                                boolean ucDowngradeHandled = MainTabConfig.isUcDowngradeHandled();
                                if (!UCCoreChecker.getInstance().isUCSupport() /*没有UC内核是降级*/ && ucDowngradeHandled /*支持对downgrade进行处理*/) {
                                    String phaScriptTag = PhaScriptBuilder.buildEnvironmentScript(pageController, pageModel);
                                    String html = pageModel.html;
                                    // Without HTML or a generated script the page is left
                                    // untouched.
                                    if (TextUtils.isEmpty(html) || TextUtils.isEmpty(phaScriptTag)) {
                                        return null;
                                    }
                                    // Splitting on the head tag, for example "<html><head><title>"
                                    // gives ["<html>", "<title>"], which is rebuilt as
                                    // "<html><head><script>...</script><title>".
                                    String[] contents = html.split("<head>");
                                    /**
                                     * 注入脚本
                                     */
                                    final String script = "<script>" + phaScriptTag + "</script>";
                                    // Only a page with exactly one head tag followed by more
                                    // content splits into two parts; two head tags give three
                                    // parts, and a page ending in the tag gives one, so neither is
                                    // changed.
                                    if (contents.length == 2) {
                                        pageModel.html = (contents[0] + "<head>" + script + contents[1]);
                                    }
                                    return null;
                                }
                                return null;
                            }
                        }).setSessionManager(new SessionManager3() {
                    @Override
                    public IWebView createWebView(@NonNull Context context, @Nullable String assetBundleName) {
                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            return (IWebView) ipChange.ipc$dispatch("a.(Landroid/content/Context;Ljava/lang/String;)Ltb/ekb;", new Object[]{this, context, assetBundleName});
                        }
                        // Each created web view gets the extra user agent token appended once,
                        // before any listener is attached.
                        LogUtil2.logDebug(getLogTag(), "WVUCWebView cyclone createWebView---------------------------");
                        GroupSelectPresenter phaWebView = new GroupSelectPresenter(context);
                        applyUserAgent(phaWebView);
                        /**
                         * 设置Listener
                         */
                        View view = phaWebView.getView();
                        // The long-click, pre-render and download handling apply only to
                        // PHAWVUCWebView; other views just get the user agent and the debugging
                        // flag.
                        if (view instanceof PHAWVUCWebView) {
                            view.setOnLongClickListener(new View.OnLongClickListener() {
                                @Override
                                public boolean onLongClick(View v) {
                                    IpChange ipChange = $ipChange;
                                    if (ipChange instanceof IpChange) {
                                        return ((Boolean) ipChange.ipc$dispatch("onLongClick.(Landroid/view/View;)Z", new Object[]{this, v})).booleanValue();
                                    }
                                    // Returning false leaves the long press unconsumed, so the
                                    // view's default handling still runs.
                                    return false;
                                }
                            });
                            PHAWVUCWebView phawvucWebView = (PHAWVUCWebView) view;
                            UCExtension ucExtension = phawvucWebView.getUCExtension();
                            // With no UC extension the view is neither marked for pre-render nor
                            // made visible here.
                            if (ucExtension != null) {
                                ucExtension.setIsPreRender(true);
                                view.setVisibility(View.VISIBLE);
                            }

                            phawvucWebView.setDownloadListener(new DownloadListener() {
                                @Override
                                public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                                    IpChange ipChange = $ipChange;
                                    if (ipChange instanceof IpChange) {
                                        ipChange.ipc$dispatch("onDownloadStart.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;J)V", new Object[]{this, url, userAgent, contentDisposition, mimetype, new Long(contentLength)});
                                        return;
                                    }
                                    // Downloads open in an external browser via the Application
                                    // captured by initPha, which is why launchBrowser adds
                                    // FLAG_ACTIVITY_NEW_TASK.
                                    openUrl(application, url);
                                }
                            });
                        }

                        // Remote content debugging is switched on only when the app is built with
                        // FLAG_DEBUGGABLE, and the call is repeated with the same value for every
                        // web view created.
                        WebView.setWebContentsDebuggingEnabled((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
                        return phaWebView;
                    }
                }).setContainerConfig(new ContainerConfig() {

                    /**
                     * Used in MainThread
                     */
                    public MtopResponseParser parser = null;

                    @Override
                    @MainThread
                    public JsonResponseParser a(String responseData) {
                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            return (JsonResponseParser) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Ltb/eja;", new Object[]{this, responseData});
                        }
                        // Only a null or empty type or "mtop" receives the MTOP parser; any other
                        // value, such as "json", gets null.
                        if (!TextUtils.isEmpty(responseData) && !"mtop".equals(responseData)) {
                            return null;
                        }
                        if (parser == null) {
                            parser = new MtopResponseParser();
                        }
                        return parser;
                    }

                    @Override
                    public Marker4 a(@NonNull PageController pageController, String s) {
                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            return (Marker4) ipChange.ipc$dispatch("a.(Lcom/taobao/pha/core/controller/a;Ljava/lang/String;)Ltb/ejb;", new Object[]{this, pageController, s});
                        }
                        // Always returns null, whatever the page controller and string.
                        return null;
                    }
                }).setHostDelegate(new TLogAdapter())
                        .setPluginLoader(new AppMonitorReporter())
                        .setResourceLoader(new PhaStorageProvider())
                        .setPageMonitor(new UserTrackAdapter2())
                        .setConfig(new DegradableHttpClient())
                        .setTabContainerFactory(new PhaTabHandler())
                        .setPullRefreshFactory(new IPullRefreshLayout.PullRefreshFactory() {
                            @Override
                            public IPullRefreshLayout createLayout(Context context, PageModel pageModel) {
                                IpChange ipChange = $ipChange;
                                if (ipChange instanceof IpChange) {
                                    return (IPullRefreshLayout) ipChange.ipc$dispatch("a.(Landroid/content/Context;Lcom/taobao/pha/core/model/PageModel;)Lcom/taobao/pha/core/phacontainer/pullrefresh/IPullRefreshLayout;", new Object[]{this, context, pageModel});
                                }
                                // A fresh TBPullRefreshLayout is made for each call; the page
                                // model is not consulted.
                                return new TBPullRefreshLayout(context);
                            }
                        })
                        .setWebViewFactory(new ThreadHandler() {
                            @Override
                            public Future<?> submit(Runnable task) {
                                IpChange ipChange = $ipChange;
                                if (ipChange instanceof IpChange) {
                                    return (Future) ipChange.ipc$dispatch("a.(Ljava/lang/Runnable;)Ljava/util/concurrent/Future;", new Object[]{this, task});
                                }
                                // A null task yields a null Future rather than the exception the
                                // executor would throw.
                                if (task != null) {
                                    return getExecutor().submit(task);
                                }
                                return null;
                            }

                            @Override
                            public <T> Future<T> submit(Callable<T> task) {
                                IpChange ipChange = $ipChange;
                                if (ipChange instanceof IpChange) {
                                    return (Future) ipChange.ipc$dispatch("a.(Ljava/util/concurrent/Callable;)Ljava/util/concurrent/Future;", new Object[]{this, task});
                                }
                                if (task != null) {
                                    // Same null handling as the Runnable overload, on the same
                                    // shared pool.
                                    return getExecutor().submit(task);
                                }
                                return null;
                            }
                        }).build());
                /**
                 * 注册 PHA JSBridge 插件
                 */
                n.a("", TBPHAJSBridge.class);
                // The same bridge class is passed a second time, here under the name PHABridge.
                n.a("PHABridge", TBPHAJSBridge.class);
                LogUtil2.logDebug(logTag, "WVUCWebView cyclone PHASDK setup complete ---------------------");
                // Reached only when PhaSdk.init and both registrations returned normally.
                PhaTracker.reportResult(PhaTracker.PHA_INIT, "", true, start);
            } catch (Throwable e) {
                e.printStackTrace();
                /**
                 * ignore pha init error
                 */
            }
        }
    }

    private static void appendUserAgent(GroupSelectPresenter phaWebView) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("", new Object[]{phaWebView});
            return;
        }
        // A null user agent is left as is; otherwise the token is appended after a space, e.g. "X"
        // becomes "X UT4Aplus/0.2.29", and a second call would append it again.
        String originUserAgent = phaWebView.getUserAgent();
        if (null != originUserAgent) {
            phaWebView.setUserAgent(originUserAgent + " " + "UT4Aplus/0.2.29");
        }
    }


    private static void launchBrowser(Context context, String url) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(Landroid/content/Context;Ljava/lang/String;)V", new Object[]{context, url});
            return;
        }
        // Empty URL or null context does nothing.
        if (TextUtils.isEmpty(url) || context == null) {
            return;
        }
        try {
            Intent TBMainIntent = new Intent("android.intent.action.VIEW");
            TBMainIntent.addCategory("android.intent.category.BROWSABLE");
            TBMainIntent.setData(Uri.parse(url));
            // Needed because callers may pass the Application rather than an Activity, and
            // starting an activity from a non-Activity context requires a new task.
            TBMainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // When no activity can handle the URL the exception is ignored and nothing opens.
            context.startActivity(TBMainIntent);
        } catch (Exception e) {
        }
    }


    /**
     * Prepares ZCache, WindVane and the UC core; it can block the calling thread for up to two
     * seconds, and the log line records whether that is the main thread.
     */
    public static void prepareWindVane(@NonNull Application application) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Landroid/app/Application;)V", new Object[]{application});
            return;
        }
        LogUtil2.logDebug(logTag, "WVUCWebView cyclone  windvane prepareV8Environment isInitialized---------------" + WindVaneSDK.isInitialized() + " Thread:" + Thread.currentThread() + " is main thread：" + (Looper.myLooper() == Looper.getMainLooper()));
        long start = System.currentTimeMillis();
        // ZCache setup runs on every call, before and regardless of the WindVane check.
        com.taobao.zcache.e.a(application); //初始化zcache

        //初始化WindVane
        if (!WindVaneSDK.isInitialized()) {

            // UC 内核 so 下载地址
            UCSoSettings.getInstance().setUCCoreRelease64("https://uc-so.example/uc_so/3.22.1.68/libkernelu4_zip_uc_r64_3.22.1.68.so")
                    .setUCCoreRelease32("https://uc-so.example/uc_so/3.22.1.68/libkernelu4_zip_uc_r32_3.22.1.68.so")
                    .setUCCoreDebug64("https://uc-so.example/uc_so/3.22.1.68/libkernelu4_zip_uc_d64_3.22.1.68.so")
                    .setUCCoreDebug32("https://uc-so.example/uc_so/3.22.1.68/libkernelu4_zip_uc_d32_3.22.1.68.so");
            // The registration and setup steps from here to the WVNative registration run only
            // while WindVaneSDK reports it is not yet initialised.
            android.taobao.windvane.jsbridge.api.d.a();
            android.taobao.windvane.monitor.g.init();
            WVCamera.registerUploadService(android.taobao.windvane.extra.jsbridge.c.class);
            WindVaneApiSetup.setup();
            android.taobao.windvane.webview.e.a(new WindVaneWebViewAdapter());
            android.taobao.windvane.config.a_2.c = "3";
            WvPackageRegistry.registerWvPackageAppConfig(new WindVaneAppConfig());
            WindVaneManager.getInstance().init(application, true);
            android.taobao.windvane.extra.jsbridge.b.a();
            WindVaneServices.getInstance().init(application);

            MotuCrashReporter.getInstance().setCrashCaughtListener(new AppCrashCaughtListener());
            WindVaneSDK.openLog(true);
            WindVaneSDK.setEnvMode(EnvEnum.ONLINE);
            // Config is filled from the app key, ttid, version name and device utdid plus fixed
            // values, then handed to WindVaneSDK.init.
            android.taobao.windvane.config.h config = new android.taobao.windvane.config.h();
            config.e = AppPackageInfo.getAppKey();
            config.a = AppPackageInfo.getTtid();
            config.g = "IHOME";
            // May be an empty string if the package lookup fails.
            config.h = getVersionName(application);
            config.q = true;
            config.i = defaultStrings;
            config.d = UTDevice.getUtdid(application);
            WindVaneSDK.init(application, config);
            n.a("WVNative", TBNative.class, true);
            // Reports the WindVane setup cost from the same start time used by the UC wait below.
            PhaTracker.reportResult(PhaTracker.PHA_INIT, "WindvaneInit", true, start);
        }
        /**
         * 等待UC初始化完成
         */
        try {
            // The wait is skipped when the UC core is already usable.
            if (!UCCoreChecker.getInstance().isUCSupport()) {
                // Single-count latch released by UcCoreEventListener.onUCCorePrepared, which also
                // reports its own UcInit event.
                CountDownLatch latch = new CountDownLatch(1);
                WVUCWebView.setCoreEventCallback(new UcCoreEventListener(latch, start));
                // The await result is ignored; the UC state is checked again instead, so a core
                // that becomes ready without the callback still counts as on time.
                latch.await(2000, TimeUnit.MILLISECONDS);
                // After 2000 ms with no usable core a failed UcInitTimeOut is reported, otherwise
                // UcInitOnTime.
                if (!UCCoreChecker.getInstance().isUCSupport()) {
                    PhaTracker.reportResult(PhaTracker.PHA_INIT, "UcInitTimeOut", false, start);
                } else {
                    PhaTracker.reportResult(PhaTracker.PHA_INIT, "UcInitOnTime", true, start);
                }
                LogUtil2.logDebug(logTag, "WVUCWebView cyclone WVCore await end---------------------------isUCSupport:" + UCCoreChecker.getInstance().isUCSupport());
            }
        } catch (Exception e) {
            // An interrupt during the wait lands here and is only printed.
            e.printStackTrace();
        }
    }

    private static Map<String, String> buildParams(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Map) ipChange.ipc$dispatch("a.(Landroid/content/Context;)Ljava/util/Map;", new Object[]{context});
        }
        // appGroup is always an empty string; appName comes from getAppName.
        HashMap<String, String> params = new HashMap<>();
        params.put("appGroup", "");
        params.put("appName", getAppName(context));
        return params;
    }

    private static String getAppName(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("b.(Landroid/content/Context;)Ljava/lang/String;", new Object[]{context});
        }
        // Stays empty if the package lookup fails or the label is null.
        String appName = "";
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
            if (applicationInfo != null) {
                CharSequence applicationLabel = packageManager.getApplicationLabel(applicationInfo);
                if (applicationLabel != null) {
                    appName = applicationLabel.toString();
                }
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }
        return appName;
    }

    private static String getVersionName(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("c.(Landroid/content/Context;)Ljava/lang/String;", new Object[]{context});
        }
        String version = "";
        try {
            // versionName can itself be null when the manifest declares none; on
            // NameNotFoundException the empty default is returned.
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (final PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

}
