/*
 * Turns each SurfaceTexture frame-available signal into an invalidate on the bound content view,
 * so every new frame schedules a redraw.
 */
package com.taobao.gpuviewx.view.nativeview;

import android.graphics.SurfaceTexture;

public class ContentFrameListener implements SurfaceTexture.OnFrameAvailableListener {
    private final NativeContentView contentView;

    public ContentFrameListener(NativeContentView contentView) {
        this.contentView = contentView;
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        contentView.invalidate();
    }
}
