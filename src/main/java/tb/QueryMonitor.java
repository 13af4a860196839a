package tb;

import com.alibaba.mtl.appmonitor.AppMonitor;

/**
 * The cart query's alarm (written from QueryCartModule): each answer reported to the app monitor,
 * a failure with its code and message.
 */
public class QueryMonitor {

    private static final String MODULE = "Page_ShoppingCart";
    private static final String POINT = "QueryData";

    public static void commitSuccess(String args) {
        AppMonitor.Alarm.commitSuccess(MODULE, POINT, args);
    }

    public static void commitFail(String code, String msg, String args) {
        AppMonitor.Alarm.commitFail(MODULE, POINT, args, code, msg);
    }
}
