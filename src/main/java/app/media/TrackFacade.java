/*
 * Sends page updates, click events, custom events and appear/disappear events to the ITrackAdapter
 * from AdapterHub. Every method looks the adapter up on each call and does nothing when it is
 * null. All click tracking goes through trackControlClick: trackClick supplies a null control, and
 * trackClickWithMap turns a map into Pair varargs and supplies a null page name. Only this click
 * path requires an Activity context, and it throws IllegalArgumentException otherwise, but only
 * when an adapter exists.
 */
package app.media;

import android.app.Activity;
import android.content.Context;
import android.util.Pair;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.datasdk.protocol.adapter.optional.ITrackAdapter;

import java.util.Map;

public class TrackFacade {
    // Hot-patch hook: when set, calls are dispatched to the patch instead.
    public static transient volatile IpChange $ipChange;

    /**
     * Neither activity nor params is checked here; only the click methods look at the context
     * type.
     */
    public static void updatePage(Activity activity, String pageName, Map<String, String> params) {
        IpChange ipChange = $ipChange;
        if ((ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Landroid/app/Activity;Ljava/lang/String;Ljava/util/Map;)V", new Object[]{activity, pageName, params});
            return;
        }
        ITrackAdapter adapter = AdapterHub.getTrackAdapter();
        if (adapter != null) {
            adapter.pageUpdate(activity, pageName, params);
        }
    }

    /**
     * Click with no control name; it inherits trackControlClick's Activity check.
     */
    @SafeVarargs
    public static void trackClick(Context context, String pageName, Pair<String, String>... args) {
        IpChange ipChange = $ipChange;
        if ((ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Landroid/content/Context;Ljava/lang/String;[Landroid/util/Pair;)V", new Object[]{context, pageName, args});
            return;
        }
        trackControlClick(context, null, pageName, args);
    }

    public static void trackClickWithMap(Context context, String control, Map<String, String> args) {
        Pair[] entries = null;
        IpChange ipChange = $ipChange;
        if ((ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Landroid/content/Context;Ljava/lang/String;Ljava/util/Map;)V", new Object[]{context, control, args});
            return;
        }
        // A null or empty map leaves entries null, so the adapter receives a null array rather
        // than an empty one.
        if (args != null && args.size() > 0) {
            int index = 0;
            // One Pair is made per key, in the map's key order, with its value read through get; a
            // key mapped to null gives a Pair whose second element is null, so {"a":"1"} becomes
            // [("a","1")].
            entries = new Pair[args.size()];
            for (String key : args.keySet()) {
                entries[index] = new Pair<>(key, args.get(key));
                index++;
            }
        }
        trackControlClick(context, control, null, entries);
    }

    @SafeVarargs
    public static void trackControlClick(Context context, String control, String pageName, Pair<String, String>... args) {
        IpChange ipChange = $ipChange;
        if ((ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/String;[Landroid/util/Pair;)V", new Object[]{context, control, pageName, args});
            return;
        }
        ITrackAdapter adapter = AdapterHub.getTrackAdapter();
        // The adapter check runs before the context check, so without an adapter even a
        // non-Activity context returns quietly.
        if (adapter == null) {
            return;
        }
        // A null context also fails instanceof and throws here, even though the adapter signature
        // accepts any Context.
        if (!(context instanceof Activity)) {
            throw new IllegalArgumentException("context must be activity");
        }
        adapter.ctrlClickedOnPage(context, control, pageName, args);
    }

    /**
     * Forwards every argument to the adapter in the same order, with none checked or changed.
     */
    public static void commitEvent(String eventId, int eventType, Object arg1, Object arg2, Object arg3, String... args) {
        IpChange ipChange = $ipChange;
        if ((ipChange instanceof IpChange)) {
            // The int is boxed only because the hook takes an Object array.
            ipChange.ipc$dispatch("a.(Ljava/lang/String;ILjava/lang/Object;Ljava/lang/Object;Ljava/lang/Object;[Ljava/lang/String;)V", new Object[]{eventId, new Integer(eventType), arg1, arg2, arg3, args});
            return;
        }
        ITrackAdapter adapter = AdapterHub.getTrackAdapter();
        if (adapter != null) {
            adapter.commitEvent(eventId, eventType, arg1, arg2, arg3, args);
        }
    }

    /**
     * Same pass-through as trackAppear, but it calls the adapter's disappearTrack; key and the
     * variable args may be null.
     */
    public static void trackDisappear(String key, int arg1, Object arg2, Object arg3, Object arg4, String... args) {
        IpChange ipChange = $ipChange;
        if ((ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("b.(Ljava/lang/String;ILjava/lang/Object;Ljava/lang/Object;Ljava/lang/Object;[Ljava/lang/String;)V", new Object[]{key, new Integer(arg1), arg2, arg3, arg4, args});
            return;
        }
        ITrackAdapter adapter = AdapterHub.getTrackAdapter();
        if (adapter != null) {
            adapter.disappearTrack(key, arg1, arg2, arg3, arg4, args);
        }
    }

    /**
     * Forwards to appearTrack unchanged; as with the other event methods, a missing adapter drops
     * the event without error.
     */
    public static void trackAppear(String key, int arg1, Object arg2, Object arg3, Object arg4, String... args) {
        IpChange ipChange = $ipChange;
        if ((ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("c.(Ljava/lang/String;ILjava/lang/Object;Ljava/lang/Object;Ljava/lang/Object;[Ljava/lang/String;)V", new Object[]{key, new Integer(arg1), arg2, arg3, arg4, args});
            return;
        }
        ITrackAdapter adapter = AdapterHub.getTrackAdapter();
        if (adapter != null) {
            adapter.appearTrack(key, arg1, arg2, arg3, arg4, args);
        }
    }
}
