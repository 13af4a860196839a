/*
 * Wraps one private SharedPreferences file with static helpers. saveString writes asynchronously
 * with apply, commitString writes synchronously with commit, and in both a null value removes the
 * key while a null key is ignored. clearExpired drops timestamp entries older than a configured
 * age.
 */
package app.media;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

public class PrefsStore {

    private static SharedPreferences getPrefs() {
        return AppContextHolder.getContext().getSharedPreferences("taobao_android_share", Context.MODE_PRIVATE);
    }

    public static void saveString(String key, String value) {
        if (key == null)
            return;
        SharedPreferences.Editor editor = getPrefs().edit();
        if (value == null) {
            editor.remove(key);
        } else {
            editor.putString(key, value);
        }
        editor.apply();
    }

    public static String getString(String key) {
        return getPrefs().getString(key, null);
    }

    public static void commitString(String key, String value) {
        if (key == null)
            return;
        SharedPreferences.Editor editor = getPrefs().edit();
        if (value == null) {
            editor.remove(key);
        } else {
            editor.putString(key, value);
        }
        editor.commit();
    }

    /**
     * 清理超过{@link ShareConfig#cacheExpireSeconds}秒的记录
     */
    public static void clearExpired() {
        // Every entry except the tip date must be a String holding a millisecond timestamp; a
        // non-String or non-numeric value throws inside the loop and is only logged. Age is
        // truncated to whole seconds: an entry written 90,500 ms ago counts as 90 s and is removed
        // when cacheExpireSeconds is 90 or less.
        SharedPreferences prefs = getPrefs();
        Map<String, ?> all = prefs.getAll();
        SharedPreferences.Editor editor = prefs.edit();
        for(Map.Entry<String, ?> entry : all.entrySet()) {
            try {
                String value = (String)entry.getValue();
                if ("tipView".equals(entry.getKey()))
                    continue;
                long diffTime = System.currentTimeMillis() - Long.parseLong(value);
                if (diffTime / 1000 < ShareConfig.cacheExpireSeconds) {
                    continue;
                }
                editor.remove(entry.getKey());
                editor.apply();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }


}
