package com.alibaba.security.biometrics.build;

import android.view.Surface;
import android.view.SurfaceHolder;

/**
 * 预览画布事件：画布就绪、尺寸变化、销毁
 */
public interface SurfaceEventHandler {
    void setSurfaceHolder(SurfaceHolder holder);

    void setSurface(Surface surface);

    void onSurfaceSizeChanged(int width, int height);

    void onSurfaceDestroyed();
}
