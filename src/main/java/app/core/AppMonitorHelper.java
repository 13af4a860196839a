/*
 * Reports success and failure alarms for cart-clean events to AppMonitor under the fixed module
 * name "Cart_Clean", logging each one through LogFacade first; a null event drops the report.
 */
package app.core;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.taobao.wireless.trade.mcart.sdk.utils.LogFacade;

public final class AppMonitorHelper {
    public static final String TAG = "AppMonitorHelper";

    public static void commitSuccess(String event, String value) {
        if (event == null) {
            return;
        }
        // A null value becomes an empty string, while commitFailure below substitutes the text
        // "null" for each missing argument.
        if (value == null) {
            value = "";
        }
        LogFacade.logInfo(TAG, "alarmCommitSuccess", event, value);
        AppMonitor.Alarm.commitSuccess("Cart_Clean", event, value);
    }

    public static void commitFailure(final String event, String arg, String errcode, String errmsg) {
        if (event == null) {
            return;
        }
        if (arg == null) {
            arg = "null";
        }
        if (errcode == null) {
            errcode = "null";
        }
        if (errmsg == null) {
            errmsg = "null";
        }
        LogFacade.logInfo(TAG, "alarmCommitFail", event, arg, errcode, errmsg);
        AppMonitor.Alarm.commitFail("Cart_Clean", event, arg, errcode, errmsg);
    }
}
