/*
 * Supplies GLSL ES source for drawing a 2D texture. The vertex shader scales and offsets each
 * texture coordinate with one vec4 uniform, transforms the position by a matrix and flips y. The
 * fragment shader samples the texture at the interpolated coordinate.
 */
package app.core;

public class BasicTextureShader implements TextureShaderSource {
    /**
     * The name comes from the class object, so a subclass that overrides getName with its own
     * NAME, as ExternalTextureShader does, reports a different name.
     */
    public static final String NAME = BasicTextureShader.class.getName();

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public String getFragmentSource() {
        // Only the colour sampled from u_texture is written, with no tint or alpha change.
        return "precision mediump float;                                                          \n" +
                "uniform sampler2D u_texture;                                                      \n" +
                "varying vec2 v_tcd;                                                               \n" +
                "                                                                                  \n" +
                "void main() {                                                                     \n" +
                "    gl_FragColor = texture2D(u_texture, v_tcd);                                   \n" +
                "}                                                                                 \n";
    }

    @Override
    public String getVertexSource() {
        // u_tcd_trans packs a scale in xy and an offset in zw; with (0.5, 0.5, 0.5, 0) the
        // coordinate (1, 1) becomes (0.5, 0.5) + (0.5, 0) = (1.0, 0.5). The sign of y is inverted
        // after the matrix multiply, which mirrors the output vertically in clip space.
        return "uniform mat4 u_matrix;                                                            \n" +
                "uniform vec4 u_tcd_trans;                                                         \n" +
                "attribute vec4 a_position;                                                        \n" +
                "attribute vec2 a_texcoord;                                                        \n" +
                "varying vec2 v_tcd;                                                               \n" +
                "void main() {                                                                     \n" +
                "   v_tcd = a_texcoord * u_tcd_trans.xy;                                           \n" +
                "   v_tcd = v_tcd + u_tcd_trans.zw;                                                \n" +
                "   gl_Position = u_matrix * a_position;                                           \n" +
                "   gl_Position.y = -gl_Position.y;                                                \n" +
                "}";
    }
}
