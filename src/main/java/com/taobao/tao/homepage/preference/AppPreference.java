/*
 * Provides static get and put helpers over the application's default SharedPreferences, which are
 * looked up through Globals.getApplication() on every call. Reads return the supplied default when
 * a key is absent. Writes use apply(), so a later read in the same process sees the new value
 * while the disk write may still be pending.
 */
package com.taobao.tao.homepage.preference;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.taobao.tao.Globals;

@Deprecated
public class AppPreference {

    public static boolean getBoolean(String key, boolean defaultValue) {
        return getSharedPreferences().getBoolean(key, defaultValue);
    }

    public static int getInt(String key, int defaultValue) {
        return getSharedPreferences().getInt(key, defaultValue);
    }

    public static String getString(String key, String defaultValue) {
        return getSharedPreferences().getString(key, defaultValue);
    }

    public static void putBoolean(String key, boolean value) {
        // Each put opens its own editor, so two puts make two separate apply() batches.
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public static void putInt(String key, int value) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public static void putString(String key, String value) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putString(key, value);
        editor.apply();
    }

    private static SharedPreferences getSharedPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(Globals.getApplication());
    }

}
