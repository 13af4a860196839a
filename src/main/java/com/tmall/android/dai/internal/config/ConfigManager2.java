package com.tmall.android.dai.internal.config;

import android.content.Context;

/**
 * The on-device AI runtime's configuration, started with the application's context before the
 * runtime's database is used; nothing in the files reads the context, so it keeps none.
 */
public class ConfigManager2 {
    private static final ConfigManager2 INSTANCE = new ConfigManager2();

    public static ConfigManager2 getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
    }
}
