/*
 * Loads four native audio libraries in a fixed order when the class is initialized and records
 * whether all of them loaded. initialize() only returns that stored result and never retries
 * loading.
 */
package com.alibaba.marvel;

import android.util.Log;

public class TaoAudioLoader {
    private static final String TAG = "TaoAudioLoader";
    private static boolean isLibsLoaded = false;
    private static Throwable error;

    static {
        try {
            System.loadLibrary("neonui_shared");
            System.loadLibrary("soundmod");
            System.loadLibrary("taoaudio");
            System.loadLibrary("Alidenoise");
            isLibsLoaded = true;
        } catch (Throwable t) {
            Log.e(TAG,"load .so error:" + t.getMessage());
            error = t;
            isLibsLoaded = false;
        }
    }

    /**
     * Calling this triggers the static loading block on first use.
     */
    public static boolean initialize() {
        return isLibsLoaded;
    }

    private TaoAudioLoader() {
    }
}
