/*
 * Wraps an android.graphics.SurfaceTexture held in inner, and each public method forwards its call
 * and arguments unchanged to that object. The three constructors map onto the matching platform
 * constructors, and the RequiresApi marks limit those overloads to the API levels where the
 * platform provides them. getInner, or the public field itself, hands the wrapped platform object
 * to code that needs the real type, such as when building a Surface from it.
 */
package com.alibaba.marvel.java.debug;

import android.os.Build;
import android.os.Handler;
import android.support.annotation.Keep;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;

@Keep
public class SurfaceTexture {
    private static final boolean ENABLE_LOG = false;
    private static final String MOCK_SurfaceTexture_TAG = "mock_texture";
    /**
     * Assigned once by whichever constructor runs and dereferenced by every forwarding method. If
     * the platform constructor throws, no wrapper object exists.
     */
    public android.graphics.SurfaceTexture inner;

    /**
     * Reads the method name at index 3 of the current thread's stack trace, counted from the top
     * frame.
     */
    private String getMethodName() {
        return Thread.currentThread().getStackTrace()[3].getMethodName();
    }

    public SurfaceTexture(int texName) {
        inner = new android.graphics.SurfaceTexture(texName);
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public SurfaceTexture(int texName, boolean singleBufferMode) {
        inner = new android.graphics.SurfaceTexture(texName, singleBufferMode);
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public SurfaceTexture(boolean singleBufferMode) {
        // The platform constructor without a texture name starts the texture detached, so
        // attachToGLContext must run before updateTexImage.
        inner = new android.graphics.SurfaceTexture(singleBufferMode);
    }

    public void setOnFrameAvailableListener(@Nullable android.graphics.SurfaceTexture.OnFrameAvailableListener listener) {
        inner.setOnFrameAvailableListener(listener);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void setOnFrameAvailableListener(@Nullable android.graphics.SurfaceTexture.OnFrameAvailableListener listener, @Nullable Handler handler) {
        inner.setOnFrameAvailableListener(listener, handler);
    }

    public void setDefaultBufferSize(int width, int height) {
        inner.setDefaultBufferSize(width, height);
    }

    public void updateTexImage() {
        inner.updateTexImage();
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void releaseTexImage() {
        inner.releaseTexImage();
    }

    public void detachFromGLContext() {
        inner.detachFromGLContext();
    }

    public void attachToGLContext(int texName) {
        inner.attachToGLContext(texName);
    }

    /**
     * The platform call fills mtx with a 4x4 matrix, so mtx needs at least 16 elements.
     */
    public void getTransformMatrix(float[] mtx) {
        inner.getTransformMatrix(mtx);
    }

    public long getTimestamp() {
        return inner.getTimestamp();
    }

    public void release() {
        inner.release();
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public boolean isReleased() {
        return inner.isReleased();
    }

    public android.graphics.SurfaceTexture getInner () {
        return inner;
    }
}
