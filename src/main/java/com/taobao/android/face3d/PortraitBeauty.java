/*
 * Wraps a native portrait-beauty object. The static block loads the library the first time the
 * class is initialized, so no separate initialize call is needed, and the constructor then creates
 * the native object. Each public method passes nativePtr along with its arguments. beautyInterface
 * hands a PortraitBeautyModel to native code together with the data array.
 */
package com.taobao.android.face3d;

import java.io.Serializable;

public class PortraitBeauty implements Serializable {
    private long nativePtr;

    public PortraitBeauty(){
        nativePtr = initNativePortraitBeauty();
    }

    static {
        FaceBeautyLoader.initFaceBeauty();
    }

    public boolean init(String str){
        return nInit(nativePtr,str);
    }
    /**
     * After this, nativePtr is 0, and any later call passes 0 to native code.
     */
    public void destroy(){
        destroyNativePortraitBeauty(nativePtr);
        nativePtr = 0;
    }

    @Override
    public void finalize() throws Throwable {
        destroyNativePortraitBeauty(nativePtr);
        nativePtr = 0;
    }

    public void beautyInterface(float[] data, PortraitBeautyModel aliFaceModel) {
        nBeautyInterface(nativePtr,data,aliFaceModel);
    }

    public void SetFaceParam(float val, int idx){
        SetFaceParamNative(nativePtr,val,idx);
    }

    public void SetDefaultFaceShapeParams() {
        SetDefaultFaceShapeParamsNative(nativePtr);
    }

    public native long initNativePortraitBeauty();
    public native boolean nInit(long ptr,String str);
    public native void destroyNativePortraitBeauty(long ptr);
    private native void nBeautyInterface(long ptr,float[] data,PortraitBeautyModel aliFaceModel);
    private static native void SetFaceParamNative(long ptr,float val, int idx);
    private static native void SetDefaultFaceShapeParamsNative(long ptr);
}
