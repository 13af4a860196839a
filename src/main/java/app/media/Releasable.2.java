package app.media;

/**
 * Implemented by objects that hold resources freed by release.
 */
public interface Releasable {
    void release();
}
