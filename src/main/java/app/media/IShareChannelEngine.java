package app.media;

/**
 * The share module's channel engine.
 */
public interface IShareChannelEngine {
}
