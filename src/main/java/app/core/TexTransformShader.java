/*
 * Supplies GLSL ES source for drawing a 2D texture whose coordinates pass through a full 4×4
 * matrix uniform, while the position is transformed by a second matrix and y is flipped. The
 * getters return the uniform and attribute names used in that source, so callers can look up
 * locations.
 */
package app.core;

public class TexTransformShader implements TextureShaderSource {

    public static final String NAME = TexTransformShader.class.getName();

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public String getFragmentSource() {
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
        // Each coordinate (u, v) is extended to (u, v, 1, 1) before the multiply, so both the
        // matrix's fourth column and its third column add to the result; with the identity matrix
        // the coordinate is unchanged. Only xy is kept, with no divide by w.
        return "uniform mat4 u_tex_trans;                                                         \n" +
                "uniform mat4 u_ver_trans;                                                         \n" +
                "attribute vec4 a_position;                                                        \n" +
                "attribute vec2 a_texcoord;                                                        \n" +
                "varying vec2 v_tcd;                                                               \n" +
                "void main() {                                                                     \n" +
                "   v_tcd = (u_tex_trans * vec4(a_texcoord, 1.0, 1.0)).xy;                         \n" +
                "   gl_Position = u_ver_trans * a_position;                                        \n" +
                "   gl_Position.y = -gl_Position.y;                                                \n" +
                "}";
    }

    /**
     * The name strings must match the source text exactly, including in subclasses that replace
     * only the fragment stage.
     */
    public String getTransformUniform() {
        return "u_ver_trans";
    }

    public String getPositionAttribute() {
        return "a_position";
    }

    public String getTextureUniform() {
        return "u_texture";
    }

    public String getTexCoordAttribute() {
        return "a_texcoord";
    }

    public String getTexTransformUniform() {
        return "u_tex_trans";
    }

}
