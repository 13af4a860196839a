// Stand-in for com.taobao.homeai.mediaplay.VideoPlayerFactory, a class that the first commit uses and holds in no file of its package, written from its callers: Hands out the one player the video views share.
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
