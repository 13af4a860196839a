/*
 * Fragment stage for a mask draw: it reuses TextureShader's vertex stage and variable names and
 * overrides only the GLSL and getName. Each method first reads the static $ipChange hook, and when
 * one is set it returns that hook's ipc$dispatch result instead of running its own body.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * Draws solid white whose alpha is the texture's red channel. The vertex stage comes from
 * TextureShader.getVertexSource, which supplies v_tcd.
 */
public final class AlphaMaskShader extends TextureShader{

   public static transient volatile IpChange $ipChange;
    private static final String NAME = AlphaMaskShader.class.getName();

    @Override
    public String getFragmentSource() {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("b.()Ljava/lang/String;", new Object[]{this});
        }

            // A texture red of 0.25 gives (1, 1, 1, 0.25). Green, blue and the texture's own alpha
            // do not affect the output.
            return "precision mediump float;                                                          \n" +
            "uniform float u_alpha;                                                            \n" +
            "uniform sampler2D u_texture;                                                      \n" +
            "varying vec2 v_tcd;                                                               \n" +
            "void main() {                                                                     \n" +
            "    gl_FragColor = vec4(1.0, 1.0, 1.0, texture2D(u_texture, v_tcd).r);            \n" +
            "}";
    }

    @Override
    public String getName() {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("a.()Ljava/lang/String;", new Object[]{this});
        }

            // Returns this class's own name rather than the TextureShader.NAME that getName would
            // otherwise inherit.
            return NAME;
    }

}
