/*
 * Java-side entry points to a native resource layer. Each public method first checks
 * RaceLoader.ensureLoaded and, if loading fails, only logs an error. runCallback is how the
 * downloader and unzip helpers hand the outcome for a native callback id back to native code.
 */
package com.taobao.android.librace.resource;

import android.content.Context;
import android.support.annotation.Keep;
import android.util.Log;

import com.taobao.android.librace.RaceLoader;

public class RaceResourceManager {
    public final static String TAG = "RaceResourceManager";
    private static native void nDownLoadBuildInResource(Context context, RaceDownLoaderListener listener);
    private static native void nSetUrl(Context context,String resourceName,String backUps, final int retryMaxCountPerBak, final Object extra);

    @Keep
    public interface RaceDownLoaderListener{
        @Keep
        void onRaceDownLoaderFinish(boolean result,String errorMessage);
    }
    @Keep
    public interface RaceDownLoaderListenerWithErrorCode{
        @Keep
        void onRaceDownLoaderFinish(String resourceName, int code,String errorMessage);
    }
    public static void downloadBuildInResource(Context context, RaceDownLoaderListener listener){
        if (RaceLoader.ensureLoaded()) {
            nDownLoadBuildInResource(context.getApplicationContext(), listener);
        } else {
            Log.e(TAG, "nSetAndroidCachePath LibraryLoaded failed!");
        }
    }
    private static native void nRunCallBackFunc(long callbackid, String errorinfo);
    /**
     * The error string is passed on unchanged. Callers in this package send an empty string for
     * success and a message otherwise. If the library is not loaded, nothing is delivered for this
     * id.
     */
    public static void runCallback(long callbackid, String errorinfo) {
        if (RaceLoader.ensureLoaded()) {
            nRunCallBackFunc(callbackid, errorinfo);
        } else {
            Log.e(TAG, "nRunCallBackFunc LibraryLoaded failed!");
        }
    }

}
