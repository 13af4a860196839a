/*
 * Preload job that builds a JsiWorker before it is needed: preload hands off to loadJsiWorker,
 * which hands off to createJsiWorker, where the real work happens. createJsiWorker acts only at
 * process-create and close-app points. It checks a feature switch and the appx package, then
 * reuses an unused cached worker; otherwise it needs a user agent, which ensureUserAgent stores in
 * the shared static PreloadScheduler.userAgent. It then reports success, or a failure code, with
 * the elapsed time. Every method first checks the static $ipChange and, when one is set, forwards
 * its arguments to ipc$dispatch instead of running its own body.
 */
package app.media;

import com.alibaba.ariver.engine.api.EngineUtils;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVEnvironmentService;
import com.alibaba.ariver.kernel.common.service.executor.ExecutorType;
import com.alibaba.ariver.kernel.common.service.executor.RVExecutorService;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.triver.kit.api.appmonitor.PerformanceModel;
import com.alibaba.triver.kit.api.monitor.IPerformanceAndErrorTracker;
import com.alibaba.triver.kit.api.preload.annotation.RunningAfterAppxJob;
import com.alibaba.triver.preload.PreloadScheduler;
import com.alibaba.triver.preload.PreloadJob;
import com.alibaba.triver.kit.api.proxy.ITriverAppMonitorProxy;
import com.alibaba.triver.kit.api.utils.PrefetchUrlUtils;
import com.alibaba.triver.triver_render.render.WMLTRWebView;
import com.alibaba.triver.triver_worker.v8worker.jsi.JsiWorker;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class JsiWorkerPreload implements PreloadJob {

    /**
     * When non-null, every method of this class is redirected to its ipc$dispatch; being static,
     * it affects all instances at once.
     */
    public static transient volatile IpChange $ipChange;

    @Override
    @RunningAfterAppxJob(true)
    public Object preload(Map params, PreloadScheduler.PointType point) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return loadJsiWorker(params, point);
        }
        return ipChange.ipc$dispatch("preLoad.(Ljava/util/Map;Lcom/alibaba/triver/kit/api/preload/core/PreloadScheduler$PointType;)Ljava/lang/Object;", new Object[]{this, params, point});
    }

    @RunningAfterAppxJob(true)
    public JsiWorker loadJsiWorker(Map<String, Object> object, PreloadScheduler.PointType pointType) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (JsiWorker) ipChange.ipc$dispatch("a.(Ljava/util/Map;Lcom/alibaba/triver/kit/api/preload/core/PreloadScheduler$PointType;)Lcom/alibaba/triver/triver_worker/v8worker/jsi/d;", new Object[]{this, object, pointType});
        }
        return createJsiWorker(object, pointType);
    }

    public JsiWorker createJsiWorker(Map<String, Object> object, PreloadScheduler.PointType pointType) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (JsiWorker) ipChange.ipc$dispatch("b.(Ljava/util/Map;Lcom/alibaba/triver/kit/api/preload/core/PreloadScheduler$PointType;)Lcom/alibaba/triver/triver_worker/v8worker/jsi/d;", new Object[]{this, object, pointType});
        } else if (!PreloadScheduler.PointType.PROCESS_CREATE.equals(pointType) && !PreloadScheduler.PointType.CLOSE_APP.equals(pointType)) {
            return null;
        } else {
            if (!OrangeController.isJsiWorkerEnabled()) {
                RVLogger.e("JSIWorker", "jsi worker switch disable");
                return null;
            }
            // Timing starts after the switch check, so the reported cost covers resource
            // verification, the cache check, the user-agent wait and construction.
            long startTime = System.currentTimeMillis();
            if (!PrefetchUrlUtils.verifyResource(AppxLoader.getAppxPackage(), "WorkerResourceVerify")) {
                // Failure code 203 marks a failed verifyResource check on the appx package; 201
                // below marks a missing user agent and 200 a failed constructor.
                reportPreloadFailure(System.currentTimeMillis() - startTime, 203);
                return null;
            }
            // A worker held by the scheduler is reused only while isUsed() is false; a reused one
            // returns at once with no success or failure report.
            JsiWorker cachedWorker = PreloadScheduler.getInstance().takePreloaded(-1L, JsiWorker.class);
            if (cachedWorker != null) {
                if (!cachedWorker.isUsed()) {
                    RVProxy.get(IPerformanceAndErrorTracker.class).sendPerfStageLog("Worker", "jsi worker preload , jsi worker has cache , reuse");
                    return cachedWorker;
                }
                // A used worker is destroyed before a fresh one is built; an exception from
                // destroy is printed and ignored, so construction still goes ahead.
                try {
                    cachedWorker.destroy();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                RVProxy.get(IPerformanceAndErrorTracker.class).sendPerfStageLog("Worker", "jsi worker preload , jsi worker has cache , but has already preload ，can not reuse");
            }
            // The user agent is shared through the static PreloadScheduler.userAgent; it stays
            // null when ensureUserAgent times out or its UI task fails.
            ensureUserAgent();
            String userAgent = PreloadScheduler.userAgent;
            if (userAgent == null) {
                reportPreloadFailure(System.currentTimeMillis() - startTime, 201);
                return null;
            }
            JsiWorker jsiWorker = null;
            try {
                // Constructor exceptions are swallowed here and become failure code 200 below, so
                // callers only see a null result.
                jsiWorker = new JsiWorker(null, userAgent, null, null, null);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            long endTime = System.currentTimeMillis();
            if (jsiWorker != null) {
                reportPreloadSuccess(endTime - startTime);
            } else {
                reportPreloadFailure(endTime - startTime, 200);
            }
            return jsiWorker;
        }
    }

    // Reads the user agent from a web view created on the UI thread, waiting at most 10 seconds.
    public static void ensureUserAgent() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Only a call made while userAgent is still null does any work; once it is set, later
            // calls return at once without touching the UI thread.
            if (PreloadScheduler.userAgent == null) {
                // The latch lets this thread block until the UI task finishes, whether that task
                // succeeds or throws.
                final CountDownLatch countDownLatch = new CountDownLatch(1);
                RVProxy.get(RVExecutorService.class).getExecutor(ExecutorType.UI).execute(new Runnable() {

                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void run() {
                        IpChange ipChange = $ipChange;
                        if (ipChange == null || !(ipChange instanceof IpChange)) {
                            try {
                                // The web view is built on the UI executor; its user agent, a
                                // space and the engine suffix form the shared value, e.g. agent W
                                // and suffix S give "W S".
                                WMLTRWebView trWebView = new WMLTRWebView(RVProxy.get(RVEnvironmentService.class).getApplicationContext());
                                PreloadScheduler.userAgent = trWebView.getUserAgentString() + " " + EngineUtils.getUserAgentSuffix();
                                trWebView.destroy();
                            } catch (Throwable t) {
                                t.printStackTrace();
                            } finally {
                                // Counting down in finally releases the waiting thread even when
                                // the web view cannot be created.
                                countDownLatch.countDown();
                            }
                        } else {
                            ipChange.ipc$dispatch("run.()V", new Object[]{this});
                        }
                    }
                });
                try {
                    // The wait is capped at 10 seconds; a timeout or interrupt is not reported
                    // here, and the caller detects it by the user agent still being null.
                    countDownLatch.await(10, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        } else {
            ipChange.ipc$dispatch("a.()V", new Object[0]);
        }
    }

    @Override
    public String getJobName() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? "JSIWorkerPreloadJob" : (String) ipChange.ipc$dispatch("getJobName.()Ljava/lang/String;", new Object[]{this});
    }

    public void reportPreloadSuccess(long costTime) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Both reports commit a model with value 1.0; success is marked by the flag true and
            // error code 0, plus a stage log that carries the cost in milliseconds.
            PerformanceModel performanceActionModel = PerformanceModel.newBuilder().setValue(Double.valueOf(1.0d)).build();
            RVProxy.get(ITriverAppMonitorProxy.class).commitTRiverPreloadPerf(performanceActionModel, "JSIWorker", true, costTime, 0);
            RVProxy.get(IPerformanceAndErrorTracker.class).sendPerfStageLog("Worker", "jsi worker preload success , cost = " + costTime);
            return;
        }
        ipChange.ipc$dispatch("a.(J)V", new Object[]{this, Long.valueOf(costTime)});
    }

    public void reportPreloadFailure(long costTime, int errorCode) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            PerformanceModel performanceActionModel = PerformanceModel.newBuilder().setValue(Double.valueOf(1.0d)).build();
            // Unlike the success report, this one carries false and the caller's error code, and
            // its stage log records the code rather than the cost.
            RVProxy.get(ITriverAppMonitorProxy.class).commitTRiverPreloadPerf(performanceActionModel, "JSIWorker", false, costTime, errorCode);
            RVProxy.get(IPerformanceAndErrorTracker.class).sendPerfStageLog("Worker", "jsi worker preload failed , code = " + errorCode);
            return;
        }
        ipChange.ipc$dispatch("a.(JI)V", new Object[]{this, Long.valueOf(costTime), Integer.valueOf(errorCode)});
    }
}
