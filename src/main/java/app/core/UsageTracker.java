/*
 * Sends custom analytics events through the UT tracker; the shorter overloads fill defaults and
 * build the event name, then reach the six-argument form that builds and sends the hit.
 */
package app.core;

import android.text.TextUtils;

import com.ut.mini.UTAnalytics;
import com.ut.mini.internal.UTOriginalCustomHitBuilder;

import java.util.HashMap;
import java.util.Map;

public class UsageTracker {


    public static void track(String page, String eventName, Map<String, String> args) {
        // Defaults to event id 19999 and no spm value.
        track(page, 19999, eventName, "", args);
    }

    public static void track(String page, int eventId, String eventName, String spmCnt, Map<String, String> args) {
        args = (null == args) ? new HashMap<String, String>() : args;

        if (!TextUtils.isEmpty(spmCnt)) {
            args.put("spm-cnt", spmCnt);
        }

        // Example: page "Home" and eventName "click" send "Home_click"; a non-empty spmCnt is put
        // into the caller's own map when one is passed.
        UsageTracker.track(page, eventId, page + "_" + eventName, "", "", args);
    }

    public static void track(String page, int eventId, String eventName1, String eventName2, String eventName3, Map<String, String> args) {
        UTOriginalCustomHitBuilder hitBuilder = new UTOriginalCustomHitBuilder(page, eventId, eventName1, eventName2, eventName3, args);
        UTAnalytics.getInstance().getDefaultTracker().send(hitBuilder.build());
    }

}
