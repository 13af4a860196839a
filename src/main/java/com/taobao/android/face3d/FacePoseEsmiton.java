/*
 * Owns one native pose-estimation object. Its address lives in nativePtr from construction until
 * destroy or finalize resets it to 0. getPoseEsmition forwards both arrays together with that
 * address.
 */
package com.taobao.android.face3d;

import android.support.annotation.NonNull;

import java.io.Serializable;

public class FacePoseEsmiton implements Serializable {
    private long nativePtr;
    public FacePoseEsmiton(){
        nativePtr = initNativeFacePoseEsmiton();
    }

    /**
     * This only loads the library. It must precede construction so that initNativeFacePoseEsmiton
     * is linked.
     */
    public static void initialize() throws UnsatisfiedLinkError {
        FaceBeautyLoader.initFaceBeauty();
    }

    public long getNativePtr() {
        return nativePtr;
    }

    public void getPoseEsmition(@NonNull float[] poses, @NonNull float[] esmition){
        // The native call's int result is not returned, because this method is void.
        returnNativePoseEsmition(nativePtr,poses,esmition);
    }
    public void destroy() {
        destroyNativeFacePoseEsmiton(nativePtr);
        nativePtr = 0;
    }

    @Override
    public void finalize() throws Throwable {
        destroyNativeFacePoseEsmiton(nativePtr);
        nativePtr = 0;
    }

    public native long initNativeFacePoseEsmiton();
    public native void destroyNativeFacePoseEsmiton(long ptr);
    public native int returnNativePoseEsmition(long ptr, @NonNull float[] poses, @NonNull float[] esmition);
}
