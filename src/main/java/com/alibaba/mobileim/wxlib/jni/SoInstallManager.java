package com.alibaba.mobileim.wxlib.jni;

import android.content.Context;

/**
 * Loads the IM engine's native libraries by name; the version names the build of the library
 * that the name was made from.
 */
public final class SoInstallManager {

    private static Context sContext;

    private SoInstallManager() {
    }

    public static void init(Context context) {
        sContext = context;
    }

    public static void loadSo(String libName, String version) {
        System.loadLibrary(libName);
    }
}
