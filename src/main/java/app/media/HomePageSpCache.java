/*
 * Removes keys from the app's private "sp_home_page" SharedPreferences, fetching the prefs and a
 * fresh editor on each call.
 */
package app.media;

import android.content.Context;
import android.content.SharedPreferences;

public class HomePageSpCache {

    public static void remove2(String key) {
        // apply() updates memory at once and writes to disk in the background.
        getEditor().remove(key).apply();
    }

    private static SharedPreferences getPrefs() {
        return ApplicationProvider.getApplication().getSharedPreferences("sp_home_page", Context.MODE_PRIVATE);
    }

    private static SharedPreferences.Editor getEditor() {
        return getPrefs().edit();
    }
}
