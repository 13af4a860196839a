/*
 * Keeps the matrix-based texture-coordinate transform of its parent's vertex shader but samples an
 * external OES image instead of a 2D texture, so its fragment source needs the
 * GL_OES_EGL_image_external extension.
 */
package app.core;

public class ExternalOesShader extends TexTransformShader {

    public static final String NAME = ExternalOesShader.class.getName();

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public String getFragmentSource() {
        // The extension directive has to precede all other code in the shader; u_texture reads
        // from whatever is bound to the external-image target, not GL_TEXTURE_2D.
        return
                "#extension GL_OES_EGL_image_external : require                                    \n" +
                        "precision mediump float;                                                          \n" +
                        "uniform samplerExternalOES u_texture;                                             \n" +
                        "varying vec2 v_tcd;                                                               \n" +
                        "                                                                                  \n" +
                        "void main() {                                                                     \n" +
                        "    gl_FragColor = texture2D(u_texture, v_tcd);                                   \n" +
                        "}                                                                                 \n";
    }
}
