/*
 * Supplies a flat-color shader pair. The vertex stage transforms a_position by the u_ver_trans
 * matrix and forwards the constant u_color, and the fragment stage scales that color by u_alpha.
 * No texture or texture-coordinate inputs are involved, so drawing needs only the position
 * attribute and the three uniforms.
 */
package app.media;

public class ColorShaderSource implements ShaderSource {

    public static final String NAME = "tb.dmq";

    /**
     * 片段着色器代码
     *
     */
    @Override
    public String fragmentSource() {
        // Alpha multiplies all four channels, so u_color (1, 0, 0, 1) with u_alpha 0.5 outputs
        // (0.5, 0, 0, 0.5).
        return "precision mediump float;                                                          \n" +
                "uniform float u_alpha;                                                            \n" +
                "varying vec4 v_color;                                                             \n" +
                "                                                                                  \n" +
                "void main() {                                                                     \n" +
                "    gl_FragColor = v_color * u_alpha;                                             \n" +
                "}                                                                                 \n";
    }

    /**
     * 顶点着色器代码
     *
     */
    @Override
    public String vertexSource() {
        // u_color is the same at every vertex, so the varying interpolates nothing and the whole
        // primitive gets one color.
        return "attribute vec4 a_position;                                                        \n" +
                "uniform mat4 u_ver_trans;                                                         \n" +
                "uniform vec4 u_color;                                                             \n" +
                "varying vec4 v_color;                                                             \n" +
                "void main() {                                                                     \n" +
                "   gl_Position = u_ver_trans * a_position;                                        \n" +
                "   v_color = u_color;                                                             \n" +
                "}                                                                                 \n";
    }

    /**
     * 顶点着色器矩阵参数名称
     *
     */
    @Override
    public String matrixUniformName() {
        return "u_ver_trans";
    }

    /**
     * 片段着色器透明度参数名称
     *
     */
    @Override
    public String alphaUniformName() {
        return "u_alpha";
    }

    @Override
    public String positionAttribName() {
        return "a_position";
    }

    /**
     * Not part of ShaderSource, so callers need the ColorShaderSource type itself to look up the
     * color uniform name.
     */
    public String colorUniformName() {
        return "u_color";
    }

    @Override
    public String getKey() {
        return NAME;
    }
}
