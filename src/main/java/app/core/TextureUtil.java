/*
 * Uploads Android bitmaps into GL 2D textures and deletes textures. When given NO_TEXTURE,
 * loadTexture creates a new texture with linear filtering and edge clamping; otherwise it
 * overwrites the existing texture's pixels from offset 0,0. It can also recycle the bitmap
 * afterwards.
 */
package app.core;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import com.android.alibaba.ip.runtime.IpChange;

public class TextureUtil {
    public static transient volatile IpChange $ipChange;
    public static final int NO_TEXTURE = -1;

    public static int loadTexture(Bitmap bitmap, final int old, boolean recycle) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("a.(Landroid/graphics/Bitmap;IZ)I", new Object[]{bitmap, new Integer(old), new Boolean(recycle)})).intValue();
        }
        int[] textures = new int[1];
        if (old == NO_TEXTURE && !bitmap.isRecycled()) {
            GLES20.glGenTextures(1, textures, 0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[0]);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, (float) GLES20.GL_LINEAR);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, (float) GLES20.GL_LINEAR);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, (float) GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, (float) GLES20.GL_CLAMP_TO_EDGE);
            GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        } else if (!bitmap.isRecycled()) {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, old);
            // texSubImage2D does not resize, so the bitmap has to fit inside the texture that old
            // already names.
            GLUtils.texSubImage2D(GLES20.GL_TEXTURE_2D, 0, 0, 0, bitmap);
            textures[0] = old;
        }
        // Recycling happens even when nothing was uploaded, so the bitmap cannot be reused after
        // any call with recycle true.
        if (recycle) {
            bitmap.recycle();
        }
        // A recycled bitmap uploads nothing and leaves textures[0] at 0; with old 5 the method
        // then returns 5, and with old NO_TEXTURE it returns 0.
        if (old > 0 && textures[0] <= 0) {
            textures[0] = old;
        }
        return textures[0];
    }

    public static void deleteTexture(int texture) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(I)V", new Object[]{new Integer(texture)});
            return;
        }
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glDeleteTextures(1, new int[]{texture}, 0);
    }
}
