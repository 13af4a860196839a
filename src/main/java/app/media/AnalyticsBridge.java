/*
 * Forwards custom, click and exposure analytics events to a Tracker2 held only through a static
 * weak reference, so the bridge never keeps the tracker reachable by itself. Each send method
 * reads the reference through currentTracker and drops the event silently when no tracker is set
 * or it has already been collected.
 */
package app.media;

import android.support.annotation.NonNull;

import java.lang.ref.WeakReference;
import java.util.Map;

public class AnalyticsBridge {
    public static WeakReference<Tracker2> tracker;

    public static void setTracker(WeakReference<Tracker2> tracker) {
        AnalyticsBridge.tracker = tracker;
    }

    public static void track(String eventName, @NonNull Map<String, String> extParams) {
        Tracker2 current = currentTracker();
        if (current != null) {
            current.sendCustomEvent(eventName, extParams);
        }
    }

    public static void trackEvent(String actionId, Map<String, String> params) {
        Tracker2 current = currentTracker();
        if (current != null) {
            current.sendClickEvent(actionId, params);
        }
    }

    public static void trackCounter(String watchId, Map<String, String> params) {
        Tracker2 current = currentTracker();
        if (current != null) {
            current.sendExposureEvent(watchId, params);
        }
    }

    private static Tracker2 currentTracker() {
        // Reading the field once into a local means a clearTracker call between the null check and
        // get cannot cause a NullPointerException.
        WeakReference<Tracker2> ref = tracker;
        return ref != null ? ref.get() : null;
    }

    public static void clearTracker() {
        if (tracker != null) {
            tracker.clear();
            tracker = null;
        }
    }
}
