/*
 * Texture host for an externally created GL texture. The constructor wraps one Texture in a
 * reference count whose release callback is a RecycleListener, takes a reference of its own and
 * marks the host ready at once. updateImage rewrites that same Texture and the matrix in place,
 * and getImage hands out further retains of the same wrapper. A release notification only logs a
 * warning, through RecycleListener and handleRecycle.
 */
package com.taobao.taopai.stage;

import com.taobao.taopai.opengl.Texture;
import com.taobao.taopai.ref.RefCounted;

import app.media.LogFacade;

public class ExternalImageHost extends TextureHost {
    private final RefCounted<Texture> imageRef;

    public ExternalImageHost() {
        this.imageRef = new RefCounted<>(new Texture(), new RecycleListener(this));
        this.imageRef.retain();
        this.state = STATE_READY;
    }

    public void updateImage(int target, int id, float[] matrix) {
        Texture image = this.imageRef.get();
        image.textureId = id;
        image.target = target;
        image.sampler = null;
        // Copies into the inherited array that getMatrix returns by reference, so holders of it
        // see the change; matrix must hold at least 16 floats.
        System.arraycopy(matrix, 0, this.matrix, 0, this.matrix.length);
    }

    private void onBogusRecycle(RefCounted<Texture> texture, int count) {
        LogFacade.warn("ExternalImageHost", "bogus recycle attempt");
    }

    @Override
    public RefCounted<Texture> getImage() {
        return this.imageRef.retain();
    }

    // entry point for the release callback
    public static void handleRecycle(ExternalImageHost host, RefCounted texture, int count) {
        host.onBogusRecycle(texture, count);
    }
}
