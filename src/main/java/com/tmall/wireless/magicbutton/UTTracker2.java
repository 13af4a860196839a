/*
 * Sends analytics hits through the UT SDK's default tracker, one hit per call. sendCustomHit
 * passes the whole props map to a custom hit builder, while sendControlHit copies each entry onto
 * a control hit. Both catch and drop any Throwable, so the caller never learns whether a hit was
 * sent.
 */
package com.tmall.wireless.magicbutton;

import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;
import com.ut.mini.UTTracker;
import com.ut.mini.internal.UTOriginalCustomHitBuilder;

import java.util.Map;

public class UTTracker2 {

    public static final void sendCustomHit(String page, String event, Map<String, String> props) {
        try {
            // For page "home" and event "click" this gives "home_click".
            String arg = page + "_" + event;
            UTOriginalCustomHitBuilder hitBuilder = new UTOriginalCustomHitBuilder(page, 2201, arg, null, null, props);
            String logStr = "";
            if (props != null) {
                for (String key : props.keySet()) {
                    logStr += "[" + key + ":" + props.get(key) + "]";
                }
            }

            UTTracker tracker = UTAnalytics.getInstance().getDefaultTracker();
            tracker.send(hitBuilder.build());
        } catch (Throwable throwable) {
        }
    }

    public static final void sendControlHit(String page, String event, Map<String, String> props) {
        try {
            UTHitBuilders.UTControlHitBuilder hitBuilder = new UTHitBuilders.UTControlHitBuilder(page, event);
            String logStr = "";
            // When props is null, the loop is skipped and the control hit is sent with no
            // properties.
            if (props != null) {
                for (String key : props.keySet()) {
                    hitBuilder.setProperty(key, props.get(key));
                    logStr += "[" + key + ":" + props.get(key) + "]";
                }
            }
            UTTracker tracker = UTAnalytics.getInstance().getDefaultTracker();
            tracker.send(hitBuilder.build());
        } catch (Throwable throwable) {
        }
    }

}
