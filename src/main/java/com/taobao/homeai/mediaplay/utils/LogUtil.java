package com.taobao.homeai.mediaplay.utils;

/**
 * The play states' log (the normal control state's): a line by tag and page, uploaded when asked,
 * through the player's tracker.
 */
public class LogUtil extends VideoLogUtils {
}
