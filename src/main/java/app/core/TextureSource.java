package app.core;

/**
 * Provides a texture to draw, together with optional effect parameters.
 */
public abstract class TextureSource {
    public EffectParams target;

    /**
     * May return null until the source's posted setup has run.
     */
    public abstract Texture getOutputTexture();

    public EffectParams getTarget() {
        return target;
    }

    public void setTarget(EffectParams target) {
        this.target = target;
    }
}
