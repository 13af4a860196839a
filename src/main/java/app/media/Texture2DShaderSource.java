/*
 * Fragment shader that draws solid white whose alpha is the red channel of a 2D texture, so a red
 * value of 0.25 gives (1, 1, 1, 0.25); the rest of the shader setup is inherited from
 * FragmentShaderSource.
 */
package app.media;

public final class Texture2DShaderSource extends FragmentShaderSource {

    private static final String NAME = "tb.dmp";

    @Override
    public String fragmentSource() {
        return "precision mediump float;                                                          \n" +
                "uniform float u_alpha;                                                            \n" +
                "uniform sampler2D u_texture;                                                      \n" +
                "varying vec2 v_tcd;                                                               \n" +
                "void main() {                                                                     \n" +
                "    gl_FragColor = vec4(1.0, 1.0, 1.0, texture2D(u_texture, v_tcd).r);            \n" +
                "}";
    }

    @Override
    public String getKey() {
        return NAME;
    }
}
