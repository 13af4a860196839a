package com.taobao.taobao.scancode.huoyan.camera;

import android.content.SharedPreferences;

/**
 * The torch setting the scan camera keeps in its preferences: on, off or automatic (in the dark).
 */
public enum FrontLightMode {
    ON,
    AUTO,
    OFF;

    private static final String KEY = "preferences_front_light_mode";

    public static FrontLightMode readPref(SharedPreferences sharedPreferences) {
        String mode = sharedPreferences == null ? null : sharedPreferences.getString(KEY, OFF.name());
        try {
            return mode == null ? OFF : valueOf(mode);
        } catch (IllegalArgumentException e) {
            return OFF;
        }
    }
}
