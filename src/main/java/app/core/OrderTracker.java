/*
 * Static helpers that report order-page failures as AppMonitor alarms and button clicks as
 * control-hit events through TBS.a_2.b.
 */
package app.core;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.taobao.statistic.CT;
import com.taobao.statistic.TBS;

public class OrderTracker {

    public static void commitShowOrderFail(String mtopRequest, String mtopResponse) {
        // Both failure reports use the same page name and differ only in the point name, with the
        // request and response strings attached.
        AppMonitor.Alarm.commitFail("Page_ShowOrder", "ShowOrder", mtopRequest, mtopResponse);
    }

    public static void commitCreateOrderFail(String mtopRequest, String mtopResponse) {
        AppMonitor.Alarm.commitFail("Page_ShowOrder", "CreateOrder", mtopRequest, mtopResponse);
    }

    public static void trackAddressClick() {
        sendEvent("Page_ConfirmOrder", CT.Button, "Address", "new-ultronage-purchase", "true", "spm-cnt", "w-a2141.7631879.1.1");
    }

    public static void trackOkClick() {
        sendEvent("Page_ConfirmOrder", CT.Button, "OK", "new-ultronage-purchase", "true", "spm-cnt", "w-a2141.7631879.99.1");
    }

    /**
     * The click helpers pass argn as pairs of strings after the control name arg1.
     */
    public static void sendEvent(String pageName, CT controlHit, String arg1, String ... argn) {
        TBS.a_2.b(pageName, controlHit, arg1, argn);
    }
}
