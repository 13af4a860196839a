// Stand-in for the diva SDK's native frame decoder (com.taobao.android.diva.core.BitmapProvider): its JNI library is in no file, so no decoder loads and a load fails.
package com.taobao.android.diva.core;

import android.content.Context;
import android.graphics.Bitmap;

public class BitmapProvider {

    public enum Status {
        STATUS_IDLE, STATUS_LOAD_PENDING, STATUS_LOAD_SUCCESS, STATUS_LOAD_FAIL
    }

    public interface LoadCallback {
        void onInitComplete(boolean success);

        void onLoadProgress(Bitmap bitmap, int position);
    }

    public interface NativeDecodeCallback {
        void onSuccess(BitmapProvider provider);

        void onFail(int reason);

        void onProgress(Bitmap bitmap, int position);
    }

    private Status status = Status.STATUS_IDLE;

    public static boolean isJniSupport() {
        return false;
    }

    public static void addNativeDecodeCallback(NativeDecodeCallback callback) {
    }

    public static void removeNativeDecodeCallback(NativeDecodeCallback callback) {
    }

    /** No native decoder: the load fails at once. */
    public void loadGE(Context context, String path, LoadCallback callback) {
        status = Status.STATUS_LOAD_FAIL;
        if (callback != null) {
            callback.onInitComplete(false);
        }
    }

    public Status getStatus() {
        return status;
    }

    public boolean isNativeInitPending() {
        return status == Status.STATUS_LOAD_PENDING;
    }

    public boolean isNativeInitSuccess() {
        return status == Status.STATUS_LOAD_SUCCESS;
    }

    public int getMaxIndex() {
        return 0;
    }

    public float getMinDegree() {
        return -Float.MAX_VALUE;
    }

    public float getMaxDegree() {
        return Float.MAX_VALUE;
    }

    public Bitmap getBitmapByDegree(float degree) {
        return null;
    }

    public void getBitmapByDegree(float degree, Bitmap bitmap) {
    }

    public void destroy() {
        status = Status.STATUS_IDLE;
    }
}
