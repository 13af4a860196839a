/*
 * Fragment shader for textures on the GL_TEXTURE_EXTERNAL_OES target, such as ExternalTexture;
 * everything besides the fragment text and key is inherited from FragmentShaderSource.
 */
package app.media;

public class ExternalTextureShaderSource extends FragmentShaderSource {

    public static final String NAME = "tb.dmr";

    @Override
    public String fragmentSource() {
        // The require directive makes compilation fail on drivers without
        // GL_OES_EGL_image_external, and that target needs samplerExternalOES rather than
        // sampler2D; the sampled color, alpha included, is scaled by u_alpha.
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

    @Override
    public String getKey() {
        return NAME;
    }
}
