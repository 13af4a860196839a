/*
 * Forwards SurfaceView lifecycle callbacks to native code through CPortCallback, tagging each with
 * the provider id given at construction. surfaceCreated obtains a native surface id. If that id is
 * zero, neither the created event nor later size events reach native code. surfaceDestroyed sends
 * the destroy event once and resets the id to zero, so repeated destroy or resize calls stay
 * silent until the next creation.
 */
package com.alibaba.marvel.java;

import android.support.annotation.Keep;
import android.view.SurfaceHolder;

import com.alibaba.marvel.impl.CPortCallback;

/**
 * 用于接收surfaceview回调
 */
@Keep
public class SurfaceHolderCallbackWrapper implements SurfaceHolder.Callback {
    @Keep
    private long nativeProviderId;

    @Keep
    private long nativeSurfaceId;


    public SurfaceHolderCallbackWrapper(long nativeProviderId){
        this.nativeProviderId = nativeProviderId;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        //使用JNI创建NativeWindow
        nativeSurfaceId = CPortCallback.createNativeSurface(holder.getSurface());
        if (nativeSurfaceId != 0){
            //将android nativewindow同avmp对象绑定
            CPortCallback.onSurfaceCreated(nativeProviderId, nativeSurfaceId);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (nativeSurfaceId != 0){
            CPortCallback.onSurfaceSizeChanged(nativeProviderId, nativeSurfaceId, width, height);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        //销毁对应的nativesurface对象
        if (nativeSurfaceId != 0){
            CPortCallback.onSurfaceDestroy(nativeProviderId, nativeSurfaceId);
            nativeSurfaceId = 0;
        }
    }

}
