package com.taobao.pha.core;

import android.app.Application;

/**
 * Holds the one PHA environment of the process, set when the host starts PHA.
 */
public class PhaSdk {
    private static volatile PhaEnvironment adapter;
    private static Application application;

    public static void init(Application app, PhaEnvironment environment) {
        application = app;
        adapter = environment;
    }

    public static boolean isInitialized() {
        return adapter != null;
    }

    /** The application PHA was started in; null before. */
    public static Application getApplication() {
        return application;
    }

    /** The engine's switches. */
    public static PhaEngine getConfig() {
        return PhaEngine.getInstance();
    }

    public static PhaEnvironment getAdapter() {
        return adapter;
    }
}
