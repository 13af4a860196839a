package app.media;

import android.content.Context;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.taobao.windvane.extra.uc.n;
import android.text.TextUtils;

import com.alibaba.ariver.app.NodeInstance;
import com.alibaba.ariver.engine.api.EngineUtils;
import com.alibaba.ariver.engine.api.resources.Resource;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVEnvironmentService;
import com.alibaba.ariver.kernel.common.service.executor.ExecutorType;
import com.alibaba.ariver.kernel.common.service.executor.RVExecutorService;
import com.alibaba.ariver.kernel.common.utils.IOUtils;
import com.alibaba.ariver.kernel.common.utils.ProcessUtils;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.resource.api.content.ResourcePackage;
import com.alibaba.ariver.resource.api.content.ResourceQuery;
import com.alibaba.ariver.resource.content.AppxResourcePackage;
import com.alibaba.triver.TriverEnvChecker;
import com.alibaba.triver.kit.api.appmonitor.PerformanceModel;
import com.alibaba.triver.kit.api.monitor.IPerformanceAndErrorTracker;
import com.alibaba.triver.kit.api.preload.annotation.PreloadThreadType;
import com.alibaba.triver.kit.api.preload.annotation.RunningAfterAppxJob;
import com.alibaba.triver.preload.PreloadScheduler;
import com.alibaba.triver.preload.PreloadJob;
import com.alibaba.triver.kit.api.proxy.ITriverAppMonitorProxy;
import com.alibaba.triver.kit.api.utils.PrefetchUrlUtils;
import com.alibaba.triver.resource.SceneContextProvider;
import com.alibaba.triver.triver_render.render.WMLTRWebView;
import com.android.alibaba.ip.runtime.IpChange;
import com.uc.webview.export.WebResourceRequest;
import com.uc.webview.export.WebResourceResponse;
import com.uc.webview.export.WebView;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public abstract class WVRenderPreLoadJob implements PreloadJob {

    /**
     * When non-null, every method here returns the result of this object's ipc$dispatch instead of
     * running its own code.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Both start at 0, and getCostTime treats an endTime of 0 as not yet set; unless setStartTime
     * has been called, the cost is measured from 0.
     */
    private long startTime = 0, endTime = 0;

    private static final String H5_BRIDGE_PART1_JS = "h5_bridge_part1.js";

    /**
     * Holds the failure code that the UI-thread runnable records for the waiting thread to report.
     * It starts at 100, which is what gets reported when the runnable never ran before the wait
     * ended. The runnable writes it inside the webViews lock, and the waiter reads it after taking
     * that lock, so the waiter sees the write.
     */
    public static class PreloadStage {
        public static transient volatile IpChange $ipChange;
        private int stage = 100;

        public void setStage(int stage) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                ipChange.ipc$dispatch("a.(I)V", new Object[]{this, new Integer(stage)});
            } else {
                this.stage = stage;
            }
        }

        /**
         * Private, so only code inside WVRenderPreLoadJob creates stages.
         */
        private PreloadStage() {
        }

        public int getStage() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                return ((Number) ipChange.ipc$dispatch("a.()I", new Object[]{this})).intValue();
            }
            return this.stage;
        }
    }

    @PreloadThreadType(ExecutorType.IDLE)
    @RunningAfterAppxJob(value = true)
    @Override
    public Object preload(Map publicParams, PreloadScheduler.PointType pointType) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ipChange.ipc$dispatch("preLoad.(Ljava/util/Map;Lcom/alibaba/triver/kit/api/preload/core/PreloadScheduler$PointType;)Ljava/lang/Object;", new Object[]{this, publicParams, pointType});
        } else {
            // All the work happens in preloadRender; its RenderHandle, or null, becomes the job's
            // result.
            return preloadRender(publicParams, pointType);
        }
    }

    @PreloadThreadType(ExecutorType.IDLE)
    @RunningAfterAppxJob(value = true)
    public RenderHandle preloadRender(Map<String, Object> stringObjectMap, PreloadScheduler.PointType pointType) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (RenderHandle) ipChange.ipc$dispatch("b.(Ljava/util/Map;Lcom/alibaba/triver/kit/api/preload/core/PreloadScheduler$PointType;)Ltb/awc;", new Object[]{this, stringObjectMap, pointType});
        }
        RVLogger.e("WVRenderPreLoadJob preload start");
        // When isInitEngineEnabled is set, the environment must be ready (code 1); otherwise UC
        // SDK support is required (code 2). A wml5 process returns null without any report.
        try {
            if (OrangeController.isInitEngineEnabled()) {
                if (!TriverEnvChecker.isEnvReady()) {
                    reportPreloadFailure(getCostTime(), 1);
                    return null;
                }
            } else if (!WVUCWebView.getUCSDKSupport()) {
                reportPreloadFailure(getCostTime(), 2);
                return null;
            }
            if (isWml5Process()) {
                RVLogger.e("WVRenderPreLoadJob", "current process is wml5 , do not open preload render");
                return null;
            }
        } catch (Throwable t) {
            RVLogger.e("Render预启失败：" + t.getMessage());
        }
        return createPreloadRender();
    }

    public RenderHandle createPreloadRender() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (RenderHandle) ipChange.ipc$dispatch("b.()Ltb/awc;", new Object[]{this});
        }
        // The package must exist (code 3) and carry an app model with an info model (code 4)
        // before its version is read.
        final SceneContextProvider appx = AppxLoader.getAppxPackage();
        if (appx == null) {
            RVLogger.w("WVRenderPreLoadJob", "Appx package not found in global!");
            reportPreloadFailure(getCostTime(), 3);
            return null;
        } else if (appx.getAppModel() == null || appx.getAppModel().getAppInfoModel() == null) {
            RVLogger.e("WVRenderPreLoadJob", "Appx pkg appModel or appInfoModel is null");
            reportPreloadFailure(getCostTime(), 4);
            return null;
        } else {
            String developerVersion = appx.getAppModel().getAppInfoModel().getDeveloperVersion();
            appx.getAppModel().getAppInfoModel().getVersion();
            RVLogger.d("WVRenderPreLoadJob", "Appx package already in global!");
            try {
                // A false result from n.a gives code 5. An exception from the comparison is only
                // logged, and creation continues.
                if (!com.alibaba.triver.kit.api.utils.n.a(developerVersion, "1.23.4.0")) {
                    RVLogger.w("WVRenderPreLoadJob", "appx 不高于 1.23.4.0");
                    reportPreloadFailure(getCostTime(), 5);
                    return null;
                }
            } catch (Throwable t) {
                RVLogger.e("Render预启失败：" + t.getMessage());
            }
            try {
                // Subclasses of BasicRenderPreloadJob take a RenderPreloadResult, which must be a
                // RenderHandle for this return to compile; all others take a RenderHandle. A
                // result found here is returned at once, without verification, a new WebView or
                // any report.
                if (this instanceof BasicRenderPreloadJob) {
                    RenderPreloadResult result = PreloadScheduler.getInstance().takePreloaded(-1L, RenderPreloadResult.class);
                    if (result != null) {
                        RVLogger.d("WVRenderPreLoadJob", "preload resource reuse.");
                        return result;
                    }
                } else {
                    RenderHandle handle = PreloadScheduler.getInstance().takePreloaded(-1L, RenderHandle.class);
                    if (handle != null) {
                        RVLogger.d("WVRenderPreLoadJob", "preload resource reuse.");
                        return handle;
                    }
                }
            } catch (Throwable t) {
                RVLogger.e("Render预启失败：" + t.getMessage());
            }
            // Code 9 means PrefetchUrlUtils.verifyResource rejected the package.
            if (!verifyResourcePackage(appx)) {
                reportPreloadFailure(getCostTime(), 9);
                return null;
            }
            RenderHandle handle = null;
            // stage, webViews and abandoned are shared with the UI runnable, and webViews is also
            // the lock that orders the runnable against the waiter giving up.
            final PreloadStage stage = new PreloadStage();
            final WMLTRWebView[] webViews = new WMLTRWebView[1];
            // Set under the webViews lock once this thread stops waiting for the runnable.
            final boolean[] abandoned = new boolean[1];
            try {
                final CountDownLatch latch = new CountDownLatch(1);
                // The same node id goes into the bridge token injected below and into the
                // RenderHandle, which ties the two together.
                final long nodeId = NodeInstance.generateNodeId();
                // The WebView has to be created on the UI thread; this thread waits on the latch.
                RVProxy.get(RVExecutorService.class).getExecutor(ExecutorType.UI).execute(new Runnable() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void run() {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null && (ipChange instanceof IpChange)) {
                            ipChange.ipc$dispatch("run.()V", new Object[]{this});
                            return;
                        }
                        synchronized (webViews) {
                            // A runnable that had not started before the waiting thread stopped
                            // waiting builds nothing.
                            if (abandoned[0]) {
                                return;
                            }
                            try {
                                // Without an application context, no WebView is built; stage 7 is
                                // recorded and the latch is released at once, so the waiter does
                                // not sit out the full timeout.
                                if (latch != null && RVProxy.get(RVEnvironmentService.class).getApplicationContext() != null) {
                                    webViews[0] = new WMLTRWebView(RVProxy.get(RVEnvironmentService.class).getApplicationContext());
                                    // The client counts the latch down in onPageFinished, so on
                                    // success the waiter wakes when the page has loaded, not when
                                    // the WebView exists.
                                    webViews[0].setWebViewClient(WVRenderPreLoadJob.createWebViewClient(WVRenderPreLoadJob.this, appx, latch));
                                    webViews[0].setPreload(true);
                                    String part1 = IOUtils.readAsset(RVProxy.get(RVEnvironmentService.class).getResources(null), WVRenderPreLoadJob.H5_BRIDGE_PART1_JS);
                                    // Every occurrence is replaced; for example, with nodeId 42
                                    // each "{bridge_token}" becomes "bridge_token_42".
                                    part1 = part1.replace("{bridge_token}", "bridge_token_" + nodeId);
                                    webViews[0].injectJsEarly(part1);
                                    // shouldInterceptRequest answers this exact URL with the appx
                                    // index page, so it does not need the network.
                                    webViews[0].loadUrl("https://hybrid.miniapp.example/index.html#pages/index/index");
                                    // As a side effect, a successful build publishes this
                                    // WebView's user agent plus the engine suffix in the static
                                    // PreloadScheduler.userAgent.
                                    PreloadScheduler.userAgent = webViews[0].getUserAgentString() + " " + EngineUtils.getUserAgentSuffix();
                                    // Returning here leaves the latch untouched; onPageFinished or
                                    // the timeout ends the wait.
                                    return;
                                }
                                webViews[0] = null;
                                stage.setStage(7);
                                if (latch != null) {
                                    latch.countDown();
                                }
                            } catch (Throwable t) {
                                // The half-built WebView is detached before it is destroyed, so
                                // the waiter sees null and reports stage 8. destroy runs here
                                // directly because this runnable is already on the UI thread.
                                WMLTRWebView broken = webViews[0];
                                webViews[0] = null;
                                stage.setStage(8);
                                if (latch != null) {
                                    latch.countDown();
                                }
                                if (broken != null) {
                                    broken.destroy();
                                }
                            }
                        }
                    }
                });
                // The await result is ignored. After six seconds the thread proceeds either way,
                // so a WebView that was built but has not finished loading is still handed out.
                latch.await(6, TimeUnit.SECONDS);
                // Setting the flag under the lock means the runnable has either finished, and its
                // WebView is visible below, or it will see the flag and build nothing. No WebView
                // created after this point is left without an owner.
                synchronized (webViews) {
                    abandoned[0] = true;
                }
                // A null slot means the runnable had not run (stage 100), had no context (stage 7)
                // or threw (stage 8).
                if (webViews[0] == null) {
                    reportPreloadFailure(getCostTime(), stage.getStage());
                    return null;
                }
                handle = new RenderHandle(webViews[0], nodeId);
                // The handle's status records appx.hashCode() for the package the page was built
                // from.
                handle.setStatus(appx.hashCode());
            } catch (Throwable t) {
                RVLogger.e("Render预启失败：" + t.getMessage());
                // This catches an interrupted await or a failure while building the handle. The
                // interrupt flag is restored so callers up the stack still see it, and any built
                // WebView is released.
                if (t instanceof InterruptedException) {
                    Thread.currentThread().interrupt();
                }
                releasePreloadWebView(webViews, abandoned);
                reportPreloadFailure(getCostTime(), stage.getStage());
                return null;
            }
            // Reached only when the try block completed.
            RVLogger.e("WVRenderPreLoadJob", "Render preload success");
            return handle;
        }
    }

    /**
     * Called from the waiting thread. It marks the attempt abandoned and empties the slot under
     * the lock, so no runnable can start building afterwards and nothing else keeps the WebView.
     * destroy is then queued on the UI executor rather than run on this thread.
     */
    private static void releasePreloadWebView(WMLTRWebView[] webViews, boolean[] abandoned) {
        synchronized (webViews) {
            abandoned[0] = true;
            final WMLTRWebView webView = webViews[0];
            webViews[0] = null;
            if (webView != null) {
                RVProxy.get(RVExecutorService.class).getExecutor(ExecutorType.UI).execute(new Runnable() {
                    @Override
                    public void run() {
                        webView.destroy();
                    }
                });
            }
        }
    }

    /**
     * A static entry point for the UI runnable; it only forwards to the instance method
     * newWebViewClient on the given job.
     */
    public static n createWebViewClient(WVRenderPreLoadJob wvRenderPreLoadJob, SceneContextProvider appx, CountDownLatch latch) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (n) ipChange.ipc$dispatch("a.(Ltb/awd;Lcom/alibaba/triver/resource/e;Ljava/util/concurrent/CountDownLatch;)Landroid/taobao/windvane/extra/uc/n;", new Object[]{wvRenderPreLoadJob, appx, latch});
        }
        return wvRenderPreLoadJob.newWebViewClient(appx, latch);
    }

    private n newWebViewClient(final SceneContextProvider appx, final CountDownLatch latch) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (n) ipChange.ipc$dispatch("a.(Lcom/alibaba/triver/resource/e;Ljava/util/concurrent/CountDownLatch;)Landroid/taobao/windvane/extra/uc/n;", new Object[]{this, appx, latch});
        }
        final Context context = RVProxy.get(RVEnvironmentService.class).getApplicationContext();
        return new n(context) {
            public static transient volatile IpChange $ipChange;

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && (ipChange instanceof IpChange)) {
                    return (WebResourceResponse) ipChange.ipc$dispatch("shouldInterceptRequest.(Lcom/uc/webview/export/WebView;Lcom/uc/webview/export/WebResourceRequest;)Lcom/uc/webview/export/WebResourceResponse;", new Object[]{this, view, request});
                }
                WebResourceResponse response = null;
                if (request != null && request.getUrl() != null && !TextUtils.isEmpty(request.getUrl().toString())) {
                    final String url = request.getUrl().toString();
                    // This is a substring test, so any URL containing "index.js" returns null here
                    // without reaching the superclass; the index page URL contains "index.html"
                    // and does not match.
                    if (url.contains("index.js")) {
                        return null;
                    }
                    if (url.contains("templateSnapshot.js")) {
                        // The hook's return value is used as is, with no superclass fallback; the
                        // base hook returns null.
                        return getTemplateSnapshotResponse();
                    }
                    // The match is exact, fragment included, so a different hash route is not
                    // served from the package.
                    if (url.equals("https://hybrid.miniapp.example/index.html#pages/index/index")) {
                        InputStream inputStream = null;
                        try {
                            inputStream = openAppIndexStream(appx);
                            if (inputStream != null) {
                                response = new WebResourceResponse("text/html", "uft-8", inputStream);
                                // The headers are set here because this branch returns before the
                                // shared header block below.
                                Map<String, String> headHash = new HashMap<>();
                                headHash.put("Access-Control-Allow-Origin", "*");
                                headHash.put("Cache-Control", "no-cache");
                                response.setResponseHeaders(headHash);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return response;
                    }
                    if (url.startsWith("https://appx/")) {
                        if (url.startsWith("https://appx/af-appx.min.css")) {
                            // CSS comes from openResourceStream, which has an asset fallback; JS
                            // comes from the subclass's openAppxStream, and a null stream there
                            // leaves the request to the superclass.
                            InputStream cssStream = openResourceStream(url, appx);
                            if (cssStream != null) {
                                response = new WebResourceResponse("text/css", "uft-8", cssStream);
                            }
                        } else if (url.startsWith("https://appx/af-appx.min.js")) {
                            InputStream jsStream = openAppxStream(url, appx);
                            if (jsStream != null) {
                                response = new WebResourceResponse("application/javascript", "uft-8", jsStream);
                            }
                        }
                    }
                    if (response != null) {
                        Map<String, String> headHash = new HashMap<>();
                        headHash.put("Access-Control-Allow-Origin", "*");
                        headHash.put("Cache-Control", "no-cache");
                        response.setResponseHeaders(headHash);
                    } else {
                        // With no local stream, the superclass decides the response.
                        response = super.shouldInterceptRequest(view, request);
                    }
                }
                return response;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                CountDownLatch countDownLatch;
                IpChange ipChange = $ipChange;
                if (ipChange != null && (ipChange instanceof IpChange)) {
                    ipChange.ipc$dispatch("onPageFinished.(Lcom/uc/webview/export/WebView;Ljava/lang/String;)V", new Object[]{this, view, url});
                    return;
                }
                super.onPageFinished(view, url);
                RVLogger.e("WVRenderPreLoadJob", "onPageFinish : " + url);
                try {
                    // This releases the thread waiting in createPreloadRender. It runs for every
                    // finished page, and countDown on a latch already at zero has no effect.
                    if (!(latch == null || (countDownLatch = latch) == null)) {
                        countDownLatch.countDown();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

    /**
     * Subclasses supply the af-appx.min.js stream; returning null sends that request to the
     * superclass.
     */
    public abstract InputStream openAppxStream(String url, AppxResourcePackage appxPackage);

    /**
     * Takes the resource from the appx package when it has one for this URL. Otherwise it opens
     * the bundled af-appx.min.css asset whatever the URL is. The interceptor calls it only for
     * URLs that start with that file's appx path. An IOException gives null.
     */
    public InputStream openResourceStream(String url, AppxResourcePackage appx) {
        Resource resource;
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (InputStream) ipChange.ipc$dispatch("b.(Ljava/lang/String;Lcom/alibaba/ariver/resource/content/AppxResourcePackage;)Ljava/io/InputStream;", new Object[]{this, url, appx});
        }
        if (appx != null) {
            resource = appx.get(new ResourceQuery(url));
        } else {
            resource = null;
        }
        if (resource != null) {
            return resource.getStream();
        }
        // Fall back to the copy bundled in the assets.
        InputStream inputStream = null;
        Context applicationContext = RVProxy.get(RVEnvironmentService.class).getApplicationContext();
        try {
            inputStream = applicationContext.getResources().getAssets().open("af-appx.min.css");
        } catch (IOException e) {
            e.printStackTrace();
        }
        return inputStream;
    }

    public boolean isWml5Process() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("d.()Z", new Object[]{this})).booleanValue();
        }
        String processName = ProcessUtils.getProcessName();
        // A process counts as wml5 only when its name ends with "wml5"; a null name gives false.
        if (processName != null && processName.endsWith("wml5")) {
            return true;
        }
        return false;
    }

    public InputStream openAppIndexStream(SceneContextProvider appx) {
        Resource resource;
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (InputStream) ipChange.ipc$dispatch("a.(Lcom/alibaba/triver/resource/e;)Ljava/io/InputStream;", new Object[]{this, appx});
        } else if (appx == null) {
            return openDefaultIndexStream();
        } else {
            resource = appx.get(new ResourceQuery("https://appx/index.html"));
            if (resource != null) {
                return resource.getStream();
            }
            return openDefaultIndexStream();
        }
    }

    private InputStream openDefaultIndexStream() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (InputStream) ipChange.ipc$dispatch("h.()Ljava/io/InputStream;", new Object[]{this});
        }
        InputStream inputStream = null;
        try {
            // Any exception while opening the asset is printed, and null is returned.
            return RVProxy.get(RVEnvironmentService.class).getApplicationContext().getResources().getAssets().open("index.html");
        } catch (Exception e) {
            e.printStackTrace();
            return inputStream;
        }
    }

    /**
     * A hook for subclasses; the base version returns null.
     */
    public WebResourceResponse getTemplateSnapshotResponse() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (WebResourceResponse) ipChange.ipc$dispatch("c.()Lcom/uc/webview/export/WebResourceResponse;", new Object[]{this});
        }
        return null;
    }

    public boolean verifyResourcePackage(ResourcePackage appx) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("a.(Lcom/alibaba/ariver/resource/api/content/ResourcePackage;)Z", new Object[]{this, appx})).booleanValue();
        }
        // Verification is delegated with the tag "RenderResourceVerify"; false makes
        // createPreloadRender report code 9.
        return PrefetchUrlUtils.verifyResource(appx, "RenderResourceVerify");
    }

    public long getStartTime() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Number) ipChange.ipc$dispatch("e.()J", new Object[]{this})).longValue();
        }
        return this.startTime;
    }

    public long getEndTime() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Number) ipChange.ipc$dispatch("f.()J", new Object[]{this})).longValue();
        }
        return this.endTime;
    }

    public void setStartTime(long startTime) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(J)V", new Object[]{this, new Long(startTime)});
        } else {
            this.startTime = startTime;
        }
    }

    public void setEndTime(long endTime) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("b.(J)V", new Object[]{this, new Long(endTime)});
        } else {
            this.endTime = endTime;
        }
    }

    public long getCostTime() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Number) ipChange.ipc$dispatch("g.()J", new Object[]{this})).longValue();
        }
        // endTime is fixed on the first call that finds it at 0, so later calls return the same
        // cost. For example, with a start of 1000 and a first call at 1500, this and every later
        // call give 500 until setEndTime changes it.
        if (getEndTime() == 0) {
            setEndTime(System.currentTimeMillis());
        }
        return getEndTime() - getStartTime();
    }

    public void reportPreloadSuccess(long costTime) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("c.(J)V", new Object[]{this, new Long(costTime)});
            return;
        }
        // The metric is committed with success true and code 0, next to a stage log that carries
        // the cost.
        PerformanceModel monitorModel = PerformanceModel.newBuilder().setValue(Double.valueOf(1.0d)).build();
        RVProxy.get(ITriverAppMonitorProxy.class).commitTRiverPreloadPerf(monitorModel, getLogTag(), true, costTime, 0);
        RVProxy.get(IPerformanceAndErrorTracker.class).sendPerfStageLog("Render", getLogTag() + " render preload success , costTime = :" + costTime);
    }

    public void reportPreloadFailure(long costTime, int code) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(JI)V", new Object[]{this, new Long(costTime), new Integer(code)});
            return;
        }
        PerformanceModel monitorModel = PerformanceModel.newBuilder().setValue(Double.valueOf(1.0d)).build();
        // The metric is committed with success false and the given code, which is either a stage
        // value from the UI runnable or a fixed code from an early exit.
        RVProxy.get(ITriverAppMonitorProxy.class).commitTRiverPreloadPerf(monitorModel, getLogTag(), false, costTime, code);
        RVProxy.get(IPerformanceAndErrorTracker.class).sendPerfStageLog("Render", getLogTag() + " render preload failed ,code =  " + code);
    }

    public String getLogTag() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("a.()Ljava/lang/String;", new Object[]{this});
        }
        // Both reports use this tag in their metric and log text, so subclasses can override it to
        // tell their reports apart.
        return "WVRender";
    }
}
