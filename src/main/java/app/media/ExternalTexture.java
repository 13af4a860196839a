/*
 * Texture bound to GL_TEXTURE_EXTERNAL_OES with the default size; nothing is uploaded here, so
 * initialization only creates and configures it.
 */
package app.media;

import static android.opengl.GLES11Ext.GL_TEXTURE_EXTERNAL_OES;

public class ExternalTexture extends Texture {

    public ExternalTexture() {
        super(Dimension.DEF_SIZE_INT);
    }

    @Override
    public boolean loadFromSource() {
        return true;
    }

    @Override
    public int getTarget() {
        return GL_TEXTURE_EXTERNAL_OES;
    }
}
