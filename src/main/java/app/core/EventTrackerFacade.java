/*
 * Forwards tracking events to the event tracker held by the TrackerRegistry singleton. The tracker
 * is looked up again on every unpatched call, so one registered later is picked up. Each method
 * first hands the call to the $ipChange handler when one is set, and skips its own logic.
 */
package app.core;

import android.content.Context;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.HashMap;

public class EventTrackerFacade {

    // Hot-patch hook; when set, calls are routed to the patch.
    public static transient volatile IpChange $ipChange;

    public static void dispatchEvent(Context context, ContainerConfig config, String eventName, HashMap<String, String> params) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Landroid/content/Context;Ltb/bbo;Ljava/lang/String;Ljava/util/HashMap;)V", new Object[]{context, config, eventName, params});
            return;
        }

        // When no tracker is registered, the event is dropped without any error.
        EventTracker2 tracker = TrackerRegistry.getInstance().getEventTracker();
        if (tracker != null) {
            tracker.dispatchEvent(context, config, eventName, params);
        }
    }

    /**
     * Follows the same path as dispatchEvent and passes both extra strings to the tracker
     * unchanged.
     */
    public static void dispatchEventWithExtras(Context context, ContainerConfig config, String eventName, HashMap<String, String> params, String firstExtra, String secondExtra) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Landroid/content/Context;Ltb/bbo;Ljava/lang/String;Ljava/util/HashMap;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{context, config, eventName, params, firstExtra, secondExtra});
            return;
        }

        EventTracker2 tracker = TrackerRegistry.getInstance().getEventTracker();
        if (tracker != null) {
            tracker.dispatchEventWithExtras(context, config, eventName, params, firstExtra, secondExtra);
        }
    }
}
