// Stand-in for the mini-app camera's preview base (com.alibaba.triver.embed.camera.base.CameraViewBase), as its surface and texture previews extend it: the preview's view and its surface's size; refresh tells the camera that owns the preview (its callback) that the surface changed.
package com.alibaba.triver.embed.camera.base;

import android.view.SurfaceHolder;
import android.view.View;

public abstract class CameraViewBase {

    /** What the camera is told when the preview's surface changes. */
    public interface Callback {
        void onSurfaceChanged();
    }

    private Callback callback;
    private int width;
    private int height;

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public abstract View getView();

    /** The type of surface the camera draws into (a SurfaceHolder or a SurfaceTexture). */
    public abstract Class getViewClass();

    public abstract boolean isReady();

    /** The holder of a surface preview; null for the others. */
    public SurfaceHolder getHolder() {
        return null;
    }

    /** The surface a texture preview draws into; null for the others. */
    public Object getPreviewSurface() {
        return null;
    }

    public void refresh() {
        if (callback != null) {
            callback.onSurfaceChanged();
        }
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
