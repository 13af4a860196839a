package com.taobao.homeai.message.reddot;

import app.media.StateHub;

/**
 * The message tab's new-follower red dot: the follower count kept as the "context" state that
 * the user's own page listens to (as NewFollowerManager puts it, a string).
 */
public class RedDotManager {

    public static void setNewFollowerCount(int count) {
        StateHub.getInstance().putState("context", "newFollowerCount", String.valueOf(count));
    }
}
