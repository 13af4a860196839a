/*
 * Wraps a native texture object in a context and may also own an OpenGL texture id; reset deletes
 * that texture when owned, then releases the native object and clears the handle.
 */
package com.taobao.android.librace;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class Texture2D extends RaceHandle {
    public static final String TAG = "Sticker";

    /**
     * Source-only int constants naming the colour conversion standard, passed as the standard
     * argument of nInit.
     */
    @IntDef({ OesConvStandard.kUnknown, OesConvStandard.kITU601,
            OesConvStandard.kITU601FullRange, OesConvStandard.kITU709,
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface OesConvStandard
    {
        int kUnknown = 0;
        int kITU601 = 1;
        int kITU601FullRange = 2;
        int kITU709 = 3;
    }

    private int textureId;
    private boolean ownsTexture;

    private native long nInit(long contextHandle, int standard, boolean clear);
    private native void nRelease(long handle);
    private native void nGetSize(long handle, int[] result);
    private native void nSetSize(long handle, int w, int h);
    private native void nBeginRead(long handle);
    private native void nEndRead(long handle);
    private native void nActive(long handle, int channel);

    @Override
    public void reset() {
        // Setting textureId to -1 after deletion stops a repeated reset from deleting the same id
        // again; a texture that is not owned is left alone.
        if (ownsTexture && textureId > 0) {
            RaceUtil.deleteTexture(textureId);
            textureId = -1;
        }
        if (isValid()) {
            nRelease(handle);
        }
        super.reset();
    }
}
