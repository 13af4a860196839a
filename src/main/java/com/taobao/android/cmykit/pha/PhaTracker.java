/*
 * Reports PHA timing, outcome and alarm events. The reportResult variants build a property map
 * with the success flag, elapsed cost and optional error and URL fields, and pass it to
 * trackEvent. trackEvent forwards the map to AnalyticsTracker and then sends a UT custom hit
 * tagged with a session id fixed at class load. reportAlarm sends named alarms with error code,
 * message and URL through AlarmUtil.
 */
package com.taobao.android.cmykit.pha;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.foundation.alarm.AlarmUtil;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import app.media.AnalyticsTracker;

public class PhaTracker {
    /**
     * When this holds an IpChange, each method here passes its arguments to ipc$dispatch and skips
     * its own body.
     */
    public static transient volatile IpChange $ipChange;

    public static final String PHA_PAGE = "Page_iHomeAPP_Pha";
    /**
     * Page name PhaInitializer uses for all of its init reports.
     */
    public static final String PHA_INIT = "Page_iHomeAPP_Init";
    public static final String PHA_ALARM_NAME_DOWNGRADE = "PhaDowngrade";
    public static final String PHA_ALARM_NAME_FETCH_MANIFEST_FAILED = "FetchManifesFailed";
    public static final String PHA_ALARM_NAME_WHITE_SCREEN = "PhaWhiteScreen";
    /**
     * Random once per class load and attached to every hit, so hits from one run share it.
     */
    private static final String sessionId = UUID.randomUUID().toString();

    public static void reportResult(String pageName, String eventName, boolean isSuccess, long start) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;ZJ)V", new Object[]{pageName, eventName, new Boolean(isSuccess), new Long(start)});
        } else {
            // Null error code, message and URL mean those properties are left out.
            reportResultWithDetails(pageName, eventName, isSuccess, start, null, null, null);
        }
    }

    public static void reportResultWithError(String pageName, String eventName, boolean isSuccess, long start, String errorCode, String errorMsg) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;ZJLjava/lang/String;Ljava/lang/String;)V", new Object[]{pageName, eventName, new Boolean(isSuccess), new Long(start), errorCode, errorMsg});
        } else {
            reportResultWithDetails(pageName, eventName, isSuccess, start, errorCode, errorMsg, null);
        }
    }

    public static void reportResultWithDetails(String pageName, String eventName, boolean isSuccess, long start, String errorCode, String errorMsg, String url) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;ZJLjava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{pageName, eventName, new Boolean(isSuccess), new Long(start), errorCode, errorMsg, url});
        } else {
            HashMap<String, String> properties = new HashMap<>();
            properties.put("isSuccess", String.valueOf(isSuccess));
            // Cost is milliseconds from start to now; start 1000 and now 1350 give "350".
            properties.put("cost", String.valueOf(System.currentTimeMillis() - start));
            // Null or empty optional values are omitted rather than stored as empty.
            if (!TextUtils.isEmpty(errorCode)) {
                properties.put("errorCode", errorCode);
            }
            if (!TextUtils.isEmpty(errorMsg)) {
                properties.put("errorMsg", errorMsg);
            }
            if (!TextUtils.isEmpty(url)) {
                properties.put("url", url);
            }
            trackEvent(pageName, eventName, properties);
        }
    }

    public static void trackEvent(String pageName, String eventName, Map<String, String> properties) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Ljava/util/Map;)V", new Object[]{pageName, eventName, properties});
        } else {
            // AnalyticsTracker sees the map before eventName is added; a caller's map is then
            // modified in place.
            AnalyticsTracker.trackCustomEvent(pageName, eventName, properties);
            if (properties == null) {
                // A null map is replaced so the hit still carries eventName.
                properties = new HashMap<>();
            }
            properties.put("eventName", eventName);
            // With page_arg false the hit's event id is just "PhaPerform"; the page goes in
            // separately.
            sendHit(pageName, "PhaPerform", properties, false);
        }
    }

    private static void sendHit(String page, String arg, Map<String, String> param, boolean page_arg) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Ljava/util/Map;Z)V", new Object[]{page, arg, param, new Boolean(page_arg)});
        } else {
            try {
                String eventId;
                if (page_arg) {
                    // With page_arg true, page "Page_iHomeAPP_Init" and arg "PhaPerform" would
                    // give "Page_iHomeAPP_Init_PhaPerform".
                    eventId = page + "_" + arg;
                } else {
                    eventId = arg;
                }
                UTHitBuilders.UTCustomHitBuilder uTCustomHitBuilder = new UTHitBuilders.UTCustomHitBuilder(eventId);
                uTCustomHitBuilder.setEventPage(page);
                String trace = "";
                if (param != null) {
                    for (String param2 : param.keySet()) {
                        uTCustomHitBuilder.setProperty(param2, param.get(param2));
                        trace = trace + "[" + param2 + ":" + param.get(param2) + "]";
                    }
                }
                // Set after the loop, so it overrides any "session" key supplied in param.
                uTCustomHitBuilder.setProperty("session", sessionId);
                // Any Throwable from building or sending the hit is swallowed.
                UTAnalytics.getInstance().getDefaultTracker().send(uTCustomHitBuilder.build());
            } catch (Throwable th) {
            }
        }
    }


    public static void reportAlarm(String alarmName, String errorCode, String errorMsg, String url) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{alarmName, errorCode, errorMsg, url});
        } else if (!TextUtils.isEmpty(alarmName)) {
            HashMap<String, String> alarmArgs = new HashMap<>();
            // Values are stored as given, including nulls.
            alarmArgs.put("errorCode", errorCode);
            alarmArgs.put("errorMsg", errorMsg);
            alarmArgs.put("url", url);
            AlarmUtil.commitXflushAlarm(alarmName, errorMsg, alarmArgs);
        }
    }
}
