package app.media;

import android.content.Context;

/**
 * The app's feature switches: a switch is on when the "switch_config" preferences hold it as true.
 */
public class SwitchConfig2 {

    public static final String PREFS = "switch_config";

    public static boolean isSwitchOn(Context context, String key) {
        return context != null && context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(key, false);
    }
}
