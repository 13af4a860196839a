/*
 * Static forwarders from SKU code to a track adapter that is fetched once from AdapterRegistry
 * when the class loads; each call is dropped if no adapter was available at that moment.
 */
package app.media;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.protocol.adapter.optional.ITrackAdapter;
import com.taobao.android.detail.protocol.model.constant.TrackType;

/**
 * SKU模块埋点工具。
 */
public class SkuTracker {
    public static transient volatile IpChange $ipChange;

    /**
     * Read once at class initialisation; an adapter registered later is never picked up.
     */
    private static ITrackAdapter trackAdapter = AdapterRegistry.getTrackAdapter();

    /**
     * 用户点击事件的埋点。
     */
    public static void trackClick(TrackType type, String pageName, String... args) {
        if($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a.(Lcom/taobao/android/detail/protocol/model/constant/TrackType;Ljava/lang/String;[Ljava/lang/String;)V", new Object[]{type, pageName, args});
        } else {
            if (trackAdapter != null) {
                // Clicks pass null as the adapter's first argument.
                trackAdapter.ctrlClickedOnPage(null, type, pageName, args);
            }
        }
    }

    /**
     * 直接转发给埋点适配器。
     */
    public static void trackEvent(String pageName, int eventId, String arg1, String... args) {
        if($ipChange == null || !($ipChange instanceof IpChange)) {
            if (trackAdapter != null) {
                // The two nulls fill adapter parameters this helper never supplies; the extra args
                // pass through unchanged.
                trackAdapter.commitEvent(pageName, eventId, arg1, null, null, args);
            }
        } else {
            $ipChange.ipc$dispatch("a.(Ljava/lang/String;ILjava/lang/String;[Ljava/lang/String;)V", new Object[]{pageName, Integer.valueOf(eventId), arg1, args});
        }
    }
}
