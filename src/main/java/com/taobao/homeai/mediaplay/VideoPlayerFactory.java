package com.taobao.homeai.mediaplay;

import android.content.Context;

/**
 * Hands out the one player the video views share.
 */
public class VideoPlayerFactory {
    private static IVideoPlay instance;

    public static synchronized IVideoPlay getInstance(Context context) {
        if (instance == null) {
            instance = new VideoPlayer(context.getApplicationContext());
        }
        return instance;
    }
}
