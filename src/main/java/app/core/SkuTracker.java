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
            // the adapter takes the control's name and its args as pairs ("k=v" each),
            // the page left to the adapter (the click's type is not passed as the page)
            adapter.ctrlClickedOnPage(null, controlName, null, toPairs(params));
        }
    }

    /**
     * 事件提交
     */
    @SuppressWarnings("unchecked")
    private static android.util.Pair<String, String>[] toPairs(String... params) {
        if (params == null) {
            return new android.util.Pair[0];
        }
        android.util.Pair<String, String>[] pairs = new android.util.Pair[params.length];
        for (int i = 0; i < params.length; i++) {
            String param = params[i] == null ? "" : params[i];
            int eq = param.indexOf('=');
            pairs[i] = eq >= 0 ? android.util.Pair.create(param.substring(0, eq), param.substring(eq + 1))
                    : android.util.Pair.create(param, "");
        }
        return pairs;
    }

    public static void trackEvent(String page, int key, String controlName, String... params) {
        if(adapter != null) {
            adapter.commitEvent(page, key, controlName, null, null, params);
        }
    }

}
