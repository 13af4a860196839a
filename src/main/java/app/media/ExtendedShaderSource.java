/*
 * Adds the names of a texture sampler, a texture-coordinate attribute, a tint and a texture-alpha
 * input to ShaderSource.
 */
package app.media;

public interface ExtendedShaderSource extends ShaderSource {

    String textureUniformName();

    String texCoordAttribName();

    String tintUniformName();

    String textureAlphaName();
}
