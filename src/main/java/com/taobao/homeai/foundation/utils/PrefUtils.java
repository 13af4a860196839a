package com.taobao.homeai.foundation.utils;

/**
 * The app's own preferences under keys alone: PreferenceUtils on one file.
 */
public class PrefUtils {
    private static final String FILE = "ihome_prefs";

    public static boolean getBoolean(String key, boolean defValue) {
        return PreferenceUtils.getBoolean(FILE, key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        PreferenceUtils.putBoolean(FILE, key, value);
    }

    public static long getLong(String key, long defValue) {
        return PreferenceUtils.getLong(FILE, key, defValue);
    }

    public static void putLong(String key, long value) {
        PreferenceUtils.putLong(FILE, key, value);
    }

    public static void putInt(String key, int value) {
        PreferenceUtils.putInt(FILE, key, value);
    }
}
