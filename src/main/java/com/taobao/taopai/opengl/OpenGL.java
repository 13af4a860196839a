/*
 * Static GL helpers: three native entry points for texture upload and pixel readback, plus
 * getInteger, which wraps glGetIntegerv.
 */
package com.taobao.taopai.opengl;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.support.annotation.NonNull;

import java.nio.Buffer;

public class OpenGL {

    public static native void glTexImage2D(
            int target, int level, int internalformat, int width, int height,
            int border, int format, int type, byte[] pixels, int offset);
    public static native void glTexImage2D(
            int target, int level, int internalformat, int width, int height,
            int border, int format, int type, Buffer pixels, int remaining);

    /**
     * Helper for reading back a subrectangle into a Bitmap
     */
    public static native int glReadPixels(int x, int y, @NonNull Bitmap bitmap);

    public static int getInteger(int pname, int[] params)
    {
        // Writes into the caller's array and returns element 0, so one array can be reused across
        // queries, as GLCapabilities does.
        GLES20.glGetIntegerv(pname, params, 0);
        return params[0];
    }
}
