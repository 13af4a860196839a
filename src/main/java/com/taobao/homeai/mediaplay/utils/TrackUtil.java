package com.taobao.homeai.mediaplay.utils;

/**
 * The simple play state's user tracking: taps on the video and full screen in and out. The UT
 * events these stand for are named in no file, so they are only logged, not sent.
 */
public class TrackUtil {

    public static void trackVideoClick(LoadingState params, boolean toControls) {
        UtTracker.trackControllerClick(params, toControls);
    }

    public static void trackEnterFullScreen(LoadingState params, boolean byUser, boolean portrait) {
        UtTracker.trackFullScreen(params, byUser, portrait);
    }

    public static void trackFullScreenShow(LoadingState params) {
        UtTracker.trackFullScreenShown(params);
    }

    public static void trackExitFullScreen(LoadingState params, boolean byUser, boolean portrait) {
        UtTracker.trackExitFullScreen(params, byUser, portrait);
    }
}
