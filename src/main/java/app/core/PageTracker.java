/*
 * Sends a click event for the home page, with extra "key=value" strings turned into a map.
 */
package app.core;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.utils.TrackingUtils;

import java.util.HashMap;
import java.util.Map;

/**
  页面Tracker
 */
public class PageTracker {
    public static transient volatile IpChange $ipChange;

    public static void trackPageEvent(String eventId, String... extArgs) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;[Ljava/lang/String;)V", new Object[]{eventId, extArgs});
        } else {
            Map<String, String> ext = new HashMap<>();

            if (extArgs != null) {
                // Each argument is split on "=": "a=b" gives a to b, "a=b=c" keeps only b, "=b" is
                // stored under an empty key, and "a" or "a=" is dropped. Empty strings are skipped
                // and a repeated key keeps its last value.
                for (int i = 0; i < extArgs.length; i++) {
                    String arg = extArgs[i];
                    if (!TextUtils.isEmpty(arg)) {
                        String[] pair = arg.split("=");
                        if (pair.length >= 2) {
                            ext.put(pair[0], pair[1]);
                        }
                    }
                }
            }
            TrackingUtils.trackClickEvent("Page_iHomeAPP_Home", eventId, ext);
        }
    }
}
