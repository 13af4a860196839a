// Stand-in for the user-tracking service (com.ut.mini.UTAnalytics): one tracker, which sends nothing.
package com.ut.mini;

public class UTAnalytics {
    private static final UTAnalytics INSTANCE = new UTAnalytics();
    private final UTTracker tracker = new UTTracker();

    public static UTAnalytics getInstance() {
        return INSTANCE;
    }

    public UTTracker getDefaultTracker() {
        return tracker;
    }

    /** The signed-in user the tracker would tag its events with; nothing is sent. */
    public void updateUserAccount(String userNick, String userId) {
    }
}
