/*
 * Supplies the GLSL for drawing a texture, plus methods that return the names of its uniforms and
 * attributes for a caller to look up. The vertex stage transforms a_position by u_ver_trans and
 * the texture coordinates by u_tex_trans, then hands them to the fragment stage in v_tcd. The
 * fragment stage samples u_texture and scales the result by u_alpha. AlphaMaskShader and
 * ExternalTextureShader2 replace only the fragment stage and getName, and every method defers to
 * the static $ipChange hook when it is set.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * Textured quad shader. getFragmentSource holds fragment-stage GLSL and getVertexSource holds
 * vertex-stage GLSL, and subclasses rely on that pairing.
 */
public class TextureShader implements ExtendedShaderSource{

   public static transient volatile IpChange $ipChange;
    public static final String NAME = TextureShader.class.getName();

    @Override
    public String getFragmentSource() {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("b.()Ljava/lang/String;", new Object[]{this});
        }

        // Scaling the whole sample by u_alpha also darkens RGB: a texel (0.8, 0.6, 0.4, 1) at
        // u_alpha 0.5 becomes (0.4, 0.3, 0.2, 0.5).
        return "precision mediump float;                                                          \n" +
               "uniform float u_alpha;                                                            \n" +
               "uniform sampler2D u_texture;                                                      \n" +
               "varying vec2 v_tcd;                                                               \n" +
               "                                                                                  \n" +
               "void main() {                                                                     \n" +
               "    gl_FragColor = texture2D(u_texture, v_tcd) * u_alpha;                         \n" +
               "}                                                                                 \n";
    }

    @Override
    public String getVertexSource() {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("c.()Ljava/lang/String;", new Object[]{this});
        }

        // Padding the coordinate to (u, v, 1, 1) lets both the third and fourth matrix columns add
        // offsets, and with the identity matrix v_tcd equals a_texcoord. A matrix that scales v by
        // -1 and adds 1 flips the image vertically, turning v 0.25 into 0.75.
        return
               "uniform mat4 u_tex_trans;                                                         \n" +
               "uniform mat4 u_ver_trans;                                                         \n" +
               "attribute vec4 a_position;                                                        \n" +
               "attribute vec2 a_texcoord;                                                        \n" +
               "varying vec2 v_tcd;                                                               \n" +
               "void main() {                                                                     \n" +
               "   v_tcd = (u_tex_trans * vec4(a_texcoord, 1.0, 1.0)).xy;                         \n" +
               "   gl_Position = u_ver_trans * a_position;                                        \n" +
               "}";
    }

    @Override
    public String getUniformDeclarations() {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("d.()Ljava/lang/String;", new Object[]{this});
        }

        // Name of the vertex matrix uniform in getVertexSource, whatever the method name suggests.
        return "u_ver_trans";
    }

    @Override
    public String getVaryingDeclarations() {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("e.()Ljava/lang/String;", new Object[]{this});
        }

        // Name of the alpha uniform in the fragment stage; AlphaMaskShader's fragment stage
        // declares it too.
        return "u_alpha";
    }

    @Override
    public String getMainBody() {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("f.()Ljava/lang/String;", new Object[]{this});
        }

        // Name of the position attribute in the vertex stage.
        return "a_position";
    }

    @Override
    public String getVertexHeader(){
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("g.()Ljava/lang/String;", new Object[]{this});
        }

        // Name of the sampler uniform; ExternalTextureShader2 declares it as samplerExternalOES
        // under the same name.
        return "u_texture";
    }

    @Override
    public String getFragmentHeader(){
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("h.()Ljava/lang/String;", new Object[]{this});
        }

        // Returns u_pixsize, a name that neither GLSL stage of this class declares.
        return "u_pixsize";
    }

    @Override
    public String getVertexMain(){
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("i.()Ljava/lang/String;", new Object[]{this});
        }

        // Returns u_intensity, which is also not declared in this class's GLSL.
        return "u_intensity";
    }

    @Override
    public String getFragmentMain(){
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("j.()Ljava/lang/String;", new Object[]{this});
        }

        // Name of the texture-coordinate attribute read in getVertexSource.
        return "a_texcoord";
    }

    public String getTexTransName(){
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("k.()Ljava/lang/String;", new Object[]{this});
        }

        // Name of the matrix applied to the texture coordinates in getVertexSource.
        return "u_tex_trans";
    }

    @Override
    public String getName() {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("a.()Ljava/lang/String;", new Object[]{this});
        }

        return NAME;
    }
}
