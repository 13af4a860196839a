/*
 * Preloads a JS worker for a mini app on the urgent executor. preload hands its map straight to
 * preloadJsiWorker. That method returns false when the app is rejected by k.d or by either
 * OrangeController check. Otherwise it takes a worker the PreloadScheduler already holds,
 * configures it with the app and its plugin list, and posts two more calls to the worker's own
 * handler. It returns true only when a worker was obtained. Every method first hands its arguments
 * to $ipChange when that field is set and skips its own body.
 */
package app.media;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.executor.ExecutorType;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.triver.kit.api.monitor.IPerformanceAndErrorTracker;
import com.alibaba.triver.kit.api.preload.annotation.PreloadThreadType;
import com.alibaba.triver.preload.PreloadScheduler;
import com.alibaba.triver.preload.PreloadJob;
import com.alibaba.triver.kit.api.utils.j;
import com.alibaba.triver.kit.api.utils.k;
import com.alibaba.triver.triver_worker.v8worker.jsi.JsiWorker;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.List;
import java.util.Map;

public class JsiWorkerPreloadJob implements PreloadJob {

    /**
     * When non-null, every method here returns the result of this object's ipc$dispatch instead of
     * running its own code.
     */
    public static transient volatile IpChange $ipChange;

    @PreloadThreadType(ExecutorType.URGENT)
    @Override
    public Object preload(Map map, PreloadScheduler.PointType pointType) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ipChange.ipc$dispatch("preLoad.(Ljava/util/Map;Lcom/alibaba/triver/kit/api/preload/core/PreloadScheduler$PointType;)Ljava/lang/Object;", new Object[]{this, map, pointType});
        } else {
            return preloadJsiWorker(map, pointType);
        }
    }

    @PreloadThreadType(ExecutorType.URGENT)
    public Boolean preloadJsiWorker(Map<String, Object> stringObjectMap, PreloadScheduler.PointType pointType) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Boolean) ipChange.ipc$dispatch("a.(Ljava/util/Map;Lcom/alibaba/triver/kit/api/preload/core/PreloadScheduler$PointType;)Ljava/lang/Boolean;", new Object[]{this, stringObjectMap, pointType});
        }
        // The app comes from the "app" key; a missing key gives null, which is passed to k.d as
        // is, and an entry of another type throws ClassCastException.
        App app = (App) stringObjectMap.get("app");
        // A one-element array lets the anonymous Runnable below read the worker through an
        // effectively final reference.
        final JsiWorker[] worker = {null};
        if (k.d(app)) {
            return false;
        }
        if (OrangeController.isBlockedStartParams(app)) {
            return false;
        }
        if (!OrangeController.isJsiWorkerAllowed(app)) {
            return false;
        }
        worker[0] = obtainJsiWorker(app);
        if (worker[0] != null) {
            List nativeApis = null;
            AppModel appModel = app.getData(AppModel.class);
            // nativeApis stays null unless the app model, its info model and a non-empty plugin
            // list are all present, so an empty plugin list is passed on as null.
            if (!(appModel == null || appModel.getAppInfoModel() == null || appModel.getAppInfoModel().getPlugins() == null || appModel.getAppInfoModel().getPlugins().size() <= 0)) {
                nativeApis = appModel.getAppInfoModel().getPlugins();
            }
            worker[0].b(app);
            worker[0].a(nativeApis);
            worker[0].G();
            worker[0].c(app);
            // The two calls in this runnable run later on the worker's handler thread, after the
            // four calls above; this method returns true without waiting for them.
            worker[0].getWorkerHandler().post(new Runnable() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void run() {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null && (ipChange instanceof IpChange)) {
                        ipChange.ipc$dispatch("run.()V", new Object[]{this});
                        return;
                    }
                    worker[0].H();
                    worker[0].J();
                }
            });
            worker[0].b(true);
            // This perf stage log is sent only on the success path.
            RVProxy.get(IPerformanceAndErrorTracker.class).sendPerfStageLog("Worker", "JSI worker start execute biz worker code , and prefetch js");
            return true;
        }
        return false;
    }

    private JsiWorker obtainJsiWorker(App app) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (JsiWorker) ipChange.ipc$dispatch("a.(Lcom/alibaba/ariver/app/api/App;)Lcom/alibaba/triver/triver_worker/v8worker/jsi/d;", new Object[]{this, app});
        } else if (j.b(app)) {
            JsiWorkerHolder holder = PreloadScheduler.getInstance().takePreloaded(-1, JsiWorkerHolder.class);
            if (holder != null) {
                return holder.getJsiWorker();
            }
            return null;
        } else {
            return PreloadScheduler.getInstance().takePreloaded(-1, JsiWorker.class);
        }
    }

    @Override
    public String getJobName() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? "JSIWorkerCodePreloadJob" : (String) ipChange.ipc$dispatch("getJobName.()Ljava/lang/String;", new Object[]{this});
    }
}
