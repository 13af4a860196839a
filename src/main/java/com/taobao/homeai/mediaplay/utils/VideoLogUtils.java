package com.taobao.homeai.mediaplay.utils;

/**
 * The play starter's log, and when a source was last picked.
 */
public class VideoLogUtils {
    public static long pickTime;

    public static void log(String tag, String pageName, String msg, boolean upload) {
        UtTracker.log(tag, pageName, msg, upload);
    }
}
