/*
 * Immutable set of GLES20 minification and magnification filters and S and T wrap modes. Three
 * presets cover nearest clamp, linear clamp, and a mipmapped repeat default that Texture uses.
 */
package com.taobao.taopai.opengl;

import android.opengl.GLES20;

public
class TextureSampler {
    /**
     * Nearest filtering picks single texels with no blending. Clamping stops edge samples from
     * wrapping to the opposite side.
     */
    public static final TextureSampler NEAREST_CLAMP_TO_EDGE = new TextureSampler(
            GLES20.GL_NEAREST, // min
            GLES20.GL_NEAREST, // mag
            GLES20.GL_CLAMP_TO_EDGE, // wrapS
            GLES20.GL_CLAMP_TO_EDGE    // wrapT
    );
    public static final TextureSampler LINEAR_CLAMP_TO_EDGE = new TextureSampler(
            GLES20.GL_LINEAR, GLES20.GL_LINEAR,
            GLES20.GL_CLAMP_TO_EDGE, GLES20.GL_CLAMP_TO_EDGE
    );
    /**
     * The mipmap minification filter means the texture needs a full mipmap chain; without one,
     * OpenGL ES 2.0 treats the texture as incomplete.
     */
    public static final TextureSampler DEFAULT = new TextureSampler(
            GLES20.GL_NEAREST_MIPMAP_LINEAR, GLES20.GL_LINEAR,
            GLES20.GL_REPEAT, GLES20.GL_REPEAT
    );

    public final int minFilter;
    public final int magFilter;
    public final int wrapS;
    public final int wrapT;

    public
    TextureSampler(int minFilter, int magFilter, int wrapS, int wrapT) {
        this.minFilter = minFilter;
        this.magFilter = magFilter;
        this.wrapS = wrapS;
        this.wrapT = wrapT;

    }
}
