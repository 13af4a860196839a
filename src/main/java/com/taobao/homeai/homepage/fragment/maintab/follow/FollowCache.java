package com.taobao.homeai.homepage.fragment.maintab.follow;

import android.content.Context;

import com.taobao.tao.Globals;

/**
 * What the follow feed keeps between its loads: the timestamp of the newest post it has shown,
 * 0 while it has shown none, sent as the next load's cursor.
 */
public class FollowCache {
    private static final FollowCache INSTANCE = new FollowCache();
    private static final String PREFS = "follow_cache";

    private volatile long firstTimestamp;

    public static FollowCache getInstance() {
        return INSTANCE;
    }

    public long getFirstTimestamp() {
        return firstTimestamp;
    }

    /** Reads what the last run kept (InitPreLoadHomeActivity, for a signed-in user, off the main thread). */
    public void loadCache() {
        firstTimestamp = Globals.getApplication().getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .getLong("firstTimestamp", 0L);
    }
}
