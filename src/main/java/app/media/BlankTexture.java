/*
 * Allocates RGBA storage of a given size with no pixel data, so its contents stay undefined until
 * something uploads or draws into it. resize changes the recorded size at once and defers the GL
 * reallocation to an attachable.
 */
package app.media;

import static android.opengl.GLES20.*;

import app.core.Texture2;

public class BlankTexture extends Texture {

    public volatile int target;

    public BlankTexture(Dimension<Integer> size) {
        super(size);
    }

    public BlankTexture(int width, int height) {
        super(new Dimension<Integer>(width, height));
    }

    /**
     * Width and height change immediately, but the GL storage is only reallocated when the
     * returned attachable's execute() runs, so until then size and storage disagree.
     */
    public GLAttachable resize(int width, int height) {
        size.width = width;
        size.height = height;
        return new GLAttachable() {
            @Override
            public boolean execute() {
                int target = BlankTexture.this.getTarget();
                glActiveTexture(Texture2.setupUnit());
                glBindTexture(target, BlankTexture.this.getState());
                glTexParameteri(target, GL_TEXTURE_MIN_FILTER, GL_LINEAR);
                glTexParameteri(target, GL_TEXTURE_MAG_FILTER, GL_LINEAR);
                glTexParameterf(target, GL_TEXTURE_WRAP_S, GL_CLAMP_TO_EDGE);
                glTexParameterf(target, GL_TEXTURE_WRAP_T, GL_CLAMP_TO_EDGE);
                // Null data allocates unsigned-byte RGBA storage at 4 bytes per pixel, so 100x50
                // takes 20000 bytes with undefined contents; earlier pixels are not kept.
                glTexImage2D(BlankTexture.this.getTarget(), 0, GL_RGBA, BlankTexture.this.size.width,
                        BlankTexture.this.size.height, 0, GL_RGBA, GL_UNSIGNED_BYTE, null);
                return true;
            }

            @Override
            public void discard() {

            }
        };
    }

    @Override
    public boolean loadFromSource() {
        glTexImage2D(getTarget(), 0, GL_RGBA, size.width, size.height, 0, GL_RGBA, GL_UNSIGNED_BYTE, null);
        return true;
    }
}
