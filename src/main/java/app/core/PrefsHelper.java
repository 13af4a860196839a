/*
 * Caches one SharedPreferences instance per file name, always opened through the application
 * context in private mode. Shortcut methods write a single int or long and save it with apply().
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * 提供 SharedPreferences 存储
 */

public class PrefsHelper {
    private static Map<String, SharedPreferences> preferencesCache;

    /**
     * The lazily created map and the lookup run under the class lock. A later call with the same
     * name returns the cached instance, even when a different Context is passed.
     */
    public static synchronized SharedPreferences getPreferences(Context context, String name) {
        if (preferencesCache == null) {
            preferencesCache = new HashMap<>();
        }

        SharedPreferences preferences = preferencesCache.get(name);
        if (preferences == null) {
            preferences = context.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
            preferencesCache.put(name, preferences);
        }
        return preferences;
    }

    public static SharedPreferences.Editor getEditor(Context context, String name) {
        return getPreferences(context, name).edit();
    }

    /**
     * Each put opens a fresh editor, so two puts are two separate applies.
     */
    public static void putInt(Context context, String name, String key, int value) {
        final SharedPreferences.Editor editor = getEditor(context, name);
        editor.putInt(key, value);
        editor.apply();
    }

    public static void putLong(Context context, String name, String key, long value) {
        final SharedPreferences.Editor editor = getEditor(context, name);
        editor.putLong(key, value);
        editor.apply();
    }
}
