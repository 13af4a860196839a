/*
 * Loads the native stack once per process: first the JavaScriptCore engine through
 * JsEngineManager, then four libraries with System.loadLibrary in a fixed order. The result is
 * kept in a static flag, and any thrown error is stored in loadError for callers to inspect.
 */
package com.taobao.android.librace;

import android.util.Log;

import app.media.JsEngineManager;
import app.media.JsEngineResult;

public class RaceLoader {
    public static final String TAG = "RaceLoader";
    private static boolean loaded = false;
    public static Throwable loadError;

    public static boolean ensureLoaded() {
        if (loaded) {
            return true;
        }
        return loadLibraries();
    }

    private static synchronized boolean loadLibraries() {
        try {
            JsEngineManager jsEngineManager = JsEngineManager.getInstance();
            JsEngineResult jsEngineResult = jsEngineManager.load("JavaScriptCore");
            if(!jsEngineResult.isSuccess()) {
                Log.e("JavaScriptCore",jsEngineResult.toString());
                return  false;
            }
            System.loadLibrary("tbffmpeg");
            System.loadLibrary("pixelai");
            System.loadLibrary("AliCVKit");
            System.loadLibrary("race");
            // Set only after every step succeeds, so a failed attempt leaves the flag false and
            // the next ensureLoaded call tries again.
            loaded = true;
        } catch (Throwable e) {
            Log.e(TAG, "Load Race library error ", e);
            loadError = e;
            loaded = false;
        }
        return loaded;
    }

}
