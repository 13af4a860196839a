package app.media;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.taobao.wireless.trade.mcart.sdk.utils.LogFacade;

/**
 * AppMonitor工具类
 */
public final class AppMonitorHelper {

    public static final String TAG = "AppMonitorHelper";

    /**
     * commit alarm event success
     *
     * @param eventId    -- alarm event id
     * @param arg    -- arg
     */
    public static void commitAlarmSuccess(String eventId, String arg) {
        // A null eventId drops both the log line and the alarm.
        if (eventId == null) {
            return;
        }
        // A null arg becomes an empty string here, while commitAlarmFail turns it into the text
        // "null".
        if (arg == null) {
            arg = "";
        }
        LogFacade.logInfo(TAG, "alarmCommitSuccess", eventId, arg);
        // Every alarm from this class goes under the "Cart_Clean" module.
        AppMonitor.Alarm.commitSuccess("Cart_Clean", eventId, arg);
    }

    /**
     * commit alarm event failure
     *
     * @param eventId    -- alarm event id
     * @param arg    -- arg
     * @param errCode -- error code
     * @param errMsg -- error message
     */
    public static void commitAlarmFail(String eventId, String arg, String errCode, String errMsg) {
        if (eventId == null) {
            return;
        }
        // Every null string becomes the text "null", so commitFail never receives null.
        if (arg == null) {
            arg = "null";
        }
        if (errCode == null) {
            errCode = "null";
        }
        if (errMsg == null) {
            errMsg = "null";
        }
        LogFacade.logInfo(TAG, "alarmCommitFail", eventId, arg, errCode, errMsg);
        AppMonitor.Alarm.commitFail("Cart_Clean", eventId, arg, errCode, errMsg);
    }

}
