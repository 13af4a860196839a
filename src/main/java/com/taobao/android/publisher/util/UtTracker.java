/*
 * Sends page views and events to the UT analytics default tracker. Each sending method adds the
 * current PublishSession id under "session" when getInstance() returns a session, and otherwise
 * sends without it.
 */
package com.taobao.android.publisher.util;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.taobao.statistic.CT;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class UtTracker {
    private static final String TAG = UtTracker.class.getSimpleName();

    private static void updatePageName2(Object pageObj, String pageName) {
        UTAnalytics.getInstance().getDefaultTracker().updatePageName(pageObj, pageName);
    }

    private static void updatePageProperties2(Object pageObj, Map<String, String> p) {
        UTAnalytics.getInstance().getDefaultTracker().updatePageProperties(pageObj, p);
    }

    /**
     * Marks the activity as appeared, then sets the page name and "spm-cnt" property on that same
     * activity object.
     */
    public static void trackPageAppear(Activity activity, String pageName, String spmPageName) {
        UTAnalytics.getInstance().getDefaultTracker().pageAppear(activity);
        UtTracker.updatePageName2(activity, pageName);
        Map<String, String> map = new HashMap<String, String>();
        map.put("spm-cnt", spmPageName);
        PublishSession session = PublishSession.getInstance();
        if (session != null) {
            map.put("session", session.getSessionId());
        }
        UtTracker.updatePageProperties2(activity, map);
    }

    /**
     * 控件事件
     *
     * @param pageName
     * @param ct
     * @param arg1
     * @param properties
     */
    public static void trackControlEvent(String pageName, String ct, String arg1, Map<String, String> properties) {
        // An event missing the page name, ct or arg1 is dropped and nothing is sent.
        if (pageName == null || ct == null || arg1 == null) {
            return;
        }
        // The caller's map is copied, not changed; putting "session" after putAll replaces any
        // "session" the caller supplied.
        Map<String, String> paramMap = new HashMap<>();
        if (properties != null) {
            paramMap.putAll(properties);
        }
        PublishSession session = PublishSession.getInstance();
        if (session != null) {
            paramMap.put("session", session.getSessionId());
        }
        // "Publish" becomes "Page_Publish"; "Page_Publish" stays as it is.
        if (!pageName.startsWith("Page_")) {
            pageName = "Page_" + pageName;
        }
        UTHitBuilders.UTControlHitBuilder builder = new UTHitBuilders.UTControlHitBuilder(pageName,
                CT.valueOf(ct) + "-" + arg1);
        builder.setProperties(paramMap);
        UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
    }

    /**
     * 自定义事件
     *
     * @param eventName
     * @param properties
     */
    public static void trackEvent(String pageName, String eventName, @NonNull Map<String, String> properties) {
        // properties is null-checked despite the annotation, so a null map sends only the session
        // and the fixed _field_event_id property.
        Map<String, String> paramMap = new HashMap<>();
        if (properties != null) {
            paramMap.putAll(properties);
        }
        PublishSession session = PublishSession.getInstance();
        if (session != null) {
            paramMap.put("session", session.getSessionId());
        }
        UTAnalytics.getInstance().getDefaultTracker().send(
                new UTHitBuilders.UTCustomHitBuilder(eventName)
                        .setEventPage(pageName)
                        .setProperties(paramMap)
                        .setProperty("_field_event_id", "2201")
                        .build());
    }

    /**
     * @param pageName   页面名称
     * @param eventName  ut事件名称
     * @param properties 扩展参数
     */
    public static final void trackCustomEvent(String pageName, String eventName, Map<String, String> properties) {
        // Page "Page_A" with event "click" sends the event name "Page_A_click".
        eventName = pageName + "_" + eventName;
        // Any Throwable while building or sending is swallowed, so a tracking failure does not
        // reach the caller.
        try {
            UTHitBuilders.UTCustomHitBuilder builder = new UTHitBuilders.UTCustomHitBuilder(eventName);
            builder.setEventPage(pageName);
            String logInfo = "";
            if (properties != null) {
                for (Iterator<String> iterator = properties.keySet().iterator(); iterator.hasNext(); ) {
                    String key = iterator.next();
                    builder.setProperty(key, properties.get(key));
                    logInfo += "[" + key + ":" + properties.get(key) + "]";
                }
            }
            PublishSession session = PublishSession.getInstance();
            if (session != null) {
                builder.setProperty("session", session.getSessionId());
            }
            UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
        } catch (Throwable e) {
        }
    }

}
