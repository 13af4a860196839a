/*
 * Loads four native libraries in a fixed order during static initialization and records whether
 * all of them loaded. initialize() only reports that stored result and never retries.
 */
package com.alibaba.marvel;

import android.util.Log;

public class MnnLoader {
    private static final String TAG = "MnnLoader";
    private static boolean isLibsLoaded = false;
    private static Throwable error;

    static {
        try {
            System.loadLibrary("MNN");
            System.loadLibrary("MNN_CL");
            System.loadLibrary("MNN_Express");
            System.loadLibrary("mnnkitcore");
            isLibsLoaded = true;
        } catch (Throwable t) {
            Log.e(TAG,"load .so error:" + t.getMessage());
            error = t;
            isLibsLoaded = false;
        }
    }

    /**
     * Calling this on first use triggers the static block.
     */
    public static boolean initialize() {
        return isLibsLoaded;
    }

    private MnnLoader() {
    }
}
