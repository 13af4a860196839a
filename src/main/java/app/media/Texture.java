/*
 * Base GL texture. onInitialize creates a texture name in stateHolder[0], binds it, sets linear
 * filtering and edge clamping, then calls loadFromSource, whose result decides whether
 * initialization succeeded. Built from a size, it has no source and targets GL_TEXTURE_2D. Built
 * from a TextureSource, it takes its target from the source, and its size stays 0x0 until
 * loadFromSource copies the source's size.
 */
package app.media;

import static android.opengl.GLES20.*;

import app.core.Texture2;

public class Texture extends BaseGpuResource {

    /**
     * The reference is final but width and height are not; subclasses and loadFromSource overwrite
     * them.
     */
    public final Dimension<Integer> size;

    public final TextureSource source;

    public Texture(Dimension<Integer> size) {
        this.size = size;
        this.source = null;
    }

    public Texture(TextureSource source) {
        this.source = source;
        this.size = new Dimension<>(0, 0);
    }

    @Override
    public final boolean onInitialize() {
        glGenTextures(1, stateHolder, 0);
        int target = getTarget();
        // Unit 16 (or the last unit where there are fewer) is used as scratch, so the texture is
        // still bound there when the subclass upload runs.
        glActiveTexture(Texture2.setupUnit());
        glBindTexture(target, stateHolder[0]);
        glTexParameteri(target, GL_TEXTURE_MIN_FILTER, GL_LINEAR);
        glTexParameteri(target, GL_TEXTURE_MAG_FILTER, GL_LINEAR);
        glTexParameterf(target, GL_TEXTURE_WRAP_S, GL_CLAMP_TO_EDGE);
        glTexParameterf(target, GL_TEXTURE_WRAP_T, GL_CLAMP_TO_EDGE);
        return loadFromSource();
    }

    @Override
    public void onRelease() {
        // A handle equal to Integer.MIN_VALUE skips the deletion.
        if (stateHolder[0] == Integer.MIN_VALUE) return;
        glDeleteTextures(1, stateHolder, 0);
    }

    public int getTarget() {
        return source == null ? GL_TEXTURE_2D : source.getTarget();
    }

    /**
     * Copies dimensions only, without uploading pixels; returns false when there is no source or
     * the source reports a null size.
     */
    public boolean loadFromSource() {
        if (source != null) {
            Dimension<Integer> size = source.getSize();
            if (size != null) {
                this.size.width = size.width;
                this.size.height = size.height;
                return true;
            }
        }
        return false;
    }

    @Override
    public String toString() {
        return size.toString();
    }
}
