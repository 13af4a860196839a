/*
 * Static helpers that report order-page failures through AppMonitor alarms and pass confirm-order
 * button clicks to TBS.a_2.b.
 */
package app.media;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.taobao.statistic.CT;
import com.taobao.statistic.TBS;

/**
 * 订单页面统计
 */

public class OrderPageTracker {

    /**
     * Both failure helpers use the same module name and differ only in the monitor point,
     * ShowOrder or CreateOrder; the error code and message are passed on unchanged.
     */
    public static void commitShowOrderFailure(String errorCode, String errorMsg) {
        AppMonitor.Alarm.commitFail("Page_ShowOrder", "ShowOrder", errorCode, errorMsg);
    }

    public static void commitCreateOrderFailure(String errorCode, String errorMsg) {
        AppMonitor.Alarm.commitFail("Page_ShowOrder", "CreateOrder", errorCode, errorMsg);
    }

    /**
     * The address and OK helpers differ only in the event id and the last string they pass.
     */
    public static void trackConfirmAddressClick() {
        trackClick("Page_ConfirmOrder", CT.Button, "Address", "new-ultronage-purchase", "true", "spm-cnt",
                "w-a2141.7631879.1.1");
    }

    public static void trackConfirmOkClick() {
        trackClick("Page_ConfirmOrder", CT.Button, "OK", "new-ultronage-purchase", "true", "spm-cnt",
                "w-a2141.7631879.99.1");
    }

    /**
     * Forwards the page name, click type, event id and the variable string arguments unchanged;
     * the two callers each pass four strings.
     */
    public static void trackClick(String pageName, CT ct, String eventId, String... args) {
        TBS.a_2.b(pageName, ct, eventId, args);
    }
}
