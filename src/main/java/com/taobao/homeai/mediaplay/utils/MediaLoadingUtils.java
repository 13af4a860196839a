package com.taobao.homeai.mediaplay.utils;

/**
 * Marks when a video's loading wheel starts, for the play log.
 */
public class MediaLoadingUtils {
    public static long loadingStart;

    public static void startLoading(LoadingState state, String videoUrl) {
        loadingStart = System.currentTimeMillis();
        UtTracker.logStage("开始加载", state == null ? "" : state.videoId, videoUrl);
    }
}
