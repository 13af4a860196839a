/*
 * Sends click and custom tracking events to a track adapter fetched once from AdapterHub when the
 * class loads. The two click helpers funnel into trackClickOnPage, which requires an Activity
 * context, while commitTrackEvent forwards its arguments straight through; all three do nothing
 * when no adapter was available at load time.
 */
package app.media;

import android.app.Activity;
import android.content.Context;
import android.util.Pair;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.datasdk.protocol.adapter.optional.ITrackAdapter;

import java.util.Map;

public class TrackUtils2 {

    public static transient volatile IpChange $ipChange;

    private static ITrackAdapter trackAdapter;

    static {
        // Read once in the static initializer, so an adapter registered after this class is first
        // used is never picked up.
        trackAdapter = AdapterHub.getTrackAdapter();
    }

    @SafeVarargs
    public static void trackClick(Context activity, String eventId, Pair<String, String>... params) {
        IpChange ipc = $ipChange;
        if (ipc != null && ipc instanceof IpChange) {
            ipc.ipc$dispatch("a.(Landroid/content/Context;Ljava/lang/String;[Landroid/util/Pair;)V", new Object[]{activity, eventId, params});
        } else {
            // The caller's eventId is passed in the third slot with null in the second, whereas
            // trackClickWithMap passes its eventId in the second slot.
            trackClickOnPage(activity, null, eventId, params);
        }
    }

    public static void trackClickWithMap(Context context, String eventId, Map<String, String> params) {
        IpChange ipc = $ipChange;
        if (ipc != null && ipc instanceof IpChange) {
            ipc.ipc$dispatch("a.(Landroid/content/Context;Ljava/lang/String;Ljava/util/Map;)V", new Object[]{context, eventId, params});
            return;
        }

        // A null or empty map leaves pairs null, which is passed on as the whole varargs array;
        // otherwise each entry becomes one Pair in the map's key iteration order, so {a=1} gives
        // [(a, 1)].
        Pair<String, String>[] pairs = null;
        if (params != null && params.size() > 0) {
            int index = 0;
            pairs = new Pair[params.size()];

            for (String key : params.keySet()) {
                Pair<String, String> pair = new Pair<String, String>(key, params.get(key));
                pairs[index] = pair;
                index++;
            }
        }
        trackClickOnPage(context, eventId, null, pairs);
    }

    @SafeVarargs
    public static void trackClickOnPage(Context activity, String eventId, String arg, Pair<String, String>... params) {
        IpChange ipc = $ipChange;
        if (ipc != null && ipc instanceof IpChange) {
            ipc.ipc$dispatch("a.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/String;[Landroid/util/Pair;)V", new Object[]{activity, eventId, arg, params});
        } else if (trackAdapter == null) {
        } else {
            // A null context also fails this check, so with an adapter present any non-Activity
            // context throws instead of being ignored.
            if (activity instanceof Activity) {
                trackAdapter.ctrlClickedOnPage(activity, eventId, arg, params);
            } else {
                throw new IllegalArgumentException("context must be activity");
            }
        }
    }

    public static void commitTrackEvent(String type, int arg1, Object arg2, Object arg3, Object arg4, String... params) {
        IpChange ipc = $ipChange;
        if (ipc != null && ipc instanceof IpChange) {
            // The int is boxed so it can travel in the Object array.
            ipc.ipc$dispatch("a.(Ljava/lang/String;ILjava/lang/Object;Ljava/lang/Object;Ljava/lang/Object;[Ljava/lang/String;)V", new Object[]{type, new Integer(arg1), arg2, arg3, arg4, params});
        } else if (trackAdapter != null) {
            trackAdapter.commitEvent(type, arg1, arg2, arg3, arg4, params);
        }
    }
}
