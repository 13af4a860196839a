package com.taobao.homeai.mediaplay.utils;

import android.content.Context;

/**
 * The video player's saved choices (mute, play off Wi-Fi), in the player's preferences file that
 * {@link PreferenceUtils} reads.
 */
public class SharedPrefsUtil {
    private static final String FILE = "ihome_video";

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return PreferenceUtils.getBoolean(context, key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }
}
