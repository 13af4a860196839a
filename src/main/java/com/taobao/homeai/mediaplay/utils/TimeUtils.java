package com.taobao.homeai.mediaplay.utils;

import android.app.Activity;

import app.media.ActivityStack2;

/**
 * The video player's settings for this app (set by PlayerConfigurator) and the screen it plays on.
 */
public class TimeUtils {
    /** The remote configuration namespace of the video player's switches. */
    public static final String ORANGE_NAMESPACE = "ihome_video";

    public static String pageName;
    public static String bizName;
    public static String scene;
    public static String coverUrl;
    public static int duration;

    public static Activity getCurrentActivity() {
        return ActivityStack2.getInstance().getTopActivity();
    }

    /** A play position in ms as the player shows it: "mm:ss", or "h:mm:ss" from an hour on. */
    public static String formatTime(int millis) {
        int seconds = Math.max(0, millis) / 1000;
        int hours = seconds / 3600;
        if (hours > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d", hours, seconds / 60 % 60, seconds % 60);
        }
        return String.format(java.util.Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
