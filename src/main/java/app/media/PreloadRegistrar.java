/*
 * Registers preload job classes with the scheduler under the point types at which they should run.
 * It then optionally fires the process-create and resource preloads through the
 * GroupSelectPresenter extension. A static flag makes the work run once: calls after a completed
 * run return immediately. Jobs from optional modules are looked up by class name, and the error is
 * printed or logged when a class is absent.
 */
package app.media;

import android.content.Context;

import com.alibaba.ariver.kernel.api.extension.ExtensionPoint;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.triver.TriverEnvChecker;
import com.alibaba.triver.preload.PreloadScheduler;
import com.alibaba.triver.kit.api.preload.tsr.TSRPreloadJob;
import com.alibaba.triver.point.GroupSelectPresenter;
import com.alibaba.triver.utils.CommonUtils;
import com.android.alibaba.ip.runtime.IpChange;

public class PreloadRegistrar {
    public static transient volatile IpChange $ipChange = null;
    /**
     * Set only at the end of the default path, so a registration that throws leaves it false and
     * the next call starts over.
     */
    private static boolean initialized = false;

    /**
     * The context is used only to decide whether the immediate preloads fire, not for
     * registration.
     */
    public static void preloadAll(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Landroid/content/Context;)V", new Object[]{context});
        } else if (initialized) {
        } else {
            // One job class may be registered at several points. For example, V8WorkerPreload runs
            // at both CREATE_APP and CLOSE_APP, and BasicRenderPreloadJob at PROCESS_CREATE and
            // CLOSE_APP.
            PreloadScheduler.getInstance().register(PreloadScheduler.PointType.PROCESS_CREATE, AppxPreloadJob.class);
            PreloadScheduler.getInstance().register(PreloadScheduler.PointType.CREATE_APP, V8WorkerPreload.class);
            PreloadScheduler.getInstance().register(PreloadScheduler.PointType.CLOSE_APP, V8WorkerPreload.class);
            PreloadScheduler.getInstance().register(PreloadScheduler.PointType.PROCESS_CREATE, JsiWorkerPreload.class);
            PreloadScheduler.getInstance().register(PreloadScheduler.PointType.CLOSE_APP, JsiWorkerPreload.class);
            PreloadScheduler.getInstance().register(PreloadScheduler.PointType.CREATE_APP, JsiWorkerPreloadJob.class);
            PreloadScheduler.getInstance().register(PreloadScheduler.PointType.PROCESS_DIED, ProcessPreloadJob.class);
            PreloadScheduler.getInstance().register(PreloadScheduler.PointType.PROCESS_CREATE, BasicRenderPreloadJob.class);
            PreloadScheduler.getInstance().register(PreloadScheduler.PointType.CLOSE_APP, BasicRenderPreloadJob.class);
            PreloadScheduler.getInstance().register(PreloadScheduler.PointType.PROCESS_CREATE, JsiWorkerPreload.class);
            PreloadScheduler.getInstance().register(PreloadScheduler.PointType.CLOSE_APP, JsiWorkerPreload.class);
            PreloadScheduler.getInstance().register(PreloadScheduler.PointType.PRELOAD_RESOURCE, AppResourcePreloadJob.class);
            PreloadScheduler.getInstance().register(PreloadScheduler.PointType.CLOSE_APP, AppResourcePreloadJob.class);
            // optional jobs, registered only when their module is present
            try {
                // Both registrations share one try. If the class is missing, the first
                // Class.forName throws before anything is registered, so neither point gets the
                // job.
                PreloadScheduler.getInstance().register(PreloadScheduler.PointType.PROCESS_CREATE, (Class) Class.forName("com.alibaba.triver.triver_shop.preload.ShopRenderPreloadJob"));
                PreloadScheduler.getInstance().register(PreloadScheduler.PointType.CLOSE_APP, (Class) Class.forName("com.alibaba.triver.triver_shop.preload.ShopRenderPreloadJob"));
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
            try {
                // The worker job follows the same all-or-nothing pattern as the render job, with
                // its own try so one absence does not block the other.
                PreloadScheduler.getInstance().register(PreloadScheduler.PointType.PROCESS_CREATE, (Class) Class.forName("com.alibaba.triver.triver_shop.preload.ShopWorkerPreloadJob"));
                PreloadScheduler.getInstance().register(PreloadScheduler.PointType.CLOSE_APP, (Class) Class.forName("com.alibaba.triver.triver_shop.preload.ShopWorkerPreloadJob"));
            } catch (ClassNotFoundException e2) {
                e2.printStackTrace();
            }
            try {
                // The remaining optional jobs each have their own try and log the missing class
                // name under the "preload" tag instead of printing a stack trace.
                PreloadScheduler.getInstance().register(PreloadScheduler.PointType.AFTER_APP_INFO, (Class) Class.forName("com.alibaba.triver.kit.alibaba.prefetch.DataPreloadJob"));
            } catch (ClassNotFoundException e3) {
                RVLogger.e("preload", e3.getMessage());
            }
            try {
                PreloadScheduler.getInstance().register(PreloadScheduler.PointType.CREATE_ACTIVITY, (Class) Class.forName("com.alibaba.triver.triver_shop.preload.ShopWeexViewPreloadJob"));
            } catch (ClassNotFoundException e4) {
                RVLogger.e("preload", e4.getMessage());
            }
            try {
                PreloadScheduler.getInstance().register(PreloadScheduler.PointType.PROCESS_CREATE, (Class) Class.forName("com.alibaba.triver.triver_shop.preload.ComponentJsPreLoadJob"));
            } catch (ClassNotFoundException e5) {
                RVLogger.e("preload", e5.getMessage());
            }
            // TSRPreloadJob is linked directly, so it is registered whether or not the optional
            // modules exist.
            PreloadScheduler.getInstance().register(PreloadScheduler.PointType.CREATE_ACTIVITY, TSRPreloadJob.class);
            // The immediate preloads run only when preload is enabled for this context. Resource
            // preloading also requires config not to disable it. Each call creates a fresh
            // presenter from the extension point.
            if (TriverEnvChecker.isPreloadEnabled(context)) {
                ExtensionPoint.as(GroupSelectPresenter.class).create().preloadProcessCreate();
                if (!CommonUtils.isResourcePreloadDisabled()) {
                    ExtensionPoint.as(GroupSelectPresenter.class).create().preloadResources();
                }
            }
            // Set even when the immediate preloads were skipped, so a later call with another
            // context will not trigger them.
            initialized = true;
        }
    }
}
