package app.core;

/**
 * Tracks the A/B buckets that Ranger assigns to pages; the analytics plugin manager and the page
 * helper hold the one instance.
 */
public class RangerBucketsTracker {
    private static final RangerBucketsTracker INSTANCE = new RangerBucketsTracker();

    public static RangerBucketsTracker getInstance() {
        return INSTANCE;
    }
}
