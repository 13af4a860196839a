package app.media;

/**
 * The share module's long-picture engine.
 */
public interface ILongPicEngine {
}
