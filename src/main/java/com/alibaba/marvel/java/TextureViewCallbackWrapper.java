/*
 * Forwards TextureView surface events to native code through CPortCallback under the provider id
 * given at construction. When the texture becomes available, it wraps the SurfaceTexture in a
 * Surface, obtains a native surface id, and sends the created event and then the size event, in
 * that order. Later size changes send only the size event. A size change that arrives before
 * availability is handled as availability, so native code still sees creation first.
 */
package com.alibaba.marvel.java;

import android.graphics.SurfaceTexture;
import android.support.annotation.Keep;
import android.view.Surface;
import android.view.TextureView;

import com.alibaba.marvel.impl.CPortCallback;

/**
 * 触发新的回调
 */
@Keep
public class TextureViewCallbackWrapper implements TextureView.SurfaceTextureListener {
    private boolean isInit = false;

    private Surface surfaceWrapper;
    //来自native端的监听器id，用于事件回调注册
    @Keep
    private long nativeProviderId;

    //java surface的id，用于更新
    @Keep
    private long nativeSurfaceId;

    public TextureViewCallbackWrapper(long nativeListenerId){
        this.nativeProviderId = nativeListenerId;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        isInit = true;

        surfaceWrapper = new Surface(surface);
        nativeSurfaceId = CPortCallback.createNativeSurface(surfaceWrapper);
        CPortCallback.onSurfaceCreated(nativeProviderId, nativeSurfaceId);
        CPortCallback.onSurfaceSizeChanged(nativeProviderId, nativeSurfaceId, width, height);
    }


    //视图大小变化
    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        //已初始化则只通知尺寸变化
        if (isInit) {
            CPortCallback.onSurfaceSizeChanged(nativeProviderId, nativeSurfaceId, width, height);
        } else { //否则矫正为Available通知
            onSurfaceTextureAvailable(surface, width, height);
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        //native端自己管理周期
        CPortCallback.onSurfaceDestroy(nativeProviderId, nativeSurfaceId);
        if (surfaceWrapper != null) {
            surfaceWrapper.release();
            surfaceWrapper = null;
        }
        // Returning false tells the TextureView not to release the SurfaceTexture itself; only the
        // Surface wrapper created here is released.
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        //native端不处理
    }
}
