/*
 * Provides a shader's name plus the GLSL text for its fragment and vertex stages.
 */
package app.core;

public interface ShaderSource {
    String getName();

    String getFragmentSource();

    String getVertexSource();
}
