package com.taobao.homeai.mediaplay.utils;

/**
 * The video player's saved choices (mute, play off Wi-Fi): the player's preferences file that
 * {@link PreferenceUtils} reads and writes.
 */
public class SharedPrefsUtil extends PreferenceUtils {
}
