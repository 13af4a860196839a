/*
 * Preload job that warms up a process through ProcessPreloader; PreloadRegistrar registers it for
 * PROCESS_DIED. preload forwards to preloadProcess, which returns null on success and on failure
 * alike, so the scheduler never receives a result value from the default path.
 */
package app.media;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVEnvironmentService;
import com.alibaba.triver.preload.PreloadScheduler;
import com.alibaba.triver.preload.PreloadJob;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.Map;

public class ProcessPreloadJob implements PreloadJob {
    /**
     * A non-null dispatcher here takes over all three methods.
     */
    public static transient volatile IpChange $ipChange;

    @Override // com.alibaba.triver.kit.api.preload.core.PreloadJob
    public Object preload(Map map, PreloadScheduler.PointType pointType) {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? preloadProcess(map, pointType) : ipChange.ipc$dispatch("preLoad.(Ljava/util/Map;Lcom/alibaba/triver/kit/api/preload/core/PreloadScheduler$PointType;)Ljava/lang/Object;", new Object[]{this, map, pointType});
    }

    /**
     * The map and point type are passed only to the dispatcher and are not read on the default
     * path.
     */
    public Void preloadProcess(Map<String, Object> map, PreloadScheduler.PointType pointType) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Void) ipChange.ipc$dispatch("a.(Ljava/util/Map;Lcom/alibaba/triver/kit/api/preload/core/PreloadScheduler$PointType;)Ljava/lang/Void;", new Object[]{this, map, pointType});
        }
        try {
            // Passes the application context from the environment service and the value 5000L to
            // the preloader. If the service lookup returns null, the dereference throws and is
            // caught below.
            com.alibaba.triver.container.ProcessPreloader.getInstance().preload(RVProxy.get(RVEnvironmentService.class).getApplicationContext(), 5000L);
            return null;
        } catch (Exception unused) {
            return null;
        }
    }

    @Override // com.alibaba.triver.kit.api.preload.core.PreloadJob
    public String getJobName() {
        IpChange ipChange = $ipChange;
        // "process-preload" is the fixed name this job reports to the scheduler.
        return (ipChange == null || !(ipChange instanceof IpChange)) ? "process-preload" : (String) ipChange.ipc$dispatch("getJobName.()Ljava/lang/String;", new Object[]{this});
    }
}
