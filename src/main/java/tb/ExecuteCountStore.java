package tb;

import android.content.Context;

/**
 * Counts kept in the app's preferences file of the given name, by key.
 */
public class ExecuteCountStore {

    public static int get(Context context, String name, String key, int defaultValue) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE).getInt(key, defaultValue);
    }

    public static void put(Context context, String name, String key, int value) {
        context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().putInt(key, value).apply();
    }
}
