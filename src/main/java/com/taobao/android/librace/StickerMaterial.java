/*
 * Wraps a native sticker object created inside a native context. A caller constructs it with the
 * context pointer, calls initWithPath to get the sticker pointer, then drives camera, placement,
 * visibility, timing and drawing through native calls keyed on that pointer. Every public
 * operation except initialization and reset checks validity first and throws IllegalStateException
 * when initialization failed or the object was reset.
 */
package com.taobao.android.librace;

import android.graphics.Point;
import android.graphics.PointF;

public class StickerMaterial extends RaceHandle {
    public static final String TAG = "Sticker";


    private native long nInitWithPath(long handle, String path, boolean encrypted);

    private native long nInitWithImages(long handle, String[] list, boolean reverse);

    private native void nRelease(long handle);

    private native void nSetCameraOrthographicOffCenter(long handle, float left, float right, float bottom, float top);

    private native void nUseBuildInCamera(long handle, long camera);

    private native void nRemoveCamera(long handle);

    private native void nGetImageSize(long handle, int[] size);

    private native void nGetFollowAnchor(long handle, float[] pts);

    private native void nSetFitMode(long handle, int mode);

    private native void nSetPosition(long handle, float x, float y);

    private native void nGetPosition(long handle, float[] pts);

    private native void nSetScale(long handle, float sx, float sy);

    private native void nGetScale(long handle, float[] s);

    private native void nSetRotation(long handle, float r);

    private native float nGetRotation(long handle);

    private native void nSetVisiable(long handle, boolean visible);

    private native void nSetFollowEnable(long handle, boolean enable);

    private native void nSetPtsEnable(long handle, boolean b);

    private native void nSetPtsRange(long handle, long start, long end);

    private native void nUpdate(long handle, float target);

    private native void nSetActive(long handle, boolean active);

    private native void nAddToEngine(long handle, long engine, int layer);

    private native void nRemoveFromEngine(long handle, long engine);

    private native void nDraw(long handle, boolean add);


    /**
     * Only the context is stored; handle stays at -1, so every checked call throws until
     * initWithPath succeeds.
     */
    public StickerMaterial(long contextHandle) {
        this.contextHandle = contextHandle;
    }

    /**
     * Any earlier native sticker is released before the new one is created, so calling this again
     * replaces the previous object; it returns false when the native side gives back a
     * non-positive pointer.
     */
    public boolean initWithPath(String path, boolean encrypted) {
        prepareInit();
        handle = nInitWithPath(contextHandle, path, encrypted);
        return handle > 0;
    }

    public void prepareInit() {
        reset();
    }

    @Override
    public void reset() {
        // The validity check keeps nRelease away from a never-initialized or already-reset object;
        // contextHandle is left untouched, so the same instance can be initialized again.
        if (isValid()) {
            nRelease(handle);
        }
        super.reset();
    }

    //设置临时相机属性，恢复到特效里设置的相机
    public void setOrthographicCamera(float left, float right, float bottom, float top) {
        // The four values are the edges of an off-centre orthographic volume, passed straight to
        // the native camera.
        checkValid();
        nSetCameraOrthographicOffCenter(handle, left, right, bottom, top);
    }

    public void useBuiltInCamera() {
        checkValid();
        nUseBuildInCamera(contextHandle, handle);
    }


    public Point getImageSize() {
        checkValid();
        // The native call fills a two-element buffer with width, then height.
        int[] result = new int[2];
        nGetImageSize(handle,result);
        return new Point(result[0], result[1]);
    }

    public PointF getFollowAnchor() {
        checkValid();
        float[] result = new float[2];
        nGetFollowAnchor(handle, result);
        return new PointF(result[0], result[1]);
    }

    public void setFitMode(int mode) {
        checkValid();
        nSetFitMode(handle, mode);
    }

    public void setPosition(float x, float y) {
        checkValid();
        nSetPosition(handle, x, y);
    }

    public PointF getPosition() {
        checkValid();
        // The native call writes into a three-element buffer; only the first two entries become x
        // and y.
        float[] result = new float[3];
        nGetPosition(handle, result);
        return new PointF(result[0], result[1]);
    }

    public void setVisible(boolean visiable) {
        checkValid();
        nSetVisiable(handle, visiable);
    }

    public void setPtsEnabled(boolean enable) {
        checkValid();
        nSetPtsEnable(handle, enable);
    }

    public void setFollowEnabled(boolean enable) {
        checkValid();
        nSetFollowEnable(handle, enable);
    }

    public void draw() {
        checkValid();
        nDraw(handle, true);
    }

    public void setScale(float sx, float sy) {
        checkValid();
        nSetScale(handle, sx, sy);
    }


    public PointF getScale() {
        checkValid();
        float[] result = new float[3];
        nGetScale(handle, result);
        return new PointF(result[0], result[1]);
    }

    public void setRotation(float rotation) {
        checkValid();
        nSetRotation(handle, rotation);
    }

    public float getRotation() {
        checkValid();
        return nGetRotation(handle);
    }
    public void setPtsRange(long start, long end) {
        // start and end are passed through unchanged; this class does no ordering check between
        // them.
        checkValid();
        nSetPtsRange(handle, start, end);
    }
}
