package app.core;

/**
 * The tracking plugin that adds the Ranger experiment buckets to the tracked pages; one instance
 * serves as plugin and page-change listener.
 */
public class RangerBucketsTracker {
    private static final RangerBucketsTracker INSTANCE = new RangerBucketsTracker();

    public static RangerBucketsTracker getInstance() {
        return INSTANCE;
    }
}
