package com.taobao.homeai.mediaplay.utils;

import android.content.Context;

import java.io.File;

/**
 * Where a post's video is kept on the device once published from it.
 */
public class ProjectUtils {

    public static String getCachedVideoPath(Context context, String postId) {
        File file = new File(new File(context.getCacheDir(), "post_video"), postId + ".mp4");
        return file.exists() ? file.getAbsolutePath() : null;
    }
}
