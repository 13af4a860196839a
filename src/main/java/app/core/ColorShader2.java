/*
 * Supplies the GLSL pair for drawing geometry in one flat colour. It also returns the names of the
 * shader variables a caller must look up to feed it: the vertex transform, the alpha factor, the
 * position attribute and the colour uniform. Each method first checks the static $ipChange hook
 * and returns its ipc$dispatch result when one is set.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * Flat-colour shader: u_color is copied per vertex into v_color, then scaled by u_alpha.
 * getFragmentSource holds the fragment stage and getVertexSource the vertex stage.
 */
public class ColorShader2 implements ShaderSource2{

   public static transient volatile IpChange $ipChange;

    public static final String NAME = ColorShader2.class.getName();

    @Override
    public String getName() {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("a.()Ljava/lang/String;", new Object[]{this});
        }

        return NAME;
    }

    @Override
    public String getFragmentSource() {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("b.()Ljava/lang/String;", new Object[]{this});
        }

        // All four channels are multiplied, so the RGB fades along with the alpha: u_color (1, 0,
        // 0, 1) with u_alpha 0.5 gives (0.5, 0, 0, 0.5).
        return  "precision mediump float;                                                          \n" +
                "uniform float u_alpha;                                                            \n" +
                "varying vec4 v_color;                                                             \n" +
                "                                                                                  \n" +
                "void main() {                                                                     \n" +
                "    gl_FragColor = v_color * u_alpha;                                             \n" +
                "}                                                                                 \n";
    }

    @Override
    public String getVertexSource() {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("c.()Ljava/lang/String;", new Object[]{this});
        }

        // a_position is multiplied by u_ver_trans with no other change, so that matrix alone maps
        // input coordinates to clip space. The colour is the same for every vertex, so
        // interpolation leaves v_color constant across the shape.
        return  "attribute vec4 a_position;                                                        \n" +
                "uniform mat4 u_ver_trans;                                                         \n" +
                "uniform vec4 u_color;                                                             \n" +
                "varying vec4 v_color;                                                             \n" +
                "void main() {                                                                     \n" +
                "   gl_Position = u_ver_trans * a_position;                                        \n" +
                "   v_color = u_color;                                                             \n" +
                "}                                                                                 \n";
    }

    @Override
    public String getUniformDeclarations() {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("d.()Ljava/lang/String;", new Object[]{this});
        }

        // Returns the name of the matrix uniform in getVertexSource; renaming it there needs the
        // same change here.
        return "u_ver_trans";
    }

    @Override
    public String getVaryingDeclarations() {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("e.()Ljava/lang/String;", new Object[]{this});
        }

        // Name of the alpha uniform read in getFragmentSource; it is a uniform, not a varying, and
        // both strings must change together.
        return "u_alpha";
    }

    @Override
    public String getMainBody() {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("f.()Ljava/lang/String;", new Object[]{this});
        }

        // Name of the position attribute in getVertexSource; this shader has no texture-coordinate
        // attribute.
        return "a_position";
    }

    public String getColorName(){
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("g.()Ljava/lang/String;", new Object[]{this});
        }

        // Must match the uniform declared in getVertexSource.
        return "u_color";
    }
}
