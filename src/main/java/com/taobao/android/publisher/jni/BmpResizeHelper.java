/*
 * Loads two native libraries at class initialization and exposes one native method that takes a
 * source and a target Bitmap and returns a String.
 */
package com.taobao.android.publisher.jni;

import android.graphics.Bitmap;
import android.util.Log;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

import app.media.PublishLog;

public class BmpResizeHelper implements Serializable {
    private static final String TAG = "BmpResizeHelper";
    public static transient volatile IpChange $ipChange;

    static {
        try {
            System.loadLibrary("AliCVKit");
            System.loadLibrary("ugcvision_kit");
        }catch (Throwable t){
            // A load failure is logged rather than thrown, so class initialization still succeeds.
            PublishLog.error(TAG, Log.getStackTraceString(t));
        }
    }

    public static native String resizeBitmap(Bitmap source, Bitmap target);
}
