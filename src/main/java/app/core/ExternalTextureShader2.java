/*
 * Fragment stage for sampling a GL_TEXTURE_EXTERNAL_OES texture such as ExternalTexture2. The
 * vertex stage and variable names come unchanged from TextureShader, so v_tcd and u_texture keep
 * the same meaning. Each method defers to the static $ipChange hook when it is set.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;

public class ExternalTextureShader2 extends TextureShader{

   public static transient volatile IpChange $ipChange;
    public static final String NAME = ExternalTextureShader2.class.getName();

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

            // The #extension line must come before every other non-preprocessor token, and a
            // texture bound to the external target has to be read through samplerExternalOES. The
            // output is the sample scaled by u_alpha in all four channels.
            return "#extension GL_OES_EGL_image_external : require                                    \n" +
                    "precision mediump float;                                                          \n" +
                    "uniform float u_alpha;                                                            \n" +
                    "uniform samplerExternalOES u_texture;                                             \n" +
                    "varying vec2 v_tcd;                                                               \n" +
                    "                                                                                  \n" +
                    "void main() {                                                                     \n" +
                    "    gl_FragColor = texture2D(u_texture, v_tcd) * u_alpha;                         \n" +
                    "}                                                                                 \n";
    }

}
