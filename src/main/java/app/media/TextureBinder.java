/*
 * Pairs a texture and a sampler uniform location with a fixed texture unit; apply() activates the
 * unit, binds the texture and points the sampler at that unit.
 */
package app.media;

import static android.opengl.GLES20.*;

public final class TextureBinder {

    private final TextureUnit textureUnit;

    private int samplerLocation;

    private Texture texture;

    public TextureBinder(TextureUnit textureUnit) {
        this.textureUnit = textureUnit;
    }

    public final TextureBinder setTexture(Texture texture, int samplerLocation) {
        this.texture = texture;
        this.samplerLocation = samplerLocation;
        return this;
    }

    /**
     * The sampler takes the unit index, not the GL enum: unit 2 is activated with GL_TEXTURE0 + 2
     * and passed to the uniform as 2. setTexture must come first, and the intended program must be
     * current because glUniform1i affects the current program.
     */
    public final void apply() {
        glActiveTexture(textureUnit.glEnum);
        glBindTexture(texture.getTarget(), texture.getState());
        glUniform1i(samplerLocation, textureUnit.index);
    }
}
