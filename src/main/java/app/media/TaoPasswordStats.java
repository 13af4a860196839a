package app.media;

import com.taobao.tao.log.TLog;

/**
 * Counts password shares for the logs.
 */
public class TaoPasswordStats {

    private static boolean active;

    public static void track(boolean copy) {
        TLog.logd("TaoPasswordStats", copy ? "copy" : "sms");
    }

    public static void setActive(boolean isActive) {
        active = isActive;
    }
}
