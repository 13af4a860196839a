/*
 * Sends user-analytics custom events through UTAnalytics' default tracker. The black-list and
 * more-menu helpers only choose an event suffix and optional arguments, then call
 * customEventTrack. That method names the event as the page, "_" and the event, tags it with the
 * page, and copies each map entry as a property. customEventTrack forwards to $ipChange's
 * ipc$dispatch when that field is set, and turns any Throwable into an error log.
 */
package app.core;

import android.util.Log;

import com.android.alibaba.ip.runtime.IpChange;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;

import java.util.Map;

public class UtTracker {

    public static transient volatile IpChange $ipChange;
    public static String pageCode = "a212qk";

    /** The user put the target on the black list, from a page's more menu. */
    public static void trackBlackList(String page, String userId, String targetId) {
        customEventTrack(page, "PutBlack", blackListArgs(userId, targetId));
    }

    /** The user took the target off the black list, from a page's more menu. */
    public static void trackRemoveBlackList(String page, String userId, String targetId) {
        customEventTrack(page, "CancelBlack", blackListArgs(userId, targetId));
    }

    /** The user opened a page's more menu. */
    public static void trackMoreClick(String page) {
        customEventTrack(page, "More", null);
    }

    /**
     * Builds a fresh map on each call carrying the two ids; a null id is stored as null and later
     * sent as the text "null".
     */
    private static Map<String, String> blackListArgs(String userId, String targetId) {
        Map<String, String> args = new java.util.HashMap<>();
        args.put("userId", userId);
        args.put("targetId", targetId);
        return args;
    }

    public static final void customEventTrack(String page, String event, Map<String, String> map) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Ljava/util/Map;)V", new Object[]{page, event, map});
            return;
        }
        try {
            // Example: page "Page_Chat" with event "More" sends the event "Page_Chat_More".
            String eventName = page + "_" + event;
            UTHitBuilders.UTCustomHitBuilder uTCustomHitBuilder = new UTHitBuilders.UTCustomHitBuilder(eventName);
            uTCustomHitBuilder.setEventPage(page);
            StringBuilder sb = new StringBuilder();
            // A null map sends the event with no properties, which is how trackMoreClick calls it.
            if (map != null) {
                for (String key : map.keySet()) {
                    // String.valueOf turns a null value into "null" rather than skipping the key.
                    String value = String.valueOf(map.get(key));
                    uTCustomHitBuilder.setProperty(key, value);
                    sb.append("[");
                    sb.append(key);
                    sb.append(":");
                    sb.append(value);
                    sb.append("]");
                }
            }
            UTAnalytics.getInstance().getDefaultTracker().send(uTCustomHitBuilder.build());
        } catch (Throwable e) {
            Log.e("UTHelper", "UTHelper.customEventTrack + error happened in customEventTrack," + e.getMessage());
        }
    }
}
