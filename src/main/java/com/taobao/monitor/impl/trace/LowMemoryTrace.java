/*
 * Turns the system low-memory callback into a published event followed by a heap dump request.
 */
package com.taobao.monitor.impl.trace;

import android.content.ComponentCallbacks;
import android.content.res.Configuration;

import com.ali.ha.fulltrace.dump.DumpManager;
import com.taobao.monitor.impl.common.MonitorContext;

import app.media.DumpConfig;
import app.media.LoggerFacade;

public class LowMemoryTrace extends BasePublishController<LowMemoryTrace.LowMemoryListener> implements ComponentCallbacks {

    /**
     * Registers with the context held by MonitorContext as soon as the object is built, so that
     * context must already be set. Each new instance adds another registration.
     */
    public LowMemoryTrace() {
        MonitorContext.getInstance().getContext().registerComponentCallbacks(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    public void notifyLowMemory() {
        dispatch(new BasePublishController.OnUpdateListener<LowMemoryTrace.LowMemoryListener>() {

            @Override
            public void onUpdate(LowMemoryTrace.LowMemoryListener listener) {
                listener.onLowMemory2();
            }
        });
    }

    @Override
    public void onLowMemory() {
        LoggerFacade.log("ApplicationLowMemory", "onLowMemory");
        notifyLowMemory();
        // The dump is requested only after listeners have been notified. It uses a fresh
        // DumpConfig with ratio set to 1.0.
        DumpConfig config = new DumpConfig();
        config.ratio = 1.0F;
        DumpManager.getInstance().dump(config);
    }

    public interface LowMemoryListener {
        void onLowMemory2();
    }

}
