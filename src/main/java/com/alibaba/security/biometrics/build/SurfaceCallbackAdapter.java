/*
 * Forwards SurfaceHolder lifecycle callbacks to a SurfaceEventHandler: the holder is handed over
 * both at creation and on each change, new sizes are reported, and destruction is signalled.
 */
package com.alibaba.security.biometrics.build;

import android.view.SurfaceHolder;

import com.alibaba.security.biometrics.logic.view.widget.BaseCameraWidgetParent;

public class SurfaceCallbackAdapter implements SurfaceHolder.Callback {

    public final BaseCameraWidgetParent widgetParent;
    public final SurfaceEventHandler    handler;

    public SurfaceCallbackAdapter(BaseCameraWidgetParent widgetParent,
                                  SurfaceEventHandler handler) {
        this.widgetParent = widgetParent;
        this.handler = handler;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Setting the holder before reporting the size means the handler has the current holder
        // when it handles the new width and height.
        handler.setSurfaceHolder(holder);
        handler.onSurfaceSizeChanged(width, height);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        handler.setSurfaceHolder(holder);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        handler.onSurfaceDestroyed();
    }
}
