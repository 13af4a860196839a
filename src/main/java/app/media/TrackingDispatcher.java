/*
 * Forwards tracking calls to the track adapter held by the ContextProvider singleton. Each call
 * passes the context, page data, a string and a parameter map, and the second overload adds two
 * extra strings. When no adapter is available, the call is dropped without error.
 */
package app.media;

import android.content.Context;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.HashMap;

public class TrackingDispatcher {
    public static transient volatile IpChange $ipChange;

    public static void track(Context context, DescPageData descPageData, String str, HashMap<String, String> hashMap) {
        IpChange ipChange = $ipChange;
        // A set $ipChange receives the arguments instead, and the adapter is not consulted.
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Landroid/content/Context;Ltb/bvn;Ljava/lang/String;Ljava/util/HashMap;)V", new Object[]{context, descPageData, str, hashMap});
            return;
        }
        // The adapter is looked up on every call, so what getTrackAdapter returns at call time
        // decides whether anything is recorded.
        ITrackAdapter trackAdapter = ContextProvider.getInstance().getTrackAdapter();
        if (trackAdapter != null) {
            trackAdapter.track(context, descPageData, str, hashMap);
        }
    }

    public static void track(Context context, DescPageData descPageData, String str, HashMap<String, String> hashMap, String firstExtra, String secondExtra) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Landroid/content/Context;Ltb/bvn;Ljava/lang/String;Ljava/util/HashMap;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{context, descPageData, str, hashMap, firstExtra, secondExtra});
            return;
        }
        ITrackAdapter trackAdapter = ContextProvider.getInstance().getTrackAdapter();
        if (trackAdapter != null) {
            trackAdapter.track(context, descPageData, str, hashMap, firstExtra, secondExtra);
        }
    }
}
