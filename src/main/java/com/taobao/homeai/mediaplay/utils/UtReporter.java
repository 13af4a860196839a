package com.taobao.homeai.mediaplay.utils;

import com.taobao.homeai.utils.TrackingUtils;
import com.taobao.homeai.view.video.beans.TransParams;

import java.util.HashMap;
import java.util.Map;

/**
 * The video views' reports: a render's start, a pause, a play's end with its length, an error and
 * a transition to the full page.
 */
public class UtReporter {

    static String page(LoadingState params) {
        return params == null || params.pageName == null ? "" : params.pageName;
    }

    static Map<String, String> args(LoadingState params, String videoUrl) {
        Map<String, String> args = new HashMap<>();
        if (params != null && params.videoId != null) {
            args.put("videoId", params.videoId);
        }
        if (videoUrl != null) {
            args.put("videoUrl", videoUrl);
        }
        return args;
    }

    public static void reportRenderStart(LoadingState params, String videoUrl) {
        Map<String, String> args = args(params, videoUrl);
        args.put("renderCost", String.valueOf(UtTracker.renderTime - UtTracker.startTime));
        TrackingUtils.trackCustomEvent(page(params), "VideoRenderStart", args);
    }

    public static void reportPause(LoadingState params, boolean byUser) {
        Map<String, String> args = args(params, null);
        args.put("byUser", String.valueOf(byUser));
        TrackingUtils.trackCustomEvent(page(params), "VideoPause", args);
    }

    public static void reportPlayEnd(String videoUrl, LoadingState params, boolean error, long playedDuration) {
        Map<String, String> args = args(params, videoUrl);
        args.put("error", String.valueOf(error));
        args.put("duration", String.valueOf(playedDuration));
        TrackingUtils.trackCustomEvent(page(params), "VideoPlayEnd", args);
    }

    public static void reportError(String videoUrl, LoadingState params, boolean cached, String what, String extra, boolean looping) {
        Map<String, String> args = args(params, videoUrl);
        args.put("cached", String.valueOf(cached));
        args.put("what", what);
        args.put("extra", extra);
        TrackingUtils.trackCustomEvent(page(params), "VideoError", args);
        MonitorUtils.commitAlarm("VideoError", videoUrl, new HashMap<>(args));
    }

    public static void reportTransition(TransParams transParams) {
        Map<String, String> args = new HashMap<>();
        if (transParams != null && transParams.targetUrl != null) {
            args.put("targetUrl", transParams.targetUrl);
        }
        TrackingUtils.trackCustomEvent("", "VideoTransition", args);
    }
}
