/*
 * Texture unit index and its GL_TEXTURE0-based enum; allocate() hands out 0, 1, 2 and so on from a
 * static counter and never reuses an index.
 */
package app.media;

import static android.opengl.GLES20.GL_TEXTURE0;

public final class TextureUnit {

    public final int index;

    public final int glEnum;

    private static int nextIndex = 0;

    /**
     * 分配一个新的纹理单元
     */
    public static TextureUnit allocate() {
        return new TextureUnit(nextIndex++);
    }

    public TextureUnit(int index) {
        this.index = index;
        this.glEnum = GL_TEXTURE0 + index;
    }
}
