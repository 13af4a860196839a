/*
 * Stateless shared RefCounted release callback that forwards to Texture.recycle, which closes the
 * referenced Texture.
 */
package com.taobao.taopai.opengl;

import com.taobao.taopai.ref.RefCounted;

public
class TextureRecycler implements RefCounted.ReleaseCallback {
    public static final TextureRecycler INSTANCE = new TextureRecycler();

    @Override
    public
    void onRelease(RefCounted ref, int refsReleased) {
        Texture.recycle(ref, refsReleased);
    }
}
