/*
 * Keeps the scale-and-offset vertex shader of its parent and swaps in a fragment shader that
 * samples an external OES image, which needs the GL_OES_EGL_image_external extension.
 */
package app.core;

public class ExternalTextureShader extends BasicTextureShader {
    public static final String NAME = ExternalTextureShader.class.getName();

    @Override
    public String getName() {
        return NAME;

    }

    @Override
    public String getFragmentSource() {
        // The fragment text matches ExternalOesShader's; only the inherited vertex stage, and so
        // the uniforms a caller must set, differ.
        return "#extension GL_OES_EGL_image_external : require                                    \n" +
                "precision mediump float;                                                          \n" +
                "uniform samplerExternalOES u_texture;                                             \n" +
                "varying vec2 v_tcd;                                                               \n" +
                "                                                                                  \n" +
                "void main() {                                                                     \n" +
                "    gl_FragColor = texture2D(u_texture, v_tcd);                                   \n" +
                "}                                                                                 \n";
    }
}
