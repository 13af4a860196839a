/*
 * Pairs a texture unit with a texture and a sampler uniform location, then binds them together in
 * apply.
 */
package app.core;

import android.opengl.GLES20;

public final class TextureBinding {

    private Texture texture;

    private final TextureUnit slot;

    private int uniformLocation;

    public TextureBinding(TextureUnit slot) {
        this.slot = slot;
    }

    public final TextureBinding setTexture(Texture texture, int uniformLocation) {
        this.texture = texture;
        this.uniformLocation = uniformLocation;
        return this;
    }

    /**
     * Call setTexture first, and have the target program in use, since glUniform1i writes to the
     * current program.
     */
    public final void apply() {
        GLES20.glActiveTexture(slot.unit);
        GLES20.glBindTexture(texture.getTarget(), texture.getValue());
        GLES20.glUniform1i(uniformLocation, slot.index);
    }

}
