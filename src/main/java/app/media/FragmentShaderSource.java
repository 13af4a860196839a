package app.media;

/**
 * The program that draws a plain 2D texture: the quad's texture coordinates go through the
 * texture matrix, and every channel is scaled by u_alpha. Subclasses swap the fragment shader.
 */
public class FragmentShaderSource implements ExtendedShaderSource {

    public static final String NAME = "tb.dmo";

    @Override
    public String fragmentSource() {
        return "precision mediump float;                                                          \n" +
                "uniform float u_alpha;                                                            \n" +
                "uniform sampler2D u_texture;                                                      \n" +
                "varying vec2 v_tcd;                                                               \n" +
                "void main() {                                                                     \n" +
                "    gl_FragColor = texture2D(u_texture, v_tcd) * u_alpha;                         \n" +
                "}                                                                                 \n";
    }

    @Override
    public String vertexSource() {
        return "attribute vec4 a_position;                                                        \n" +
                "attribute vec2 a_tcd;                                                             \n" +
                "uniform mat4 u_ver_trans;                                                         \n" +
                "uniform mat4 u_tex_trans;                                                         \n" +
                "varying vec2 v_tcd;                                                               \n" +
                "void main() {                                                                     \n" +
                "   gl_Position = u_ver_trans * a_position;                                        \n" +
                "   v_tcd = (u_tex_trans * vec4(a_tcd, 0.0, 1.0)).xy;                              \n" +
                "}                                                                                 \n";
    }

    @Override
    public String matrixUniformName() {
        return "u_ver_trans";
    }

    public String textureMatrixUniformName() {
        return "u_tex_trans";
    }

    @Override
    public String alphaUniformName() {
        return "u_alpha";
    }

    @Override
    public String positionAttribName() {
        return "a_position";
    }

    @Override
    public String textureUniformName() {
        return "u_texture";
    }

    @Override
    public String texCoordAttribName() {
        return "a_tcd";
    }

    @Override
    public String tintUniformName() {
        return "u_tint";
    }

    /**
     * GpuCanvas looks the texture-coordinate attribute up under this name.
     */
    @Override
    public String textureAlphaName() {
        return "a_tcd";
    }

    @Override
    public String getKey() {
        return NAME;
    }
}
