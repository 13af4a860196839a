/*
 * Wraps the Appx loading routine as a preload job that the scheduler can run; PreloadRegistrar
 * registers it for PROCESS_CREATE. preload delegates to loadAppx, which ignores its map and
 * point-type arguments and calls AppxLoader.loadAppx. The job's result is therefore the
 * SceneContextProvider from the global pool, or null when that method gives up.
 */
package app.media;

import com.alibaba.triver.kit.api.preload.annotation.AppxJob;
import com.alibaba.triver.preload.PreloadScheduler;
import com.alibaba.triver.preload.PreloadJob;
import com.alibaba.triver.resource.SceneContextProvider;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.Map;

public class AppxPreloadJob implements PreloadJob {
    /**
     * A non-null dispatcher here takes over every method of this job.
     */
    public static transient volatile IpChange $ipChange = null;

    @Override // com.alibaba.triver.kit.api.preload.core.PreloadJob
    @AppxJob(true)
    public Object preload(Map map, PreloadScheduler.PointType pointType) {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? loadAppx(map, pointType) : ipChange.ipc$dispatch("preLoad.(Ljava/util/Map;Lcom/alibaba/triver/kit/api/preload/core/PreloadScheduler$PointType;)Ljava/lang/Object;", new Object[]{this, map, pointType});
    }

    /**
     * The map and point type reach only the dispatcher; the default path uses neither.
     */
    @AppxJob(true)
    public SceneContextProvider loadAppx(Map<String, Object> map, PreloadScheduler.PointType pointType) {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? AppxLoader.loadAppx() : (SceneContextProvider) ipChange.ipc$dispatch("a.(Ljava/util/Map;Lcom/alibaba/triver/kit/api/preload/core/PreloadScheduler$PointType;)Lcom/alibaba/triver/resource/e;", new Object[]{this, map, pointType});
    }

    /**
     * "appx-preload" is the fixed name this job reports to the scheduler.
     */
    @Override // com.alibaba.triver.kit.api.preload.core.PreloadJob
    public String getJobName() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? "appx-preload" : (String) ipChange.ipc$dispatch("getJobName.()Ljava/lang/String;", new Object[]{this});
    }
}
