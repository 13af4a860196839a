package com.taobao.homeai.mediaplay.utils;

/**
 * The full-screen play state's user tracking under its short names: a seek, full screen in and out
 * (each the UtTracker call the normal control state makes in the same place).
 */
public class PlayTracker {

    public static void a(LoadingState params) {
        UtTracker.trackSeek(params);
    }

    public static void a(LoadingState params, boolean byUser, boolean portrait) {
        UtTracker.trackFullScreen(params, byUser, portrait);
    }

    public static void b(LoadingState params) {
        UtTracker.trackFullScreenShown(params);
    }

    public static void b(LoadingState params, boolean byUser, boolean portrait) {
        UtTracker.trackExitFullScreen(params, byUser, portrait);
    }
}
