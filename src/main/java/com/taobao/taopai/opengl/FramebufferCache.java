/*
 * Reuses framebuffer objects keyed by width, height and format, so a texture can serve as a color
 * target without generating a new framebuffer each time. attachTexture looks up or creates the
 * entry, binds it and attaches the texture to color attachment 0, leaving it bound. detachTextures
 * removes the attachments but keeps the framebuffers, while close deletes them all and empties the
 * cache. Every call issues GL commands and so needs a current context on the calling thread.
 */
package com.taobao.taopai.opengl;

import android.opengl.GLES20;
import android.support.v4.util.LongSparseArray;

import java.io.Closeable;

public class FramebufferCache implements Closeable
{
    /**
     * Holds one entry per cache key; entries live until close.
     */
    private final LongSparseArray<FramebufferEntry> framebuffers = new LongSparseArray<>();

    private FramebufferEntry obtainFramebuffer(int width, int height, int format)
    {
        FramebufferEntry framebuffer;
        {
            long key = cacheKey(width, height, format);
            framebuffer = framebuffers.get(key);
            if (null != framebuffer) {
                return framebuffer;
            }
        }

        int[] temp = new int[1];

        // create framebuffer for the texture
        GLES20.glGenFramebuffers(1, temp, 0);
        // The entry records the size it was created for along with the generated framebuffer name.
        framebuffer = new FramebufferEntry(temp[0]);
        framebuffer.width = width;
        framebuffer.height = height;

        // save into the cache
        {
            long key = cacheKey(width, height, format);
            framebuffers.put(key, framebuffer);
        }

        return framebuffer;
    }

    public int attachTexture(int width, int height, int texture)
    {
        // The format argument is always GL_TEXTURE_2D, so in practice entries differ only by size.
        final FramebufferEntry framebuffer = obtainFramebuffer(
            width, height,
            GLES20.GL_TEXTURE_2D
        );

        // The framebuffer stays bound on return, ready for drawing into the attached texture.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffer.id);
        GLES20.glFramebufferTexture2D(
            GLES20.GL_FRAMEBUFFER,
            GLES20.GL_COLOR_ATTACHMENT0,
            GLES20.GL_TEXTURE_2D,
            texture,
            0
        );
        return framebuffer.id;
    }

    public void detachTextures()
    {
        final int len = framebuffers.size();
        for (int i = 0; i < len; ++i) {
            final FramebufferEntry framebuffer = framebuffers.valueAt(i);
            // Each cached framebuffer is bound in turn to clear its color attachment, so the last
            // one stays bound when the loop ends.
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffer.id);
            GLES20.glFramebufferTexture2D(
                GLES20.GL_FRAMEBUFFER,
                GLES20.GL_COLOR_ATTACHMENT0,
                GLES20.GL_TEXTURE_2D,
                0,
                0
            );
        }
    }

    @Override
    public void close()
    {
        int[] ids = new int[framebuffers.size()];
        for (int i = 0; i < ids.length; ++i) {
            ids[i] = framebuffers.valueAt(i).id;
        }

        // All framebuffer names go to one delete call, and clearing the map makes the next
        // attachTexture generate new ones.
        GLES20.glDeleteFramebuffers(ids.length, ids, 0);
        framebuffers.clear();
    }

    public static long cacheKey(int width, int height, int fmt)
    {
        // Places width in the low 16 bits, height from bit 16 and the format from bit 32, so keys
        // stay distinct only while width and height are below 65536; 1280x720 gives 1280 +
        // 720·65536 = 47187200 before the format term is added.
        return (width) + ((long)height << 16) + ((long)fmt << 32);
    }
}
