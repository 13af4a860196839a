package com.taobao.homeai.myhome.utils;

import com.taobao.homeai.utils.TrackingUtils;

import java.util.HashMap;

/**
 * The user page's black-list and more-menu clicks (the other clicks are app.core.Tracker's).
 */
public class MyHomeTrackUtil {

    public static void trackBlack(String pageName, String userId, String targetId) {
        TrackingUtils.trackClickEvent(pageName, "Black", args(userId, targetId));
    }

    public static void trackCancelBlack(String pageName, String userId, String targetId) {
        TrackingUtils.trackClickEvent(pageName, "CancelBlack", args(userId, targetId));
    }

    public static void trackOpen(String pageName) {
        TrackingUtils.trackClickEvent(pageName, "More", null);
    }

    private static HashMap<String, String> args(String userId, String targetId) {
        HashMap<String, String> args = new HashMap<>();
        args.put("userId", String.valueOf(userId));
        args.put("targetId", String.valueOf(targetId));
        return args;
    }
}
