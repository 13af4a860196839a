package app.media;

import com.taobao.message.kit.provider.linkmonitor.moudle.MonitorErrorInfo;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.MsgMonitor;

/**
 * Reports the message module's failures of one account to the monitor that ConfigManager holds:
 * each as a failed commit of its monitor point, with the failing stage as its dimension.
 */
public class ErrorMonitor {

    /** The monitor's module for these reports (chosen: the name the message module's database uses). */
    static final String MODULE = "im";

    private final String identity;

    private ErrorMonitor(String identity) {
        this.identity = identity;
    }

    public static ErrorMonitor forIdentity(String identity) {
        return new ErrorMonitor(identity);
    }

    public void report(MonitorErrorInfo info, String monitorPoint) {
        if (info == null) {
            return;
        }
        MessageLog.e("ErrorMonitor", identity + " " + monitorPoint + " " + info.stage + " " + info.dataSource
                + " failed: " + info.errorCode + " " + info.errorMsg);
        MsgMonitor.commitFail(MODULE, monitorPoint, info.stage, info.errorCode, info.errorMsg);
    }
}
