/*
 * Moves finalizer-triggered GC notices onto the monitor handler, where one shared runnable
 * dispatches the registered GC event and logs it.
 */
package app.core;

import com.taobao.monitor.impl.common.MonitorContext;
import com.taobao.monitor.impl.trace.AppEventTrace;
import com.taobao.monitor.impl.trace.Listenable;
import com.taobao.monitor.impl.trace.TraceRegistry;

public class GcDispatchHelper {

    private static GcRunnable gcRunnable = new GcRunnable();

    public static GcRunnable getGcRunnable() {
        return gcRunnable;
    }

    public static void postGc() {
        // Posting moves the dispatch off the finalizer thread.
        MonitorContext.getInstance().getHandler().post(gcRunnable);
    }


    public static class GcRunnable implements Runnable {

        private GcRunnable() {}

        @Override
        public void run() {
            // Dropping still-pending posts of this same runnable merges collections queued before
            // it runs into one dispatch.
            MonitorContext.getInstance().getHandler().removeCallbacks(gcRunnable);
            Listenable listenable = TraceRegistry.get("APPLICATION_GC_DISPATCHER");
            if (listenable instanceof AppEventTrace) {
                ((AppEventTrace) listenable).dispatchEvent();
            }
            LogDelegate.log("gc");
        }
    }
}
