package app.core;

import com.taobao.ranger.api.RangerOptions;
import com.ut.mini.UTAnalytics;

import java.util.HashMap;
import java.util.Map;

/**
 * Tracks the A/B buckets that Ranger assigns to pages; the analytics plugin manager and the page
 * helper hold the one instance.
 */
public class RangerBucketsTracker {
    private static final RangerBucketsTracker INSTANCE = new RangerBucketsTracker();

    public static RangerBucketsTracker getInstance() {
        return INSTANCE;
    }

    /** The page's buckets go into its tracking properties, which its page events carry. */
    public void trackBuckets(Object page, String buckets, RangerOptions options) {
        if (page == null || buckets == null) {
            return;
        }
        Map<String, String> properties = new HashMap<>();
        properties.put("ranger_buckets", buckets);
        UTAnalytics.getInstance().getDefaultTracker().updatePageProperties(page, properties);
    }
}
