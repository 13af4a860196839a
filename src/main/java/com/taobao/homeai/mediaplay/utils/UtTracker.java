package com.taobao.homeai.mediaplay.utils;

import android.util.Log;

import com.taobao.homeai.utils.TrackingUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The video views' log and the times of a play's stages: started, rendered, stopped.
 */
public class UtTracker {
    public static long startTime;
    public static long renderTime;
    public static long stopTime;

    public static void log(String tag, String pageName, String msg, boolean upload) {
        Log.i(tag, pageName + " " + msg);
    }

    public static void logStage(String stage, String what, String videoUrl) {
        Log.i("SimpleVideoView", stage + " " + what + " " + videoUrl);
    }

    public static void trackStartPlay(String videoUrl, LoadingState params, boolean autoStart) {
        Map<String, String> args = UtReporter.args(params, videoUrl);
        args.put("autoStart", String.valueOf(autoStart));
        TrackingUtils.trackCustomEvent(UtReporter.page(params), "VideoStartPlay", args);
    }

    public static void trackPick(LoadingState params, String videoUrl) {
        TrackingUtils.trackCustomEvent(UtReporter.page(params), "VideoPick", UtReporter.args(params, videoUrl));
    }

    public static void trackUrlChange(LoadingState params, String pickedUrl, String sourceUrl) {
        Map<String, String> args = UtReporter.args(params, pickedUrl);
        args.put("sourceUrl", sourceUrl);
        TrackingUtils.trackCustomEvent(UtReporter.page(params), "VideoUrlChange", args);
    }

    public static void trackBlockError(String videoUrl, LoadingState params, boolean mobile, String errorType, String errorExtra, Map<String, String> extra) {
        Map<String, String> args = UtReporter.args(params, videoUrl);
        args.put("mobile", String.valueOf(mobile));
        args.put("errorType", errorType);
        args.put("errorExtra", errorExtra);
        if (extra != null) {
            args.putAll(extra);
        }
        TrackingUtils.trackCustomEvent(UtReporter.page(params), "VideoBlockError", args);
    }

    // The play states' user actions. The UT events they stand for are named in no file, so they
    // are only logged here, not sent.

    public static void trackControllerClick(LoadingState params, boolean toControls) {
        log("UtTracker", UtReporter.page(params), "controller click, to controls " + toControls, false);
    }

    public static void trackSeek(LoadingState params) {
        log("UtTracker", UtReporter.page(params), "seek", false);
    }

    public static void trackFullScreen(LoadingState params, boolean byUser, boolean portrait) {
        log("UtTracker", UtReporter.page(params), "full screen, by user " + byUser + ", portrait " + portrait, false);
    }

    public static void trackFullScreenShown(LoadingState params) {
        log("UtTracker", UtReporter.page(params), "full screen shown", false);
    }

    public static void trackExitFullScreen(LoadingState params, boolean byUser, boolean portrait) {
        log("UtTracker", UtReporter.page(params), "exit full screen, by user " + byUser + ", portrait " + portrait, false);
    }
}
