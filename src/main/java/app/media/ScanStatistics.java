package app.media;

import com.alibaba.mtl.appmonitor.AppMonitor;

/**
 * The scan page's counts: how long the page took to open from the tap on its entry, how long a
 * scan took by kind of code, and whether a visit ended with a code read.
 */
public class ScanStatistics {
    private static final String MODULE = "scancode";
    private static boolean scanned;

    public static void init() {
        scanned = false;
    }

    public static void recordEntryDuration(long millis) {
        AppMonitor.Counter.commit(MODULE, "entryDuration", millis);
    }

    public static void recordScan(String type, long millis) {
        scanned = true;
        AppMonitor.Counter.commit(MODULE, "scan_" + type, millis);
    }

    public static void recordStop(boolean success) {
        if (success || scanned) {
            AppMonitor.Alarm.commitSuccess(MODULE, "visit");
        } else {
            AppMonitor.Alarm.commitFail(MODULE, "visit", "noCode", "left without a code");
        }
    }
}
