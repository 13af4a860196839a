/*
 * Java side of the tmsonic native library: a singleton whose native methods create, start and stop
 * detection and broadcast tokens, plus static callbacks that forward native detect events to one
 * static CropWindow.DetectListener. ensureDylib has to run before any native method is called,
 * since JNI methods resolve only once the library is loaded.
 */
package com.tmall.wireless.sonic.tmsonic;

import android.os.Build;

import com.tmall.wireless.sonic.CropWindow;

public class NativeLib {
    private static boolean sLibraryLoaded = false;
    private static NativeLib mInstance;
    private static CropWindow.DetectListener mDetectListener;
    private static BroadcastListener mBroadcastListener;

    protected interface BroadcastListener {
    }

    private native void create(int broadcastInterval);

    public native void release();

    public native void startDetect();

    public native void stopDetect();

    public native void broadcastToken(String token, int interval);

    public native long getRepeatInterval();

    public native long getDurationWithInterval();

    public native String getToken();

    public void create() {
        // Delegates to the native create with a broadcast interval of 0.
        this.create(0);
    }

    public static NativeLib getInstance() {
        // Created on the first call and reused by every later call.
        mInstance = (mInstance == null) ? new NativeLib() : mInstance;
        return mInstance;
    }

    public static void ensureDylib() {
        if(!sLibraryLoaded) {
            // the native library is not loaded on x86 devices
            if(!"x86".equals(Build.CPU_ABI)) {
                System.loadLibrary("tmsonic");
            }

            // Set even when loading was skipped on x86, so later calls never retry the load.
            sLibraryLoaded = true;
        }
    }

    /**
     * Only one listener is held, and a later call replaces it; passing null stops detect callbacks
     * from being forwarded.
     */
    public static void setDetectListener(CropWindow.DetectListener mDetectListener) {
        NativeLib.mDetectListener = mDetectListener;
    }

    public static void setBroadcastListener(BroadcastListener broadcastListener) {
        mBroadcastListener = broadcastListener;
    }

    public static void playCallbackOnStart() {
    }

    public static void playCallbackOnStop() {
    }

    public static void playCallbackOnError() {
    }

    // detect callbacks are invoked from the native library
    public static void detectCallbackOnBegin() {
        if(mDetectListener != null) {
            mDetectListener.onDetectBegin();
        }

    }

    public static void detectCallbackOnEnd() {
        if(mDetectListener != null) {
            // Reads mInstance directly, so getInstance must have been called before the native
            // side reports the end of detection. The token is delivered before onDetectEnd.
            mDetectListener.onDetectToken(mInstance.getToken());
            mDetectListener.onDetectEnd();
        }

    }

    public static void detectCallbackOnError() {
        if(mDetectListener != null) {
            // Native errors reach the listener as code 0 with the fixed message "error", with no
            // detail from the native side.
            mDetectListener.onDetectError(0, "error");
        }

    }
}
