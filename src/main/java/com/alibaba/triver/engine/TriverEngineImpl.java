/*
 * Sets up the engine that hosts a mini-app: it prepares the web core, builds page renders, and
 * builds the JavaScript worker that runs the app logic. Renders and workers are taken from a
 * preload cache keyed by the app's start token when possible. Before reuse, each cached object is
 * checked against the loaded package hash, plugin versions or template version. Rejected objects
 * are released or destroyed after a ten-second delay on the main thread. One background thread
 * created with the engine feeds a Handler to every render, and onDestroy tears down both the last
 * worker and that thread.
 */
package com.alibaba.triver.engine;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.taobao.windvane.jsbridge.j;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.engine.BaseEngineImpl;
import com.alibaba.ariver.engine.api.Render;
import com.alibaba.ariver.engine.api.Worker;
import com.alibaba.ariver.engine.api.bridge.model.CreateParams;
import com.alibaba.ariver.engine.api.bridge.model.EngineInitCallback;
import com.alibaba.ariver.engine.api.bridge.model.EngineSetupCallback;
import com.alibaba.ariver.engine.api.bridge.model.InitParams;
import com.alibaba.ariver.engine.common.worker.BaseWorkerImpl;
import com.alibaba.ariver.kernel.api.node.Node;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVEnvironmentService;
import com.alibaba.ariver.kernel.common.service.executor.ExecutorType;
import com.alibaba.ariver.kernel.common.service.executor.RVExecutorService;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.resource.api.models.AppInfoModel;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.ariver.resource.api.models.PluginModel;
import com.alibaba.ariver.resource.api.models.TemplateConfigModel;
import com.alibaba.ariver.resource.api.snapshot.ISnapshotProxy;
import com.alibaba.triver.kit.api.appmonitor.AppMonitor2;
import com.alibaba.triver.kit.api.appmonitor.LaunchMonitorData;
import com.alibaba.triver.kit.api.monitor.IPerformanceAndErrorTracker;
import com.alibaba.triver.preload.PreloadScheduler;
import com.alibaba.triver.kit.api.proxy.IConfigProxy;
import com.alibaba.triver.kit.api.proxy.IEnvProxy;
import com.alibaba.triver.kit.api.proxy.ITriverMonitorProxy;
import com.alibaba.triver.kit.api.utils.PrefetchUrlUtils;
import com.alibaba.triver.kit.api.utils.ShopUtils;
import com.alibaba.triver.kit.api.utils.TriverUtils;
import com.alibaba.triver.resource.SceneContextProvider;
import com.alibaba.triver.support.ui.auth.settings.AuthorizeSettingRender;
import com.alibaba.triver.support.ui.auth.settings.AuthorizeSettingRenderNew;
import com.alibaba.triver.triver_render.render.TriverRender;
import com.alibaba.triver.triver_render.render.WMLTRWebView;
import com.alibaba.triver.triver_worker.v8worker.TRV8Worker;
import com.alibaba.triver.triver_worker.v8worker.jsi.GroupSelectPresenter;
import com.alibaba.triver.triver_worker.v8worker.jsi.ProjectUtils;
import com.alibaba.triver.utils.CommonUtils;
import com.android.alibaba.ip.runtime.IpChange;

import java.io.File;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.media.AppxLoader;
import app.media.JscEngineLoader;
import app.media.JsiWorkerHolder;
import app.media.OrangeController;
import app.media.RenderHandle;
import app.media.RenderPreloadResult;
import app.media.UCCoreInitializer;
import app.media.UCInitListener;

/**
 * Engine that chooses between preloaded and freshly built renders and workers, reporting each
 * preload hit or miss as launch-monitor points on the page or app.
 */
public class TriverEngineImpl extends BaseEngineImpl {

    /**
     * Every method first reads this field; when it holds an IpChange, the call is forwarded
     * through ipc$dispatch with a signature string and the arguments, and the local body is
     * skipped.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Holds the worker returned by the last createWorker call so onDestroy can destroy it; stays
     * null until a worker is created.
     */
    private Worker worker = null;
    /**
     * Background thread whose Looper backs the Handler passed to each TriverRender; it lives from
     * construction until onDestroy.
     */
    private HandlerThread renderChannelThread;

    /**
     * The thread is started here, not lazily, because createRender calls getLooper() on it and a
     * looper only exists once the thread runs.
     */
    public TriverEngineImpl(String engineEntry, Node node) {
        super(engineEntry, node);
        renderChannelThread = new HandlerThread("TriverRenderChannelThread");
        renderChannelThread.start();
    }

    /**
     * Reports through the callback whether the web core is usable, blocking the calling thread for
     * at most the configured wait time. If the core is already supported it reports success at
     * once. For the "AriverApp" group it reports failure without waiting.
     */
    @Override
    public void init(InitParams initParams, final EngineInitCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("init.(Lcom/alibaba/ariver/engine/api/bridge/model/InitParams;Lcom/alibaba/ariver/engine/api/bridge/model/EngineInitCallback;)V", new Object[]{this, initParams, callback});
            return;
        }
        super.init(initParams, callback);
        if (WVUCWebView.getUCSDKSupport()) {
            callback.initResult(true, "mock init succ");
            return;
        }
        String currentGroup = RVProxy.get(IEnvProxy.class).getAppGroup();
        if ("AriverApp".equals(currentGroup)) {
            callback.initResult(false, "init uc");
            return;
        }
        // A single count lets either the init listener or the support check below release the
        // wait.
        final CountDownLatch latch = new CountDownLatch(1);

        // Registers before the second support check, so the latch is still released if
        // initialization finishes between the two checks.
        UCCoreInitializer.getInstance().addInitListener(new UCInitListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onInitFinished() {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 instanceof IpChange) {
                    ipChange2.ipc$dispatch("a.()V", new Object[]{this});
                    return;
                }
                super.onInitFinished();
                latch.countDown();
            }

        });
        // Covers the case where the core became ready after the first check but before the
        // listener was added, so the wait ends at once.
        if (WVUCWebView.getUCSDKSupport()) {
            latch.countDown();
        }
        // Wait for the UC core, bounded by the configured timeout
        try {
            // await returns after the timeout even if the latch was never released. For example,
            // with 3000 ms configured and no listener call, it returns after 3 seconds and the
            // support check decides the result. An interrupt only logs, then the same checks
            // follow.
            latch.await(OrangeController.getWaitUCInitTime(), TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            RVLogger.w(Log.getStackTraceString(e));
        }
        // A positive wait time makes the result depend on actual support. A zero or negative wait
        // time means no wait took place, so success is reported regardless. For example, with 0
        // the await returns immediately and initResult(true) is sent.
        if (OrangeController.getWaitUCInitTime() > 0) {
            if (WVUCWebView.getUCSDKSupport()) {
                callback.initResult(true, "init uc");
            } else {
                callback.initResult(false, "init failed");
            }
        } else {
            callback.initResult(true, "init uc");
        }
    }

    /**
     * Builds the render for a page. Authorize-setting URLs get a dedicated settings render with no
     * preloaded web view. Other pages get a TriverRender that may wrap a preloaded WMLTRWebView,
     * plus a Handler on the engine's render thread.
     */
    @Override
    public Render createRender(Activity activity, Node parentNode, CreateParams createParams) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Render) ipChange.ipc$dispatch("createRender.(Landroid/app/Activity;Lcom/alibaba/ariver/kernel/api/node/Node;Lcom/alibaba/ariver/engine/api/bridge/model/CreateParams;)Lcom/alibaba/ariver/engine/api/Render;", new Object[]{this, activity, parentNode, createParams});
        }
        RVProxy.get(IPerformanceAndErrorTracker.class).sendPerfStageLog("Render", "Start create render");
        // Runs only when the bridge switch is on; the call's effect is not shown here.
        if (OrangeController.isWVJSBridgeEnabled()) {
            j.b().a(true);
        }
        // The parent node is cast to Page without a check, so callers must pass a Page.
        Page page = (Page) parentNode;
        String url = page.getOriginalURI();
        if (url.startsWith(PrefetchUrlUtils.getAuthorizeSettingUrlPrefix())) {
            // Reads the remote switch with default "true"; only the exact string "true" selects
            // the new settings render, and any other value selects the older one.
            String subscribeSwitch = RVProxy.get(IConfigProxy.class).getConfigsByGroupAndName("triver_common_config", "subscribeSwitch", "true");
            boolean useNewRender = "true".equals(subscribeSwitch);
            return useNewRender ? new AuthorizeSettingRenderNew(this, activity, page, createParams) : new AuthorizeSettingRender(this, activity, page, createParams);
        }
        WMLTRWebView webView = null;
        if (page.getApp() != null) {
            page.getApp().getStartToken();
        }
        // Any throwable while picking a preloaded web view leaves webView null, so the render is
        // still created, just without a preloaded view.
        try {
            ISnapshotProxy snapshotProxy = RVProxy.get(ISnapshotProxy.class);
            // A missing snapshot proxy counts as no snapshot; when a snapshot exists, both preload
            // lookups refuse the preloaded view.
            boolean isExistSnapshot = snapshotProxy != null && snapshotProxy.isSnapshotFileExist(page.getApp());
            String currentGroup = RVProxy.get(IEnvProxy.class).getAppGroup();
            // The "AriverApp" group and ordinary apps use the plain lookup; only shop apps outside
            // that group use the template-aware lookup.
            if ("AriverApp".equals(currentGroup)) {
                webView = getPlainPreloadWebView(page, isExistSnapshot);
            } else if (ShopUtils.isShopApp(page.getApp())) {
                webView = getTemplatePreloadWebView(page, isExistSnapshot);
            } else {
                webView = getPlainPreloadWebView(page, isExistSnapshot);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            RVLogger.printPerformanceLog("Render", "Render preload miss");
        }
        try {
            LaunchMonitorData launchMonitorData = AppMonitor2.getPageLaunchData(page);
            // The containsKey check records "renderStart" once per page launch, even when several
            // renders are created.
            if (launchMonitorData != null && !launchMonitorData.containsKey("renderStart")) {
                launchMonitorData.addPoint("renderStart");
            }
        } catch (Exception e2) {
            RVLogger.w("TriverEngineImpl", e2.getMessage());
        }
        return new TriverRender(this, activity, page, createParams, webView, new Handler(this.renderChannelThread.getLooper()));
    }

    /**
     * Builds the worker for an app. JSI is used when allowed and not blocked, otherwise V8. It
     * also records the worker URL for the preload scheduler and marks the scene params as having
     * loaded appx.
     */
    @Override
    public Worker createWorker(Context context, Node parentNode, String workerId, String workUrl) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Worker) ipChange.ipc$dispatch("createWorker.(Landroid/content/Context;Lcom/alibaba/ariver/kernel/api/node/Node;Ljava/lang/String;Ljava/lang/String;)Lcom/alibaba/ariver/engine/api/Worker;", new Object[]{this, context, parentNode, workerId, workUrl});
        }
        BaseWorkerImpl triverWorker;
        RVProxy.get(IPerformanceAndErrorTracker.class).sendPerfStageLog("Worker", "register worker");
        // Static field, so the most recent worker URL is shared with the preload scheduler across
        // engines.
        PreloadScheduler.workerUrl = workUrl;
        // Searches up the node tree for the owning App; the result may be null, and later steps
        // guard for that in places.
        App app = parentNode.bubbleFindNode(App.class);
        try {
            LaunchMonitorData launchMonitorData = AppMonitor2.getAppLaunchData(app);
            if (launchMonitorData != null) {
                launchMonitorData.addPoint("workerStart");
            }
        } catch (Exception e) {
            RVLogger.w("TriverEngineImpl", e.getMessage());
        }
        boolean isJscWorker = OrangeController.isJscWorkerEnabled(app);
        // The JSC path is tried when fallback is on and either no JSC library file exists or the
        // app enables JSC. Its result is not assigned, so the JSI or V8 choice below still runs.
        if (OrangeController.isJscFallbackEnabled() && (!hasJscBundle() || isJscWorker)) {
            createJscWorker(app, workUrl, workerId);
        }
        boolean forceUserV8Worker = OrangeController.isBlockedStartParams(app);
        boolean useJsiWorker = OrangeController.isJsiWorkerAllowed(app);
        boolean useBlackedJsiWorker = OrangeController.isJsiWorkerBlacklisted(app);
        // Any one of the three flags selects V8. For example, an app allowed JSI but listed in the
        // blacklist still gets a V8 worker.
        if (!useJsiWorker || forceUserV8Worker || useBlackedJsiWorker) {
            RVProxy.get(IPerformanceAndErrorTracker.class).sendPerfStageLog("Worker", "register worker ,use v8 worker , forceUseV8Worker = " + forceUserV8Worker);
            triverWorker = createV8Worker(app, workUrl, workerId);
        } else {
            RVProxy.get(IPerformanceAndErrorTracker.class).sendPerfStageLog("Worker", "register worker ,use jsi worker");
            triverWorker = createJsiWorker(app, workUrl, workerId);
        }
        // Saved so onDestroy can destroy it; a second createWorker call overwrites the reference.
        this.worker = triverWorker;
        Bundle sceneParam = null;
        if (app != null) {
            sceneParam = app.getSceneParams();
        }
        if (sceneParam != null) {
            sceneParam.putBoolean("workerAppxLoaded", true);
        }
        RVProxy.get(ITriverMonitorProxy.class).addStagePerformance(app, "frameworkLoaded");
        return triverWorker;
    }

    /**
     * The worker is destroyed before the base class teardown, and the render thread is stopped
     * last.
     */
    @Override
    public void onDestroy() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onDestroy.()V", new Object[]{this});
            return;
        }
        Worker worker = this.worker;
        if (worker != null) {
            worker.destroy();
        }
        super.onDestroy();
        try {
            // quitSafely only exists from API 18. Below that, quit drops pending messages; from 18
            // on, messages already due are delivered before the looper stops.
            if (Build.VERSION.SDK_INT < 18) {
                this.renderChannelThread.quit();
            } else {
                this.renderChannelThread.quitSafely();
            }
        } catch (Throwable throwable) {
            RVLogger.e("mRenderChannelThread quit error", throwable);
        }
    }

    /**
     * Takes a preloaded V8 worker for the app's start token unless preload is disabled, or builds
     * one with the app's plugin list. Then it posts the readiness calls to the worker's own
     * handler so they run on the worker thread.
     */
    private TRV8Worker createV8Worker(App app, String workUrl, final String workerId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (TRV8Worker) ipChange.ipc$dispatch("a.(Lcom/alibaba/ariver/app/api/App;Ljava/lang/String;Ljava/lang/String;)Lcom/alibaba/triver/triver_worker/v8worker/TRV8Worker;", new Object[]{this, app, workUrl, workerId});
        }
        // -1 is the token used when there is no app; the scheduler lookup still runs with it.
        long startToken = -1;
        if (app != null) {
            startToken = app.getStartToken();
        }
        TRV8Worker v8Worker = null;
        if (!PrefetchUrlUtils.isPreloadDisabled(app)) {
            v8Worker = PreloadScheduler.getInstance().takePreloaded(startToken, TRV8Worker.class);
        }
        if (v8Worker == null) {
            RVLogger.e("TRV8Worker preLoad miss");
            RVLogger.printPerformanceLog("V8Worker", "V8Worker preload miss");
            AppModel appModel = app.getData(AppModel.class);
            List<PluginModel> pluginModels = null;
            // Plugins are passed only when the list is non-empty; an empty or missing list becomes
            // null.
            if (appModel != null && appModel.getAppInfoModel() != null && appModel.getAppInfoModel().getPlugins() != null && appModel.getAppInfoModel().getPlugins().size() > 0) {
                pluginModels = appModel.getAppInfoModel().getPlugins();
            }
            v8Worker = new TRV8Worker(app, workUrl, pluginModels, null, null);
        } else {
            RVLogger.e("TRV8Worker preLoad hit");
            RVLogger.printPerformanceLog("V8Worker", "V8Worker preload hit");
        }
        // A preloaded worker with code preload on only needs render-ready. Every other case,
        // including a preloaded worker when that switch is off, also gets the worker id and the
        // bridge-ready call.
        if (v8Worker.isPreload() && OrangeController.isWorkerCodePreloadEnabled()) {
            final TRV8Worker v8Worker2 = v8Worker;
            v8Worker.getWorkerHandler().post(new Runnable() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void run() {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 instanceof IpChange) {
                        ipChange2.ipc$dispatch("run.()V", new Object[]{this});
                    } else {
                        v8Worker2.setRenderReady();
                    }
                }
            });
        } else {
            final TRV8Worker v8Worker3 = v8Worker;
            v8Worker.getWorkerHandler().post(new Runnable() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void run() {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 instanceof IpChange) {
                        ipChange2.ipc$dispatch("run.()V", new Object[]{this});
                        return;
                    }
                    v8Worker3.setWorkerId(workerId);
                    v8Worker3.setRenderReady();
                    v8Worker3.AlipayJSBridgeReady();
                    RVLogger.e("TRiver Use TRV8Worker");
                }
            });
        }
        return v8Worker;
    }

    /**
     * Picks or builds the JSI worker. A preloaded one is kept only if it passes the plugin check
     * (shop apps) and the appx hash check. Otherwise a new worker is built and initialized on the
     * spot, and any rejected candidate is destroyed ten seconds later.
     */
    private ProjectUtils createJsiWorker(App app, String workUrl, final String workerId) {
        ProjectUtils jsWorker;
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ProjectUtils) ipChange.ipc$dispatch("b.(Lcom/alibaba/ariver/app/api/App;Ljava/lang/String;Ljava/lang/String;)Lcom/alibaba/triver/triver_worker/v8worker/jsi/d;", new Object[]{this, app, workUrl, workerId});
        }
        long startToken = -1;
        if (app != null) {
            startToken = app.getStartToken();
        }
        ProjectUtils jsWorker2 = null;
        if (!PrefetchUrlUtils.isPreloadDisabled(app)) {
            // Shop apps store their preloaded worker inside a JsiWorkerHolder, so they alone get
            // the plugin-version check.
            if (!ShopUtils.isShopApp(app)) {
                jsWorker2 = PreloadScheduler.getInstance().takePreloaded(startToken, ProjectUtils.class);
            } else {
                JsiWorkerHolder jsiWorkerHolder = PreloadScheduler.getInstance().takePreloaded(startToken, JsiWorkerHolder.class);
                if (jsiWorkerHolder != null) {
                    jsWorker2 = jsiWorkerHolder.getJsiWorker();
                    if (!isPluginVersionMatch(app, jsWorker2)) {
                        destroyJsiWorkerDelayed(jsWorker2);
                        jsWorker2 = null;
                    }
                }
            }
        }
        // Also runs with a null candidate, where the check returns false and the destroy call
        // posts a task that does nothing; the log line appears only for a real mismatch.
        if (!isJsiWorkerVersionMatch(jsWorker2)) {
            if (jsWorker2 != null) {
                RVProxy.get(IPerformanceAndErrorTracker.class).sendPerfStageLog("Worker", "worker appX version not match");
            }
            destroyJsiWorkerDelayed(jsWorker2);
            jsWorker2 = null;
        }
        AppModel appModel = app.getData(AppModel.class);
        List<PluginModel> pluginModels = null;
        if (appModel != null && appModel.getAppInfoModel() != null && appModel.getAppInfoModel().getPlugins() != null && appModel.getAppInfoModel().getPlugins().size() > 0) {
            pluginModels = appModel.getAppInfoModel().getPlugins();
        }
        // Reused only if the worker reports itself preloaded; a fresh worker instead gets its id,
        // initWorker and render-ready in that order on the calling thread.
        if (jsWorker2 != null && jsWorker2.isPreloaded()) {
            final ProjectUtils jsWorker4 = jsWorker2;
            jsWorker2.getWorkerHandler().post(new Runnable() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void run() {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 instanceof IpChange) {
                        ipChange2.ipc$dispatch("run.()V", new Object[]{this});
                    } else {
                        jsWorker4.setRenderReady();
                    }
                }
            });
            jsWorker = jsWorker2;
        } else {
            jsWorker = new ProjectUtils(app, workUrl, pluginModels, null, null);
            jsWorker.setWorkerId(workerId);
            jsWorker.initWorker();
            jsWorker.setRenderReady();
        }
        // A candidate that passed the checks but is not marked preloaded was replaced by a new
        // worker above, so it is scheduled for destruction here.
        if (!(jsWorker2 == null || jsWorker2.isPreloaded())) {
            destroyJsiWorkerDelayed(jsWorker2);
        }
        // Reference equality means the cached worker was reused, which is what counts as a preload
        // hit for the debug info and the "workerPreloadHit" point.
        if (jsWorker2 == jsWorker) {
            if (ShopUtils.isShopApp(app)) {
                showPreloadWorkerInfo(jsWorker);
            }
            PrefetchUrlUtils.logDebugInfo("JSI Worker 预启动命中");
            if (app != null) {
                LaunchMonitorData launchMonitorData = AppMonitor2.getAppLaunchData(app);
                if (launchMonitorData != null) {
                    launchMonitorData.addPoint("workerPreloadHit");
                }
            }
        }
        return jsWorker;
    }

    /**
     * The candidate matches only when the appx package currently loaded exists and its hashCode
     * equals the hash stored in the worker. A null worker or no package gives false, which forces
     * a new worker.
     */
    private boolean isJsiWorkerVersionMatch(ProjectUtils preloadJsiWorker) {
        IpChange ipChange = $ipChange;
        boolean z = true;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("a.(Lcom/alibaba/triver/triver_worker/v8worker/jsi/d;)Z", new Object[]{this, preloadJsiWorker})).booleanValue();
        } else if (preloadJsiWorker == null) {
            return false;
        } else {
            SceneContextProvider appPackage = AppxLoader.getAppxPackage();
            if (appPackage == null) {
                return false;
            }
            if (appPackage.hashCode() != preloadJsiWorker.getAppxHashCode()) {
                z = false;
            }
            return z;
        }
    }

    /**
     * Destruction waits 10000 ms on the main looper and swallows exceptions; a null argument
     * produces a task that does nothing.
     */
    private void destroyJsiWorkerDelayed(final ProjectUtils jsWorker) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(Lcom/alibaba/triver/triver_worker/v8worker/jsi/d;)V", new Object[]{this, jsWorker});
            return;
        }
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void run() {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 instanceof IpChange) {
                    ipChange2.ipc$dispatch("run.()V", new Object[]{this});
                    return;
                }
                try {
                    if (jsWorker != null) {
                        jsWorker.destroy();
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }, 10000);
    }

    /**
     * Loads the JSC worker class by name, so a build without it lands in the catch, logs, and
     * returns null. On success it applies start params, id and readiness before returning.
     */
    private Worker createJscWorker(App app, String workUrl, String workerId) {
        Worker worker = null;
        try {
            Class<?> jscWorkerCls = Class.forName("com.alibaba.triver.jscworker.JSCWorker");
            worker = (Worker) jscWorkerCls.getConstructor(App.class, String.class).newInstance(app, workUrl);
            worker.setStartupParams(app.getStartParams());
            worker.setWorkerId(workerId);
            worker.setRenderReady();
            worker.tryToInjectStartupParamsAndPushWorker();
            RVLogger.e("TRiver Use JSCWorker");
        } catch (Throwable e) {
            RVLogger.w(Log.getStackTraceString(e));
        }
        return worker;
    }

    /**
     * True only if the JSC library path names an existing file; any throwable from the loader or
     * File counts as absent.
     */
    private boolean hasJscBundle() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("a.()Z", new Object[]{this})).booleanValue();
        }
        try {
            return new File(JscEngineLoader.getInstance().getLibraryPath()).exists();
        } catch (Throwable th) {
            return false;
        }
    }

    /**
     * Debug aid: when a top render exists and the worker's presenter is a GroupSelectPresenter,
     * its group names are listed one per line in a dialog over that activity. An empty set shows
     * nothing.
     */
    private void showPreloadWorkerInfo(ProjectUtils jsiWorker) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c.(Lcom/alibaba/triver/triver_worker/v8worker/jsi/d;)V", new Object[]{this, jsiWorker});
        } else if (getTopRender() != null && jsiWorker != null) {
            Activity topActivity = getTopRender().getActivity();
            if (jsiWorker.getPresenter() instanceof GroupSelectPresenter) {
                Set<String> preloadWorkerInfo = ((GroupSelectPresenter) jsiWorker.getPresenter()).getGroups();
                StringBuilder groupSetInfo = new StringBuilder();
                for (String group : preloadWorkerInfo) {
                    groupSetInfo.append(group);
                    groupSetInfo.append("\n");
                }
                if (groupSetInfo.length() != 0) {
                    PrefetchUrlUtils.showDebugDialog(topActivity, groupSetInfo.toString(), "店铺Worker预加载信息");
                }
            }
        }
    }

    /**
     * Checks each app plugin that the worker also holds and requires the developer versions to be
     * equal by TextUtils.equals. For example, "1.0.2" in the app against "1.0.1" in the worker
     * gives false. Plugins the worker lacks are skipped, a null plugin list gives true, and a
     * missing app, model or info gives false.
     */
    private boolean isPluginVersionMatch(App app, ProjectUtils jsWorker) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("a.(Lcom/alibaba/ariver/app/api/App;Lcom/alibaba/triver/triver_worker/v8worker/jsi/d;)Z", new Object[]{this, app, jsWorker})).booleanValue();
        } else if (app == null) {
            return false;
        } else {
            AppModel appModel = app.getData(AppModel.class);
            if (appModel == null) {
                return false;
            }
            AppInfoModel appInfoModel = appModel.getAppInfoModel();
            if (appInfoModel == null) {
                return false;
            }
            List<PluginModel> plugins = appInfoModel.getPlugins();
            if (plugins == null) {
                return true;
            }
            for (PluginModel plugin : plugins) {
                String pluginId = plugin.getAppId();
                if (jsWorker.hasPlugin(pluginId)) {
                    String pluginVersion = plugin.getDeveloperVersion();
                    String preloadPluginVersion = jsWorker.getPluginVersion(pluginId);
                    if (!TextUtils.equals(pluginVersion, preloadPluginVersion)) {
                        RVProxy.get(IPerformanceAndErrorTracker.class).sendPerfStageLog("ShopWorker", "plugin = " + pluginId + " preload plugin version = " + preloadPluginVersion + " , pluginModel version is = " + pluginVersion + ", not match");
                        return false;
                    }
                }
            }
            return true;
        }
    }

    /**
     * The handle's status value must equal the hash code of the appx package now loaded; a null
     * package or handle means invalid.
     */
    private boolean isPreloadWebViewValid(RenderHandle renderHandle) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("a.(Ltb/awc;)Z", new Object[]{this, renderHandle})).booleanValue();
        }
        SceneContextProvider appPackage = AppxLoader.getAppxPackage();
        return appPackage != null && renderHandle != null && renderHandle.getStatus() == appPackage.hashCode();
    }

    /**
     * Compares the template version in the app's template config with the handle's tag. A missing
     * app, handle, model, config or app version gives false.
     */
    private boolean isTemplateVersionMatch(RenderHandle renderHandle, App app) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("a.(Ltb/awc;Lcom/alibaba/ariver/app/api/App;)Z", new Object[]{this, renderHandle, app})).booleanValue();
        } else if (app == null || renderHandle == null) {
            return false;
        } else {
            AppModel appModel = app.getData(AppModel.class);
            if (appModel == null) {
                return false;
            }
            TemplateConfigModel templateConfigModel = appModel.getAppInfoModel().getTemplateConfig();
            if (templateConfigModel == null) {
                return false;
            }
            String appTemplateVersion = templateConfigModel.getTemplateVersion();
            String preloadTemplateVersion = renderHandle.getTag();
            if (appTemplateVersion != null) {
                return appTemplateVersion.equals(preloadTemplateVersion);
            }
            return false;
        }
    }

    /**
     * Shop-app variant of the web view lookup. It returns a preloaded view only when preload is
     * allowed, no snapshot exists, the appx hash matches, and a template render's version matches.
     * A view that does not match is released later.
     */
    private WMLTRWebView getTemplatePreloadWebView(Page page, boolean isSnapshotExisted) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (WMLTRWebView) ipChange.ipc$dispatch("a.(Lcom/alibaba/ariver/app/api/Page;Z)Lcom/alibaba/triver/triver_render/render/WMLTRWebView;", new Object[]{this, page, new Boolean(isSnapshotExisted)});
        } else if (PrefetchUrlUtils.isPreloadDisabled(page.getApp())) {
            return null;
        } else {
            if (page.getApp() != null) {
                page.getApp().getStartToken();
            }
            WMLTRWebView webview = null;
            if (isSnapshotExisted) {
                reportSnapshotMiss(page);
                return null;
            } else if (CommonUtils.isRenderPreloadEnabled(CommonUtils.getAppId(page.getApp()))) {
                // The handle is cleared from the page as soon as it is read, so each preloaded
                // view can be claimed at most once.
                RenderHandle renderHandle = page.getData(RenderHandle.class);
                page.setData(RenderHandle.class, null);
                if (renderHandle != null) {
                    if (!isPreloadWebViewValid(renderHandle)) {
                        reportPreloadAppxMiss(page);
                    } else if (ShopUtils.isShopApp(page.getApp())) {
                        // A non-template render is reused as is; only template renders must also
                        // match the template version.
                        if (!renderHandle.getWebView().isTemplateRender()) {
                            webview = renderHandle.getWebView();
                        } else if (isTemplateVersionMatch(renderHandle, page.getApp())) {
                            webview = renderHandle.getWebView();
                        } else {
                            reportTemplateVersionMiss(page);
                        }
                    }
                }
                if (webview != null) {
                    reportPreloadHit(page, renderHandle.getWebView().isTemplateRender());
                } else {
                    // Reached for every miss, including a null handle, which releaseMissedWebView
                    // ignores.
                    releaseMissedWebView(renderHandle);
                    RVLogger.e("Render", "Webview preLoad miss");
                }
                return webview;
            } else {
                RVLogger.e("Render", "preload switch disable");
                return null;
            }
        }
    }

    /**
     * Releases a preloaded view the page did not take, after 10000 ms on the main looper; a null
     * handle does nothing, and an exception while scheduling is only printed.
     */
    private void releaseMissedWebView(final RenderHandle renderHandle) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(Ltb/awc;)V", new Object[]{this, renderHandle});
        } else if (renderHandle != null) {
            try {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void run() {
                        IpChange ipChange2 = $ipChange;
                        if (ipChange2 instanceof IpChange) {
                            ipChange2.ipc$dispatch("run.()V", new Object[]{this});
                            return;
                        }
                        RVLogger.e("Render", "release missed webview");
                        renderHandle.release();
                    }
                }, 10000);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same flow as the template lookup without the shop and template checks. The handle is read
     * from and cleared under the RenderPreloadResult key, and any view that passes the appx hash
     * check is reused.
     */
    private WMLTRWebView getPlainPreloadWebView(Page page, boolean isSnapshotExisted) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (WMLTRWebView) ipChange.ipc$dispatch("b.(Lcom/alibaba/ariver/app/api/Page;Z)Lcom/alibaba/triver/triver_render/render/WMLTRWebView;", new Object[]{this, page, new Boolean(isSnapshotExisted)});
        }
        WMLTRWebView webview = null;
        if (PrefetchUrlUtils.isPreloadDisabled(page.getApp())) {
            return null;
        }
        if (page.getApp() != null) {
            page.getApp().getStartToken();
        }
        if (isSnapshotExisted) {
            reportSnapshotMiss(page);
            return null;
        } else if (CommonUtils.isRenderPreloadEnabled(CommonUtils.getAppId(page.getApp()))) {
            RenderHandle renderPreloadResult = page.getData(RenderPreloadResult.class);
            page.setData(RenderPreloadResult.class, null);
            if (renderPreloadResult != null) {
                if (!isPreloadWebViewValid(renderPreloadResult)) {
                    reportPreloadAppxMiss(page);
                } else {
                    webview = renderPreloadResult.getWebView();
                }
            }
            // A plain hit is always reported with the template flag false.
            if (webview != null) {
                reportPreloadHit(page, false);
            } else {
                releaseMissedWebView(renderPreloadResult);
                RVLogger.e("Render", "Webview preLoad miss");
            }
            return webview;
        } else {
            RVLogger.e("Render", "preload switch disable");
            return null;
        }
    }

    private void reportPreloadAppxMiss(Page page) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/alibaba/ariver/app/api/Page;)V", new Object[]{this, page});
            return;
        }
        RVLogger.e("Render", "Preload Render APPX version do not match the appx version in memory.");
        LaunchMonitorData launchMonitorData = AppMonitor2.getPageLaunchData(page);
        if (launchMonitorData != null) {
            launchMonitorData.addPoint("renderPreloadAppxMiss");
        }
    }

    /**
     * Logs the hit, shows a toast on the UI executor only in debuggable builds, and adds
     * "renderPreloadHit" plus "templateSnapshotHit" when the flag is set. Any exception here is
     * logged and does not affect the returned view.
     */
    private void reportPreloadHit(Page page, boolean isTemplateSnapshotHit) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c.(Lcom/alibaba/ariver/app/api/Page;Z)V", new Object[]{this, page, new Boolean(isTemplateSnapshotHit)});
            return;
        }
        RVLogger.e("Render", "Webview preLoad hit");
        RVLogger.printPerformanceLog("Render", "Render preload 命中");
        try {
            final Context context = RVProxy.get(RVEnvironmentService.class).getApplicationContext();
            if (context != null && TriverUtils.isDebuggable(context)) {
                RVProxy.get(RVExecutorService.class).getExecutor(ExecutorType.UI).execute(new Runnable() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void run() {
                        IpChange ipChange2 = $ipChange;
                        if (ipChange2 instanceof IpChange) {
                            ipChange2.ipc$dispatch("run.()V", new Object[]{this});
                        } else {
                            Toast.makeText(context, "命中 Render预启", 1).show();
                        }
                    }
                });
            }
            if (page != null) {
                LaunchMonitorData launchMonitorData = AppMonitor2.getPageLaunchData(page);
                if (launchMonitorData != null) {
                    launchMonitorData.addPoint("renderPreloadHit");
                }
                if (isTemplateSnapshotHit && launchMonitorData != null) {
                    launchMonitorData.addPoint("templateSnapshotHit");
                }
            }
        } catch (Exception e) {
            RVLogger.e("TriverEngineImpl", "snapshot hit monitor error!");
        }
    }

    /**
     * Records why a snapshot app skipped the preloaded view; the caller then returns null.
     */
    private void reportSnapshotMiss(Page page) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(Lcom/alibaba/ariver/app/api/Page;)V", new Object[]{this, page});
            return;
        }
        LaunchMonitorData launchMonitorData = AppMonitor2.getPageLaunchData(page);
        if (launchMonitorData != null) {
            launchMonitorData.addPoint("renderPreloadSnapshotMiss");
        }
        RVLogger.e("Render", "snapshot enable , will not use preload webView");
    }

    private void reportTemplateVersionMiss(Page page) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c.(Lcom/alibaba/ariver/app/api/Page;)V", new Object[]{this, page});
            return;
        }
        LaunchMonitorData launchMonitorData = AppMonitor2.getPageLaunchData(page);
        if (launchMonitorData != null) {
            launchMonitorData.addPoint("renderPreloadTemplateVersionMiss");
        }
        RVLogger.e("Render", "template version miss , will not use preload webView");
    }

    /**
     * Returns null unless forwarded through the dispatch field.
     */
    @Override
    public String getInstanceId() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getInstanceId.()Ljava/lang/String;", new Object[]{this});
        }
        return null;
    }

    /**
     * Reports false unless forwarded through the dispatch field.
     */
    @Override
    public boolean isReady() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("isReady.()Z", new Object[]{this})).booleanValue();
        }
        return false;
    }

    /**
     * Has no body of its own; the call does something only when the dispatch field is set.
     */
    @Override
    public void setup(Bundle coreData, Bundle appOptions, EngineSetupCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setup.(Landroid/os/Bundle;Landroid/os/Bundle;Lcom/alibaba/ariver/engine/api/bridge/model/EngineSetupCallback;)V", new Object[]{this, coreData, appOptions, callback});
        }
    }
}
