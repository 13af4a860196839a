/*
 * Sends analytics hits through the UT default tracker. Control hits are built with
 * UTControlHitBuilder, and page hits become custom hits with event id 2201. The public methods are
 * thin entry points: the two control methods forward to private senders, and the two page methods
 * both end in sendCustomHit, differing only in the page name they pass. In every method, a
 * non-null static $ipChange takes over the call: the arguments go to ipc$dispatch with a signature
 * string, and the method's own body is skipped.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;
import com.ut.mini.internal.UTOriginalCustomHitBuilder;

import java.util.HashMap;

public class AnalyticsTracker {
    /**
     * Each method reads this field into a local once, so a concurrent change cannot swap the
     * handler between the null check and the dispatch.
     */
    public static transient volatile IpChange $ipChange;

    public static void sendControlHit(String controlName, HashMap<String, String> properties) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/util/HashMap;)V", new Object[]{controlName, properties});
        } else {
            sendControl(controlName, properties);
        }
    }

    public static void sendControlHitWithArg(String controlName, String arg, HashMap<String, String> properties) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Ljava/util/HashMap;)V", new Object[]{controlName, arg, properties});
        } else {
            sendControlWithArg(controlName, arg, properties);
        }
    }

    public static void sendPageHit(String pageId, long timestamp, HashMap<String, String> properties) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;JLjava/util/HashMap;)V", new Object[]{pageId, new Long(timestamp), properties});
            return;
        }

        // The page name comes from the helper's current page, not from an argument. pageId travels
        // as the first custom argument and the timestamp as the third, so a timestamp of 1700 is
        // sent as "1700".
        com.ut.mini.g pageHelper = com.ut.mini.g.getInstance();
        sendCustomHit(pageHelper.getCurrentPageName(), 2201, pageId, null, String.valueOf(timestamp), properties);
    }

    public static void sendPageHitWithArg(String spm, String pageId, long timestamp, HashMap<String, String> properties) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;JLjava/util/HashMap;)V", new Object[]{spm, pageId, new Long(timestamp), properties});
            return;
        }

        // Same as sendPageHit, except that the caller's spm string replaces the current page name
        // as the hit's page.
        sendCustomHit(spm, 2201, pageId, null, String.valueOf(timestamp), properties);
    }

    private static void sendControl(String controlName, HashMap<String, String> properties) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.(Ljava/lang/String;Ljava/util/HashMap;)V", new Object[]{controlName, properties});
        } else {
            // A new builder is created for every hit, so no builder state carries over between
            // calls.
            UTHitBuilders.UTControlHitBuilder builder = new UTHitBuilders.UTControlHitBuilder(controlName);
            builder.setProperties(properties);
            UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
        }
    }

    private static void sendControlWithArg(String controlName, String arg, HashMap<String, String> properties) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.(Ljava/lang/String;Ljava/lang/String;Ljava/util/HashMap;)V", new Object[]{controlName, arg, properties});
            return;
        }

        // Same as sendControl, with arg passed as the builder's second constructor argument.
        UTHitBuilders.UTControlHitBuilder builder = new UTHitBuilders.UTControlHitBuilder(controlName, arg);
        builder.setProperties(properties);
        UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
    }

    private static void sendCustomHit(String pageId, int eventId, String arg1, String arg2, String arg3, HashMap<String, String> properties) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;ILjava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/util/HashMap;)V", new Object[]{pageId, new Integer(eventId), arg1, arg2, arg3, properties});
            return;
        }

        // The event id is passed through unchanged; both callers in this class use 2201.
        UTOriginalCustomHitBuilder builder = new UTOriginalCustomHitBuilder(pageId, eventId, String.valueOf(arg1), String.valueOf(arg2), String.valueOf(arg3), properties);
        UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
    }
}
