/*
 * Supplies GLSL ES source that fills geometry with one solid colour. The vertex shader transforms
 * each position by a matrix, flips y and passes a uniform colour through a varying, and the
 * fragment shader writes that colour unchanged. Callers look up locations through the three name
 * getters, whose strings match the identifiers in the source.
 */
package app.core;

public class ColorShader implements ShaderSource {
    public static final String NAME = ColorShader.class.getName();
    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public String getFragmentSource() {
        return "precision mediump float;                                                          \n" +
                "varying vec4 v_color;                                                             \n" +
                "                                                                                  \n" +
                "void main() {                                                                     \n" +
                "    gl_FragColor = v_color;                                                       \n" +
                "}                                                                                 \n";
    }

    @Override
    public String getVertexSource() {
        // Every vertex gets the same u_color, so the varying is constant across each primitive and
        // the fill has no gradient.
        return "attribute vec4 a_position;                                                        \n" +
                "uniform mat4 u_ver_trans;                                                         \n" +
                "uniform vec4 u_color;                                                             \n" +
                "varying vec4 v_color;                                                             \n" +
                "void main() {                                                                     \n" +
                "   gl_Position = u_ver_trans * a_position;                                        \n" +
                "   v_color = u_color;                                                             \n" +
                "   gl_Position.y = -gl_Position.y;                                                \n" +
                "}                                                                                 \n";
    }

    /**
     * These strings must match the identifiers in getVertexSource exactly; a mismatch makes the GL
     * location lookup return -1.
     */
    public String getTransformUniform() {
        return "u_ver_trans";
    }

    public String getPositionAttribute() {
        return "a_position";
    }

    public String getColorUniform() {
        return "u_color";
    }

}
