package app.core;

import app.media.AdapterHub;
import com.taobao.android.detail.datasdk.protocol.adapter.optional.ITrackAdapter;
import com.taobao.android.detail.protocol.model.constant.TrackType;

/**
 * @description: tracker 业务层，封装 ITrackAdapter
 */
public class SkuTracker {
    /**
     * Resolved once when the class loads; if the registry returns null, every trackClick and
     * trackEvent call is silently dropped.
     */
    private static ITrackAdapter adapter;

    static {
        adapter = AdapterHub.getTrackAdapter();
    }

    /**
     * 点击事件
     */
    public static void trackClick(TrackType type, String controlName, String... params) {
        if(adapter != null) {
            adapter.ctrlClickedOnPage(null, type, controlName, params);
        }
    }

    /**
     * 事件提交
     */
    public static void trackEvent(String page, int key, String controlName, String... params) {
        if(adapter != null) {
            adapter.commitEvent(page, key, controlName, null, null, params);
        }
    }

}
