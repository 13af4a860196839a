/*
 * Empty RGBA texture of a fixed size, used as an offscreen render target. isReady2 allocates
 * storage with null data, so the contents stay undefined until something draws into it.
 */
package app.core;

import android.opengl.GLES20;

public class SizedTexture extends Texture {
    public SizedTexture(int width, int height) {
        super(new Size3<>(width, height));
    }

    public SizedTexture(Size3<Integer> size) {
        super(size);
    }

    @Override
    public boolean isReady2() {
        // allocate an empty texture of the given size
        GLES20.glTexImage2D(getTarget(), 0, GLES20.GL_RGBA, size.width, size.height, 0,
                GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
        return true;
    }
}
