package app.media;

/**
 * An Marker interface.
 */
public interface Marker2 {
}
