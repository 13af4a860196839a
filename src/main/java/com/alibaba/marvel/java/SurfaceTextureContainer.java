/*
 * Holds a SurfaceTexture and delays the listener's available callback until a listener and a
 * non-zero width and height are all present, so the listener may be set before or after the size.
 * After that first callback, setSize reports size changes instead. release notifies the listener
 * of destruction, then frees the texture and clears it.
 */
package com.alibaba.marvel.java;

import android.graphics.SurfaceTexture;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.TextureView;

/**
 * 内部类， 当surfaceTexture不满足textureListener条件时
 * 等条件满足时更新状态
 */
@Keep
public class SurfaceTextureContainer {
    private TextureView.SurfaceTextureListener mListener;
    @Nullable
    private SurfaceTexture mSurface;
    private boolean isAttach = false;
    private int mWidth;
    private int mHeight;

    public SurfaceTextureContainer(@NonNull SurfaceTexture surface) {
        this.mSurface = surface;
    }

    //当回调条件满足时，主动调用
    public void setSurfaceTextureListener(TextureView.SurfaceTextureListener listener) {
        this.mListener = listener;
        //mListener为TextureViewCallbackWrapper才行,为了调用接口
        if (mListener instanceof TextureViewCallbackWrapper) {
            onAttach();
        }
    }

    //surface width, height 这些涉及到触发listener的参数
    public void setSize(int width, int height) {
        mWidth = width;
        mHeight = height;
        if (mSurface != null) {
            mSurface.setDefaultBufferSize(mWidth, mHeight);
        }

        if (mListener == null) {
            return;
        }

        if (isAttach) {
            mListener.onSurfaceTextureSizeChanged(mSurface, mWidth, mHeight);
        } else {
            onAttach();
        }
    }

    private void onAttach() {
        // A width or height of 0 keeps the container unattached; for example, setSize(0, 720)
        // stores the size but fires no callback.
        if (mListener == null || mWidth == 0 || mHeight == 0) {
            return;
        }
        isAttach = true;
        mListener.onSurfaceTextureAvailable(mSurface, mWidth, mHeight);
    }

    public void release() {
        if (mSurface != null) {
            if (mListener != null) {
                mListener.onSurfaceTextureDestroyed(mSurface);
            }
            mSurface.release();
            mSurface = null;
        }
    }

}
