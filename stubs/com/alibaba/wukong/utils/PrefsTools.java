// the DingTalk IM SDK's preferences helper (com.alibaba.wukong.utils.PrefsTools): values kept in the app's shared preferences.
package com.alibaba.wukong.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsTools {

    private static final String PREFS_NAME = "wukong_prefs";

    private static final PrefsTools INSTANCE = new PrefsTools();

    private SharedPreferences mPrefs;

    public static PrefsTools getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        if (mPrefs == null && context != null) {
            mPrefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        }
    }

    public void putLong(String key, long value) {
        mPrefs.edit().putLong(key, value).apply();
    }

    public long getLong(String key, long defValue) {
        return mPrefs.getLong(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        mPrefs.edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return mPrefs.getBoolean(key, defValue);
    }
}
