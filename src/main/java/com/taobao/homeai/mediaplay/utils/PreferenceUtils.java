package com.taobao.homeai.mediaplay.utils;

import android.content.Context;

/**
 * The video player's own switches, kept in its preferences.
 */
public class PreferenceUtils {
    private static final String FILE = "ihome_video";

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }
}
