package com.taobao.homeai.mediaplay.utils;

/**
 * The full-screen play state's log, under its short name: a line by tag and page, uploaded when
 * asked, through the player's tracker.
 */
public class UtLogger extends VideoLogUtils {

    public static void a(String tag, String pageName, String msg, boolean upload) {
        log(tag, pageName, msg, upload);
    }
}
