// Stand-in for tixel's SurfaceTexture compatibility helper (com.taobao.tixel.android.graphics.SurfaceTextureCompat): sets a frame listener called on the given handler's thread.
package com.taobao.tixel.android.graphics;

import android.graphics.SurfaceTexture;
import android.os.Handler;

public class SurfaceTextureCompat {

    public static void setOnFrameAvailableListener(SurfaceTexture surfaceTexture,
                                                   SurfaceTexture.OnFrameAvailableListener listener,
                                                   Handler handler) {
        surfaceTexture.setOnFrameAvailableListener(listener, handler);
    }
}
