/*
 * Supplies the fragment shader for matte blending. For MATTE_DST_IN each output pixel is the base
 * texture color scaled by the overlay texture's alpha and by u_alpha. A null or unhandled mode
 * falls back to the superclass shader.
 */
package com.taobao.gpuviewx.support.matte;

import com.taobao.gpuviewx.support.BlendMode;

import app.media.FragmentShaderSource;

public class MatteBlendProgram extends FragmentShaderSource {
    public static final String NAME = "com.taobao.gpuviewx.support.matte.b";

    private BlendMode blendMode;

    public void setBlendMode(BlendMode alphaOperation) {
        this.blendMode = alphaOperation;
    }

    @Override
    public String fragmentSource() {
        // Without a mode, for example when setBlendMode was never called, the default shader is
        // used.
        if (blendMode == null) {
            return super.fragmentSource();
        }

        switch (blendMode) {
            case MATTE_DST_IN:
                // For a base of (1, 0.5, 0, 1), an overlay alpha of 0.5 and u_alpha of 1, the
                // result is (0.5, 0.25, 0, 0.5): the base shows only where the matte is opaque.
                return "precision highp float;                                                            \nuniform sampler2D u_texture;                                                      \nuniform sampler2D u_texture_overlay;                                              \nuniform float u_alpha;                                                            \nvarying vec2 v_tcd;                                                               \nvoid main()                                                                       \n{                                                                                 \n  vec4 base = texture2D(u_texture, v_tcd);                                        \n  vec4 overlay = texture2D(u_texture_overlay, v_tcd);                             \n  gl_FragColor = base * overlay.a * u_alpha;                                      \n}";

            default:
                return super.fragmentSource();
        }
    }

    @Override
    public String getKey() {
        // The key is the same for every instance, whatever blendMode is set.
        return NAME;
    }

    /**
     * This must match the overlay sampler name in the shader string, because onProgramChanged
     * looks up its uniform location by it.
     */
    public String getOverlayTextureName() {
        return "u_texture_overlay";
    }
}
