/*
 * Base GL texture. createGlObject generates a name, binds it, sets filtering and wrapping, then
 * calls the isReady2 hook, where subclasses upload or allocate pixels and whose result it returns.
 * getTarget chooses the bind target.
 */
package app.core;

import android.opengl.GLES20;

public class Texture extends GLResource {
    public final Size3<Integer> size;

    public Texture(Size3<Integer> size) {
        this.size = size;
    }

    @Override
    public boolean createGlObject() {
        // create
        GLES20.glGenTextures(1, value, 0);
        // bind
        final int target = getTarget();
        // Setup binds on unit 16 (or the last unit where there are fewer) and leaves it bound there.
        GLES20.glActiveTexture(Texture2.setupUnit());
        GLES20.glBindTexture(target, value[0]);
        // setup
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(target, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameterf(target, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        // done
        return isReady2();
    }

    public int getTarget() {
        return GLES20.GL_TEXTURE_2D;
    }

    public boolean isReady2() {
        return true;
    }

    @Override
    public void deleteGlObject() {
        if (value[0] != Integer.MIN_VALUE) {
            GLES20.glDeleteTextures(1, value, 0);
        }
    }
}
