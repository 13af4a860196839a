/*
 * Holds a GL texture target, id and sampler settings. close deletes the id and needs the texture's
 * GL context current. RECYCLER is the RefCounted release callback that closes the Texture held by
 * a reference.
 */
package com.taobao.taopai.opengl;

import android.opengl.GLES20;

import com.taobao.taopai.ref.RefCounted;

import java.io.Closeable;

public
class Texture implements Closeable {
    public static final RefCounted.ReleaseCallback<Texture> RECYCLER = TextureRecycler.INSTANCE;

    public int target;
    public int textureId;
    public TextureSampler sampler = TextureSampler.DEFAULT;

    private static
    void releaseRecycled(RefCounted ref, int used) {
        // The referenced object must be a Texture, or the cast throws.
        final Texture self = (Texture)ref.get();
        self.close();
    }

    @Override
    public
    void close() {
        GLES20.glDeleteTextures(1, new int[] {textureId}, 0);
    }

    public static
    void recycle(RefCounted ref, int used) {
        releaseRecycled(ref, used);
    }
}
