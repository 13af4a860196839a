/*
 * Sends user-tracking hits through the UT analytics default tracker. There are control hits, with
 * or without one argument, and custom hits with event id 2201. The custom hits take either the
 * tracker's current page name or a page name from the caller. Each public method only forwards its
 * arguments to a private builder-and-send helper.
 */
package app.media;

import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;
import com.ut.mini.UTPageHitHelper;
import com.ut.mini.internal.UTOriginalCustomHitBuilder;

import java.util.HashMap;

/**
 * UT埋点工具类
 */
public class UtTracker2 {

    /**
     * 控件事件
     */
    public static void trackControl(String controlName, HashMap<String, String> trackMap) {
        sendControlHit(controlName, trackMap);
    }

    /**
     * 控件事件
     */
    public static void trackControlWithArg(String controlName, String argu1, HashMap<String, String> trackMap) {
        sendControlHitWithArg(controlName, argu1, trackMap);
    }

    /**
     * 自定义事件(2201)，使用当前页面名
     */
    public static void trackPageValue(String name, long value, HashMap<String, String> trackMap) {
        // The page name comes from whatever page the page-hit helper holds as current when this
        // runs.
        sendCustomHit(UTPageHitHelper.getInstance().getCurrentPageName(), 2201, name, null, String.valueOf(value), trackMap);
    }

    /**
     * 自定义事件(2201)，指定页面名
     */
    public static void trackValue(String pageName, String name, long value, HashMap<String, String> trackMap) {
        // The long value is sent as its decimal string, for example 42 becomes "42".
        sendCustomHit(pageName, 2201, name, null, String.valueOf(value), trackMap);
    }

    private static void sendControlHit(String controlName, HashMap<String, String> trackMap) {
        UTHitBuilders.UTControlHitBuilder hitBuilder = new UTHitBuilders.UTControlHitBuilder(controlName);
        // The map is attached as the hit's properties; it is not copied or checked here.
        hitBuilder.setProperties(trackMap);
        UTAnalytics.getInstance().getDefaultTracker().send(hitBuilder.build());
    }

    private static void sendControlHitWithArg(String controlName, String argu1, HashMap<String, String> trackMap) {
        UTHitBuilders.UTControlHitBuilder hitBuilder = new UTHitBuilders.UTControlHitBuilder(controlName, argu1);
        hitBuilder.setProperties(trackMap);
        UTAnalytics.getInstance().getDefaultTracker().send(hitBuilder.build());
    }

    private static void sendCustomHit(String pageName, int eventId, String argu1, String argu2, String argu3, HashMap<String, String> trackMap) {
        // Because of String.valueOf, null arguments become the text "null". The two 2201 methods
        // always pass null as argu2, so their hits carry "null" in that slot.
        UTOriginalCustomHitBuilder customHitBuilder = new UTOriginalCustomHitBuilder(pageName, eventId, String.valueOf(argu1), String.valueOf(argu2), String.valueOf(argu3), trackMap);
        UTAnalytics.getInstance().getDefaultTracker().send(customHitBuilder.build());
    }

}
