/*
 * Preload job, annotated with the URGENT thread type, that may build a TRV8Worker for an app.
 * preload hands off to loadV8Worker, which passes a chain of gates: isJscWorkerEnabled for the
 * app, the worker-code preload switch, two PrefetchUrlUtils checks, then the preload point. Only
 * CREATE_APP with a non-empty PreloadScheduler.userAgent goes on to construction; ensureUserAgent
 * in JsiWorkerPreload fills that value, and this job only reads it. CLOSE_APP only calls
 * takePreloaded. Every method checks $ipChange first and forwards to ipc$dispatch when it is set.
 */
package app.media;

import android.text.TextUtils;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.kernel.api.extension.ExtensionPoint;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.executor.ExecutorType;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.ariver.resource.api.models.PluginModel;
import com.alibaba.triver.TriverEnvChecker;
import com.alibaba.triver.kit.api.monitor.IPerformanceAndErrorTracker;
import com.alibaba.triver.kit.api.preload.annotation.PreloadThreadType;
import com.alibaba.triver.preload.PreloadScheduler;
import com.alibaba.triver.preload.PreloadJob;
import com.alibaba.triver.kit.api.utils.PrefetchUrlUtils;
import com.alibaba.triver.point.WorkerCreatePoint;
import com.alibaba.triver.trace.TraceLogger;
import com.alibaba.triver.triver_worker.v8worker.TRV8Worker;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.List;
import java.util.Map;

public class V8WorkerPreload implements PreloadJob {

    public static transient volatile IpChange $ipChange;

    @Override
    public String getJobName() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? "v8worker-preload" : (String) ipChange.ipc$dispatch("getJobName.()Ljava/lang/String;", new Object[]{this});
    }

    @Override
    @PreloadThreadType(ExecutorType.URGENT)
    public Object preload(Map params, PreloadScheduler.PointType point) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return loadV8Worker(params, point);
        }
        return ipChange.ipc$dispatch("preLoad.(Ljava/util/Map;Lcom/alibaba/triver/kit/api/preload/core/PreloadScheduler$PointType;)Ljava/lang/Object;", new Object[]{this, params, point});
    }

    @PreloadThreadType(ExecutorType.URGENT)
    public TRV8Worker loadV8Worker(Map<String, Object> params, PreloadScheduler.PointType point) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (TRV8Worker) ipChange.ipc$dispatch("a.(Ljava/util/Map;Lcom/alibaba/triver/kit/api/preload/core/PreloadScheduler$PointType;)Lcom/alibaba/triver/triver_worker/v8worker/TRV8Worker;", new Object[]{this, params, point});
        } else {
            TRV8Worker v8Worker = null;
            RVProxy.get(IPerformanceAndErrorTracker.class).sendPerfStageLog("Preload", "Start V8WorkerPreLoadJob");
            // The app comes from the "app" entry of params, so params must be non-null; a missing
            // app is still passed to the switch and skip checks.
            App app = (App) params.get("app");
            // When isJscWorkerEnabled is true for this app, no V8 worker is built and an
            // error-level log notes it.
            if (OrangeController.isJscWorkerEnabled(app)) {
                RVLogger.e("TRV8Worker", "jsi worker enable , v8worker close");
                return null;
            } else if (!OrangeController.isWorkerCodePreloadEnabled()) {
                return null;
            } else {
                if (PrefetchUrlUtils.shouldSkipWorkerPreload(app)) {
                    return null;
                }
                if (PrefetchUrlUtils.isPreloadBlocked(app)) {
                    return null;
                }
                // At CLOSE_APP the result of takePreloaded for TRV8Worker is ignored and null is
                // returned, so no worker is prepared on close.
                if (PreloadScheduler.PointType.CLOSE_APP == point) {
                    PreloadScheduler.getInstance().takePreloaded(-1, TRV8Worker.class);
                    return null;
                } else if (PreloadScheduler.PointType.CREATE_APP != point || TextUtils.isEmpty(PreloadScheduler.userAgent)) {
                    return null;
                } else {
                    // Construction goes ahead when the init-engine switch is off, or when it is on
                    // and TriverEnvChecker reports the environment ready; otherwise null is
                    // returned at the end.
                    if (!OrangeController.isInitEngineEnabled() || TriverEnvChecker.isEnvReady()) {
                        TraceLogger.log("Triver/Preload", "WORKER_PRELOAD_START", "", null, null, null);
                        // As at CLOSE_APP, takePreloaded is called and its result ignored before a
                        // new worker is built.
                        PreloadScheduler.getInstance().takePreloaded(-1, TRV8Worker.class);
                        // A null app skips construction and falls through to return null.
                        if (app != null) {
                            try {
                                AppModel appModel = app.getData(AppModel.class);
                                List<PluginModel> pluginModels = null;
                                // The plugin list is passed only when it has at least one entry;
                                // an empty or missing list becomes null.
                                if (!(appModel == null || appModel.getAppInfoModel() == null || appModel.getAppInfoModel().getPlugins() == null || appModel.getAppInfoModel().getPlugins().size() <= 0)) {
                                    pluginModels = appModel.getAppInfoModel().getPlugins();
                                }
                                RVLogger.printPerformanceLog("V8Worker", "V8Worker preload start");
                                // The callback logs when preloading ends and, once the worker is
                                // created, calls create() on WorkerCreatePoint resolved for the
                                // app's node.
                                v8Worker = new TRV8Worker(app, PreloadScheduler.userAgent, pluginModels, null, new TRV8Worker.WorkerCallback() {

                                    public static transient volatile IpChange $ipChange;

                                    @Override
                                    public void onPreloadEnd(TRV8Worker trV8Worker) {
                                        IpChange ipChange = $ipChange;
                                        if (ipChange == null || !(ipChange instanceof IpChange)) {
                                            RVLogger.printPerformanceLog("V8Worker", "V8Worker preload end");
                                        } else {
                                            ipChange.ipc$dispatch("a.(Lcom/alibaba/triver/triver_worker/v8worker/TRV8Worker;)V", new Object[]{this, trV8Worker});
                                        }
                                    }

                                    @Override
                                    public void onWorkerCreated(TRV8Worker trV8Worker) {
                                        IpChange ipChange = $ipChange;
                                        if (ipChange == null || !(ipChange instanceof IpChange)) {
                                            ExtensionPoint.as(WorkerCreatePoint.class).node(app).create();
                                        } else {
                                            ipChange.ipc$dispatch("b.(Lcom/alibaba/triver/triver_worker/v8worker/TRV8Worker;)V", new Object[]{this, trV8Worker});
                                        }
                                    }
                                });
                                // The worker is flagged as a preload before it is returned.
                                v8Worker.setPreload(true);
                                TraceLogger.log("Triver/Preload", "WORKER_PRELOAD_END", "", null, null, null);
                            } catch (Throwable th) {
                                RVLogger.e("TRV8Worker preLoad exception!");
                            }
                            RVLogger.e("TRV8Worker preLoad success!");
                            RVProxy.get(IPerformanceAndErrorTracker.class).sendPerfStageLog("Preload", "End V8WorkerPreLoadJob");
                            return v8Worker;
                        }
                    }
                    return null;
                }
            }
        }
    }
}
