package com.taobao.homeai.mediaplay.utils;

/**
 * The simple play state's log: a line by tag and page, uploaded when asked, through the player's
 * tracker.
 */
public class PlayerLog extends VideoLogUtils {
}
