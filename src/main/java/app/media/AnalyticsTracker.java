/*
 * Sends page views, control clicks and custom events to the UTAnalytics default tracker. Each
 * event carries the id of the current PublishSession when one exists. trackPageAppear marks the
 * page shown, then uses the two private helpers to set its name and then its properties. The
 * commit and track methods each build a fresh property map or hit builder per call. Every method
 * first reads the static $ipChange field; when it holds an IpChange, the method passes its
 * arguments to ipc$dispatch and skips its own body.
 */
package app.media;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.statistic.CT;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;

import java.util.HashMap;
import java.util.Map;

public class AnalyticsTracker {

    /**
     * Shared by all methods here; each call copies it into a local once, so the check and the
     * dispatch use the same value.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Log tag for the debug lines written after a hit is sent.
     */
    private  static  final String tag = "czf";

    private static void setPageName(Object ctx, String name) {
        IpChange $ipChange = AnalyticsTracker.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a.(Ljava/lang/Object;Ljava/lang/String;)V", new Object[]{ctx, name});
        } else {
            UTAnalytics.getInstance().getDefaultTracker().updatePageName(ctx, name);
        }
    }

    private static void setPageProperties(Object ctx, Map<String, String> map) {
        IpChange $ipChange = AnalyticsTracker.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a.(Ljava/lang/Object;Ljava/util/Map;)V", new Object[]{ctx, map});
        } else {
            UTAnalytics.getInstance().getDefaultTracker().updatePageProperties(ctx, map);
        }
    }

    /**
     * Calls pageAppear first, then sets the page name, then sets a property map holding caseCode
     * under "spm-cnt" and, while a PublishSession exists, its id under "session".
     */
    public static void trackPageAppear(Activity activity, String pageName, String caseCode) {
        IpChange $ipChange = AnalyticsTracker.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a.(Landroid/app/Activity;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{activity, pageName, caseCode});
            return;
        }
        UTAnalytics.getInstance().getDefaultTracker().pageAppear(activity);
        setPageName(activity, pageName);
        Map<String, String> p = new HashMap<>();
        p.put("spm-cnt", caseCode);
        PublishSession session = PublishSession.getInstance();
        if (session != null) {
            p.put("session", session.getSessionId());
        }
        setPageProperties(activity, p);
    }

    /**
     * Sends nothing when pageName, key or value is null. The caller's map is copied, so pp itself
     * is not changed, and the session id is put after the copy, replacing any "session" entry the
     * caller passed.
     */
    public static void commitControlEvent(String pageName, String key, String value, Map<String, String> pp) {
        IpChange $ipChange = AnalyticsTracker.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/util/Map;)V", new Object[]{pageName, key, value, pp});
        } else if (pageName != null && key != null && value != null) {
            Map<String, String> map = new HashMap<>();
            if (pp != null) {
                map.putAll(pp);
            }
            PublishSession session = PublishSession.getInstance();
            if (session != null) {
                map.put("session", session.getSessionId());
            }
            // Adds the prefix only when it is missing: "Home" becomes "Page_Home", while
            // "Page_Home" stays as is.
            String pageId = !pageName.startsWith("Page_") ? "Page_" + pageName : pageName;
            // The control name joins the CT value for key and the value with a dash.
            UTHitBuilders.UTControlHitBuilder builder = new UTHitBuilders.UTControlHitBuilder(pageId, CT.valueOf(key) + "-" + value);
            builder.setProperties(map);
            UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
            PublishLog.debug(tag, "commit UT : " + pageName + " : " + key + " : " + value);
        }
    }

    /**
     * A null pp still gives a map holding only the session entry, when a session exists, since the
     * copy step checks for null.
     */
    public static void commitCustomEvent(String pageName, String eventName, @NonNull Map<String, String> pp) {
        IpChange $ipChange = AnalyticsTracker.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Ljava/util/Map;)V", new Object[]{pageName, eventName, pp});
            return;
        }
        Map<String, String> map = new HashMap<>();
        if (pp != null) {
            map.putAll(pp);
        }
        PublishSession session = PublishSession.getInstance();
        if (session != null) {
            map.put("session", session.getSessionId());
        }
        UTHitBuilders.UTCustomHitBuilder builder = new UTHitBuilders.UTCustomHitBuilder(eventName);
        builder.setEventPage(pageName);
        builder.setProperties(map);
        // Set after setProperties, so this event id is added on top of whatever the caller's map
        // held.
        builder.setProperty("_field_event_id", "2201");
        UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
    }

    /**
     * track for custom event
     * @param page page name
     * @param event event name
     * @param data  properties added to the event, may be null
     */
    public static final void trackCustomEvent(String page, String event, Map<String, String> data) {
        IpChange $ipChange = AnalyticsTracker.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("b.(Ljava/lang/String;Ljava/lang/String;Ljava/util/Map;)V", new Object[]{page, event, data});
            return;
        }
        // Any Throwable raised while building or sending is caught and dropped, so callers never
        // see a failure from this method.
        try {
            // The event id joins page and event with an underscore: page "Edit" and event "Save"
            // give "Edit_Save".
            String evtId = page + "_" + event;
            UTHitBuilders.UTCustomHitBuilder builder = new UTHitBuilders.UTCustomHitBuilder(evtId);
            builder.setEventPage(page);
            String log = "";
            if (data != null) {
                // Each caller entry becomes one property; the session id is set after all of them.
                for (String key : data.keySet()) {
                    builder.setProperty(key, data.get(key));
                    log = log + "[" + key + ":" + data.get(key) + "]";
                }
            }
            PublishSession session = PublishSession.getInstance();
            if (session != null) {
                builder.setProperty("session", session.getSessionId());
            }
            UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
            PublishLog.debug(tag, "customEventTrack UT : " + page + " : " + evtId);
        } catch (Throwable th) {
        }
    }
}
