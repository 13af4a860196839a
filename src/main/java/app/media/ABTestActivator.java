/*
 * Records a local A/B hit by sending a custom event and activating the given tracking string with
 * UTABTest. It then sends an enter and leave page-event pair for a virtual page. The enter event
 * carries the number of days since install.
 */
package app.media;

import android.app.Activity;

import com.alibaba.ut.abtest.UTABTest;
import com.taobao.homeai.utils.TrackingUtils;

import java.util.HashMap;
import java.util.Map;

public class ABTestActivator {
    public static final String VIRTUAL_PAGE_NAME = "Page_iHomeApp_ABTest";

    public static void activate(String abTest) {
        TrackingUtils.trackCustomEvent("ABTest", "activeLocalABTest", null);
        UTABTest.activateServerSync(abTest);
        Activity activity = new Activity();

        Map<String, String> params = new HashMap<>();
        params.put("dayAfterDeviceActive", String.valueOf(ABTestUtils.getDaysSinceInstall()));
        // The true/false flag pairs this appearance with the disappearance sent on the next line.
        TrackingUtils.trackPageEvent(activity, VIRTUAL_PAGE_NAME, true, "14556479", params);
        TrackingUtils.trackPageEvent(activity, VIRTUAL_PAGE_NAME, false, "14556479");
    }
}
