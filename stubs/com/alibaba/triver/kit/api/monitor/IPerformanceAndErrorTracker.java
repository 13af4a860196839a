// Stand-in for the mini-app kit's performance and error tracker (com.alibaba.triver.kit.api.monitor.IPerformanceAndErrorTracker): a stage's performance log line; by default written to the log, as no tracking backend is rebuilt.
package com.alibaba.triver.kit.api.monitor;

import android.util.Log;

import com.alibaba.ariver.kernel.api.annotation.DefaultImpl;
import com.alibaba.ariver.kernel.common.Proxiable;

@DefaultImpl("com.alibaba.triver.kit.api.monitor.IPerformanceAndErrorTracker$LogTracker")
public interface IPerformanceAndErrorTracker extends Proxiable {
    void sendPerfStageLog(String stage, String message);

    /** The tracker when the host sets none: each stage's line goes to the log. */
    class LogTracker implements IPerformanceAndErrorTracker {
        @Override
        public void sendPerfStageLog(String stage, String message) {
            Log.i("TriverPerf", stage + ": " + message);
        }
    }
}
