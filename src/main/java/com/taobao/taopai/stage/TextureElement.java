/*
 * Scene element whose content is a texture held by a native object made in createHandle. Texture
 * id and matrix, bitmap, bitmap path, alpha and ready state are forwarded to that handle. Native
 * code sends messages back through handleMessage, which maps message 0 to setTime, 1 to destroy
 * and 2 to removeAllChildren. These three hooks are empty here, so they take effect only where a
 * subclass overrides them.
 */
package com.taobao.taopai.stage;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;

import com.taobao.taopai.annotation.CalledByNative;

import app.media.LogFacade;

public class TextureElement extends Element implements Handler.Callback {
    /**
     * Sentinel alpha of NaN; test for it with Float.isNaN, because NaN == NaN is false.
     */
    public static final float ALPHA_NONE = Float.NaN;

    @Override
    public long createHandle() {
        return nInitialize(this);
    }

    public void setTexture(int target, int id, float[] matrix) {
        // Shorthand that passes autoRecycle as false.
        setTexture(target, id, matrix, false);
    }

    public void setTexture(int target, int id, float[] matrix, boolean autoRecycle) {
        nSetTexture(this.handle, target, id, matrix, autoRecycle);
    }

    public void clearBitmap() {
        this.setBitmap(null);
    }

    public void setBitmap(@Nullable Bitmap bitmap) {
        nSetBitmap(this.handle, bitmap);
    }

    public void setBitmapPath(@Nullable String path) {
        nSetBitmapPath(this.handle, path);
    }

    public void setAlpha(float alpha) {
        nSetAlpha(this.handle, alpha);
    }

    public void setReady(boolean ready) {
        // Of the setters here, only setReady checks validity before reaching native code; the
        // others pass the handle as is.
        checkValid();
        nSetReadyState(this.handle, ready);
    }

    private static native long nInitialize(TextureElement cb);

    private static native void nSetTexture(long nativeHandle, int target, int id, float[] matrix, boolean autoRecycle);

    private static native void nSetBitmap(long nativeHandle, Bitmap bitmap);

    private static native void nSetBitmapPath(long nativeHandle, String path);

    private static native void nSetAlpha(long nativeHandle, float alpha);

    private static native void nSetReadyState(long nativeHandle, boolean ready);

    @CalledByNative
    @Override
    public boolean handleMessage(Message msg) {
        // Exceptions from the hooks are logged and swallowed, and true is always returned, so
        // native code never sees a failure.
        try {
            switch (msg.what) {
                default:
                    break;
                case 0:
                    // the time arrives packed as float bits in arg1
                    this.setTime(Float.intBitsToFloat(msg.arg1));
                    break;
                case 1:
                    this.destroy();
                    break;
                case 2:
                    this.removeAllChildren();
                    break;
            }
        } catch (Throwable e) {
            LogFacade.error("TextureElement", "uncaught exception", e);
        }
        return true;
    }

    public void setTime(float seconds) {
    }

    public void destroy() {
    }

    public void removeAllChildren() {
    }
}
