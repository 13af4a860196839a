/*
 * Sends custom analytics events for material requests through the default tracker. Each event is
 * named tp_material_ followed by the given value, is set on page requestEvent, and carries the
 * type as action_event. Hits send action_result success, with from set to cache or net. Failures
 * send fail, with the result as action_code and no from property.
 */
package app.media;

import com.android.alibaba.ip.runtime.IpChange;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;

public class MaterialTracker {
    public static transient volatile IpChange $ipChange;

    public static void trackCacheHit(String value, String type) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{value, type});
            return;
        }

        final UTHitBuilders.UTCustomHitBuilder builder
                = new UTHitBuilders.UTCustomHitBuilder("tp_material_" + value);
        builder.setEventPage("requestEvent");
        builder.setProperty("action_event", type);
        builder.setProperty("from", "cache");
        builder.setProperty("action_result", "success");
        UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
    }

    /**
     * Called from FileCallback.onSuccess with type "res"; for example, biz line "b" sends event
     * tp_material_b with from set to net.
     */
    public static void trackNetHit(String value, String type) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{value, type});
            return;
        }

        final UTHitBuilders.UTCustomHitBuilder builder
                = new UTHitBuilders.UTCustomHitBuilder("tp_material_" + value);
        builder.setEventPage("requestEvent");
        builder.setProperty("action_event", type);
        builder.setProperty("from", "net");
        builder.setProperty("action_result", "success");
        UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
    }

    /**
     * FileCallback.onFailure passes "res" as the type and its failure key as the result, so the
     * event records the code the file request failed with.
     */
    public static void trackFailure(String value, String type, String result) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V",
                    new Object[]{value, type, result});
            return;
        }

        final UTHitBuilders.UTCustomHitBuilder builder = new UTHitBuilders.UTCustomHitBuilder("tp_material_" + value);
        builder.setEventPage("requestEvent");
        builder.setProperty("action_event", type);
        builder.setProperty("action_result", "fail");
        builder.setProperty("action_code", result);
        UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
    }
}
