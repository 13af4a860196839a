/*
 * Marks shader sources meant for sampling textures; it adds no members to ShaderSource.
 */
package app.core;

public interface TextureShaderSource extends ShaderSource {

}
