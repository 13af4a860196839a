// Stand-in for the mini-app camera's other preview base (com.alibaba.triver.embed.camera.base.CameraPreview), as its texture and GL texture previews extend it: the preview's view, surface texture, its surface's size and the camera's frame (buffer) size; dispatchSurfaceChanged tells the camera that owns the preview (its callback).
package com.alibaba.triver.embed.camera.base;

import android.graphics.SurfaceTexture;
import android.view.View;

public abstract class CameraPreview {

    /** What the camera is told when the preview's surface changes. */
    public interface Callback {
        void onSurfaceChanged();
    }

    private Callback callback;
    private int width;
    private int height;
    private int bufferWidth;
    private int bufferHeight;

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public abstract View getView();

    public abstract boolean isReady();

    public abstract SurfaceTexture getSurfaceTexture();

    public void dispatchSurfaceChanged() {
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

    /** The size of the camera's frames shown in the preview. */
    public void setBufferSize(int width, int height) {
        this.bufferWidth = width;
        this.bufferHeight = height;
    }

    public int getBufferWidth() {
        return bufferWidth;
    }

    public int getBufferHeight() {
        return bufferHeight;
    }
}
