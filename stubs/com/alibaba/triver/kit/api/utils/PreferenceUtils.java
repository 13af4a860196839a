// Stand-in for the mini-app kit's preferences (com.alibaba.triver.kit.api.utils.PreferenceUtils): numbers kept in the app's own shared preferences.
package com.alibaba.triver.kit.api.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVEnvironmentService;

public class PreferenceUtils {
    private static SharedPreferences preferences() {
        RVEnvironmentService environment = RVProxy.get(RVEnvironmentService.class);
        Context context = environment == null ? null : environment.getApplicationContext();
        return context == null ? null : context.getSharedPreferences("triver_preferences", Context.MODE_PRIVATE);
    }

    public static long getLong(String key, long defaultValue) {
        SharedPreferences preferences = preferences();
        return preferences == null ? defaultValue : preferences.getLong(key, defaultValue);
    }

    public static void putLong(String key, long value) {
        SharedPreferences preferences = preferences();
        if (preferences != null) {
            preferences.edit().putLong(key, value).apply();
        }
    }
}
