package com.taobao.android.speed;

import android.content.Context;

/**
 * The speed edition switches: each feature key is on when the "tb_speed" preferences hold it as
 * true; none is on until something stores it.
 */
public class TBSpeed {

    public static final String PREFS = "tb_speed";

    public static boolean isSpeedEdition(Context context, String key) {
        return context != null && context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(key, false);
    }
}
