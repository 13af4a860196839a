package com.taobao.homeai.homepage.fragment.maintab.follow;

/**
 * What the follow feed keeps between its loads: the timestamp of the newest post it has shown,
 * 0 while it has shown none, sent as the next load's cursor.
 */
public class FollowCache {
    private static final FollowCache INSTANCE = new FollowCache();

    private long firstTimestamp;

    public static FollowCache getInstance() {
        return INSTANCE;
    }

    public long getFirstTimestamp() {
        return firstTimestamp;
    }
}
