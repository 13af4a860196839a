package app.media;

/**
 * What a share panel is rendered with; the engine sets up its handler mappings.
 */
public interface IRenderContext {
}
