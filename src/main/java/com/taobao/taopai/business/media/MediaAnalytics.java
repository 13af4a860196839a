/*
 * Static helpers that send analytics hits and page updates through the default UTAnalytics
 * tracker, plus a wrapper around TBS.Ext.commitEvent. Each call forwards its arguments and sends
 * at once; the class keeps no state.
 */
package com.taobao.taopai.business.media;

import android.text.TextUtils;

import com.taobao.statistic.TBS;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;
import com.ut.mini.internal.UTOriginalCustomHitBuilder;

import java.util.HashMap;
import java.util.Map;

public class MediaAnalytics {

    public static void sendControlHit(String eventLabel, String argsStr, HashMap<String, String> args) {
        // The page name is "Page_" followed by argsStr, so "Home" gives "Page_Home".
        UTHitBuilders.UTControlHitBuilder builder = new UTHitBuilders.UTControlHitBuilder(eventLabel, "Page_"+argsStr);
        builder.setProperties(args);
        UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
    }

    public static void sendPageHit(String eventLabel, String argsStr, HashMap<String, String> args) {
        // argsStr is appended to the fixed page-name prefix; the remaining constants are passed as
        // they stand.
        UTOriginalCustomHitBuilder builder = new UTOriginalCustomHitBuilder(eventLabel,
            2201, "Page_facedance_Show"+argsStr,
            "", "0", args);
        UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
    }

    public static void updatePageProperties3(Object object, Map<String, String> property) {
        UTAnalytics.getInstance().getDefaultTracker().updatePageProperties(object, property);
    }

    public static void updatePageName3(Object object, String event) {
        // A null or empty event is skipped and the page name stays unchanged.
        if (!TextUtils.isEmpty(event)) {
            UTAnalytics.getInstance().getDefaultTracker().updatePageName(object, event);
        }
    }

    public static void commitEvent (String event, int eventId, Object arg1, Object arg2, Object arg3, String... arg4) {
        // With a null or empty event name, the overload that takes no event name is used.
        if(TextUtils.isEmpty(event)) {
            TBS.Ext.commitEvent(eventId, arg1, arg2, arg3, arg4);
        } else {
            TBS.Ext.commitEvent(event, eventId, arg1, arg2, arg3, arg4);
        }
    }
}
