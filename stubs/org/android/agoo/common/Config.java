// Stand-in for the push channel's settings (org.android.agoo.common.Config): the app key is kept in the app's preferences for the push service, which is not reached here.
package org.android.agoo.common;

import android.content.Context;

public class Config {
    /** The preferences file and key (chosen: no file names them). */
    private static final String PREFS = "Agoo_AppStore";

    /** Keeps the app key that the push service registers the app under. */
    public static void setAgooAppKey(Context context, String appKey) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString("agoo_app_key", appKey).apply();
    }
}
