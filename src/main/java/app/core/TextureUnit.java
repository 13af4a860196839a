package app.core;

import android.opengl.GLES20;

/**
 * GL texture unit wrapper, holding the index and the matching GL_TEXTUREn value.
 */
public final class TextureUnit {
    /**
     * Indexes are global and never reused: two MaskRenderers take 0,1 then 2,3.
     */
    public static TextureUnit create() {
        return new TextureUnit(nextIndex++);
    }

    private static int nextIndex = 0;
    public final int unit;
    public final int index;

    public TextureUnit(int index) {
        this.index = index;
        // For example, index 2 gives GL_TEXTURE2.
        this.unit = index + GLES20.GL_TEXTURE0;
    }
}
