/*
 * Runs a render preload through the inherited WVRenderPreLoadJob logic and wraps the handle it
 * yields in a RenderPreloadResult carrying the same view, timestamp and status. Both preloadRender
 * and preload route to doRenderPreload. doRenderPreload records start and end times, reports the
 * cost on success and logs start and end trace events. openAppxStream supplies the appx script
 * from the resource package, falling back to a bundled asset.
 */
package app.media;

import android.content.Context;
import android.util.Log;

import com.alibaba.ariver.engine.api.resources.Resource;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVEnvironmentService;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.resource.api.content.ResourceQuery;
import com.alibaba.ariver.resource.content.AppxResourcePackage;
import com.alibaba.triver.kit.api.preload.annotation.RunningAfterAppxJob;
import com.alibaba.triver.preload.PreloadScheduler;
import com.alibaba.triver.kit.api.utils.e;
import com.alibaba.triver.trace.TraceLogger;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

public class BasicRenderPreloadJob extends WVRenderPreLoadJob {

    @Override
    @RunningAfterAppxJob(value = true)
    public RenderHandle preloadRender(Map params, PreloadScheduler.PointType type) {
        return doRenderPreload(params, type);
    }

    @Override
    @RunningAfterAppxJob(value = true)
    public Object preload(Map params, PreloadScheduler.PointType type) {
        return doRenderPreload(params, type);
    }

    @RunningAfterAppxJob(value = true)
    public RenderPreloadResult doRenderPreload(Map<String, Object> params, PreloadScheduler.PointType type) {
        try {
            // If this check throws, the error is logged and the preload still goes ahead.
            if (e.i() && !e.c()) {
                Log.e("Render", "render preload native switch is disable");
                return null;
            }
        } catch (Throwable t1) {
            RVLogger.e("Render预启失败：" + t1.getMessage());
        }
        TraceLogger.log("Triver/Preload", "RENDER_PRELOAD_START", "", null, null, null);
        setStartTime(System.currentTimeMillis());
        RenderPreloadResult result = null;
        // Calls the parent implementation directly; calling this class's own preloadRender would
        // re-enter doRenderPreload.
        RenderHandle renderHandle = super.preloadRender(params, type);
        if (renderHandle != null) {
            result = new RenderPreloadResult(renderHandle.getView(), renderHandle.getTimestamp());
            result.setStatus(renderHandle.getStatus());
            // The end time and the success report are set only when a handle exists; a null handle
            // still logs the end event but returns null.
            setEndTime(System.currentTimeMillis());
            reportPreloadSuccess(getCostTime());
            TraceLogger.log("Triver/Preload", "RENDER_PRELOAD_END", "", null, null, null);
            return result;
        }
        TraceLogger.log("Triver/Preload", "RENDER_PRELOAD_END", "", null, null, null);
        return result;
    }

    @Override
    public InputStream openAppxStream(String appxPath, AppxResourcePackage appxResourcePackage) {
        // A null package or no matching resource leaves the stream null, which triggers the asset
        // fallback.
        Resource renderAppxResource = appxResourcePackage != null ? appxResourcePackage.get(new ResourceQuery(appxPath)) : null;
        InputStream is = renderAppxResource != null ? renderAppxResource.getStream() : null;
        Context context = RVProxy.get(RVEnvironmentService.class).getApplicationContext();
        //兜底
        if (is == null && context != null) {
            // If the asset cannot be opened, the stack trace is printed and null is returned.
            try {
                is = context.getResources().getAssets().open("af-appx.min.js");
            } catch (IOException ioException) {
                ioException.printStackTrace();
            }
        }
        return is;
    }

    @Override
    public String getLogTag() {
        return "BasicRender";
    }

    @Override
    public String getJobName() {
        return "BasicMiniAppRenderPreloadJob";
    }

}
