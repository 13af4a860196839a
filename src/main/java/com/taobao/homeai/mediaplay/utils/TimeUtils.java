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
}
