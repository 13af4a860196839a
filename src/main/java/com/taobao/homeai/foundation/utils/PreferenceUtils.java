package com.taobao.homeai.foundation.utils;

/**
 * SpUtils under the name most callers use, with the int and plain-string reads it lacks.
 */
public class PreferenceUtils extends SpUtils {
    public static int getInt(String file, String key, int defValue) {
        return getPreferences(file).getInt(key, defValue);
    }

    public static void putInt(String file, String key, int value) {
        getEditor(file).putInt(key, value).apply();
    }

    public static String get(String file, String key, String defValue) {
        return getString(file, key, defValue);
    }
}
