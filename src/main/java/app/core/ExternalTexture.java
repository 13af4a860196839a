/*
 * Texture bound to the external OES target for SurfaceTexture frames, created with the default
 * size.
 */
package app.core;

public class ExternalTexture extends Texture {
    public ExternalTexture() {
        super(Size3.DEF_SIZE_INT);
    }

    @Override
    public int getTarget() {
        return 0x8D65; // GLES11Ext.GL_TEXTURE_EXTERNAL_OES
    }
}
