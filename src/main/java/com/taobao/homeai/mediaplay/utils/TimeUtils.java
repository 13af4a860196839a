package com.taobao.homeai.mediaplay.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Rect;
import android.net.Uri;
import android.view.View;

import app.core.ConfigAdapter;

import app.media.ActivityStack2;

/**
 * The video player's settings for this app (set by PlayerConfigurator) and the screen it plays on.
 */
public class TimeUtils {
    /** The remote configuration namespace of the video player's switches. */
    public static final String ORANGE_NAMESPACE = "ihome_video";
    /** The same namespace, as the player's switches (PlayerConfig, PlayerCacheManager) name it. */
    public static final String CONFIG_GROUP = ORANGE_NAMESPACE;

    public static String pageName;
    public static String bizName;
    public static String scene;
    public static String coverUrl;
    public static int duration;
    /** The configuration the player reads its switches from, once the app sets one. */
    public static ConfigAdapter configAdapter;
    /** What a local video is tagged with in the play log. */
    public static String localVideoTag = "local";

    /** The screen a view's context belongs to, or null. */
    public static Activity getActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static String getActivityName(Context context) {
        Activity activity = getActivity(context);
        return activity == null ? "" : activity.getLocalClassName();
    }

    /** The screen created last (the stack PlayerConfigurator keeps). */
    public static Activity getLastCreatedActivity() {
        return getCurrentActivity();
    }

    /** Whether the view is shown and some of it is on the screen. */
    public static boolean isVisible(View view) {
        return view != null && view.isShown() && view.getGlobalVisibleRect(new Rect());
    }

    public static boolean isVisibleToUser(View view) {
        return isVisible(view);
    }

    /** A video url's file name, without its query: what tells one source from another. */
    public static String getVideoKey(String url) {
        if (url == null) {
            return null;
        }
        String segment = Uri.parse(url).getLastPathSegment();
        return segment == null ? url : segment;
    }

    /** A video url's file name without its extension. */
    public static String getUrlKey(String url) {
        String key = getVideoKey(url);
        if (key == null) {
            return null;
        }
        int dot = key.lastIndexOf('.');
        return dot > 0 ? key.substring(0, dot) : key;
    }

    /** The id a video is reported under: its url's file name without the extension. */
    public static String getVideoId(String url) {
        return getUrlKey(url);
    }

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
