/*
 * Java handle for a native face-algorithm object. The constructor creates that object and stores
 * its address, and every other method passes the address to a native call. initialize must load
 * the shared library before construction.
 */
package com.taobao.android.face3d;

import java.io.Serializable;

public class FaceAlgorithm implements Serializable {
    /**
     * Address of the native object. It is 0 once destroy or finalize has run, and later calls then
     * pass 0 to native code.
     */
    private long nativePtr;
    public FaceAlgorithm(){
        nativePtr = initNativeFaceAlgorithm();
    }

    public static void initialize() throws UnsatisfiedLinkError {
        FaceBeautyLoader.initFaceBeauty();
    }

    public long getNativePtr() {
        return nativePtr;
    }

    public boolean initPoseData(String str){
        return initNativeData(nativePtr,str);
    }
    public void destroy() {
        destroyNativeFaceAlgorithm(nativePtr);
        nativePtr = 0;
    }

    @Override
    public void finalize() throws Throwable {
        destroyNativeFaceAlgorithm(nativePtr);
        nativePtr = 0;
    }

    public float[] GetPose(float[] data, int w, int h, int rotaion){
        return ReturnPose(nativePtr, data, w, h, rotaion);
    }

    public float[] GetSmilePose(float[] data, int w, int h, int rotaion){
        return ReturnSmilePose(nativePtr, data, w, h, rotaion);
    }

    private static native float[] ReturnPose(long ptr,float[] data, int w, int h, int rotaion);

    private static native float[] ReturnSmilePose(long ptr,float[] data, int w, int h, int rotaion);

    public native long initNativeFaceAlgorithm();
    public native boolean initNativeData(long ptr,String str);
    public native void destroyNativeFaceAlgorithm(long ptr);

}
