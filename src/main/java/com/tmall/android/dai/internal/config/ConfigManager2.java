package com.tmall.android.dai.internal.config;

import android.content.Context;

/**
 * The on-device AI runtime's configuration, started once with the application's context before
 * the runtime's database is used.
 */
public class ConfigManager2 {
    private static final ConfigManager2 INSTANCE = new ConfigManager2();
    private volatile Context context;

    public static ConfigManager2 getInstance() {
        return INSTANCE;
    }

    /** Keeps the application context; later calls keep the first one. */
    public synchronized void init(Context context) {
        if (this.context == null && context != null) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }
}
