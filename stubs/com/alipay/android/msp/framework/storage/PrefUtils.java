// Stand-in for the cashier SDK's preferences (com.alipay.android.msp.framework.storage.PrefUtils): named SharedPreferences of the app.
package com.alipay.android.msp.framework.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.alipay.android.msp.framework.helper.GlobalHelper;

public class PrefUtils {
    private static SharedPreferences prefs(String file) {
        return GlobalHelper.getInstance().getContext().getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    public static String getString(String file, String key, String defValue) {
        return prefs(file).getString(key, defValue);
    }

    public static void putString(String file, String key, String value) {
        prefs(file).edit().putString(key, value).apply();
    }
}
