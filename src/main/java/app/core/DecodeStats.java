package app.core;

import com.alibaba.android.lottery.SimpleResult;
import com.alibaba.mtl.appmonitor.AppMonitor;

/**
 * Counts the scan page's local decodes: how long one frame took, and whether it held a code.
 */
public class DecodeStats {
    private static final String MODULE = "scancode";

    public static void record(long millis, SimpleResult result) {
        AppMonitor.Counter.commit(MODULE, result == null ? "lotteryMiss" : "lotteryHit", millis);
    }
}
