// Stand-in for the mini-app kit's preference helper (com.alibaba.triver.kit.api.utils.f, its short name): values kept by key in the app's preferences (the host's RVEnvironmentService names the app); a: put, b: get with its default.
package com.alibaba.triver.kit.api.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVEnvironmentService;

public class f {
    private static SharedPreferences preferences() {
        return RVProxy.get(RVEnvironmentService.class).getApplicationContext()
                .getSharedPreferences("triver_kit_preferences", Context.MODE_PRIVATE);
    }

    public static void a(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }

    public static void a(String key, long value) {
        preferences().edit().putLong(key, value).apply();
    }

    public static String b(String key, String defaultValue) {
        return preferences().getString(key, defaultValue);
    }

    public static long b(String key, long defaultValue) {
        return preferences().getLong(key, defaultValue);
    }
}
