/*
 * Relays each SurfaceTexture frame-available event to native code under a native id, which
 * setNativeId can replace later.
 */
package com.alibaba.marvel.java;

import android.graphics.SurfaceTexture;
import android.support.annotation.Keep;
import android.util.Log;

import com.alibaba.marvel.impl.CPortCallback;

@Keep
public class SurfaceTextureOnFrameAvailableWrapper implements SurfaceTexture.OnFrameAvailableListener {

    @Keep
    private long nativeId;

    private static final boolean ENABLE_LOG = false;
    private static final String TAG = "mock_texture_callback";

    public SurfaceTextureOnFrameAvailableWrapper(long nativeId) {
        this.nativeId = nativeId;
    }

    public void setNativeId(long nativeId) {
        this.nativeId = nativeId;
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        if (ENABLE_LOG) {
            Log.e(TAG, "onFrameAvailable: " + nativeId);
        }
        // An id of 0 suppresses forwarding, so setting the id to 0 stops native notifications
        // while the listener stays registered.
        if (nativeId != 0) {
            CPortCallback.onFrameAvailable(nativeId);
        }
    }
}
