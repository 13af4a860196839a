package com.taobao.homeai.mediaplay.utils;

/**
 * The video player's log (what the player's settings and views tell): a line by tag and page,
 * uploaded when asked, through the player's tracker.
 */
public class MediaLog extends VideoLogUtils {
}
