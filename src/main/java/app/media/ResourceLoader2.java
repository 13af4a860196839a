package app.media;

/**
 * Loads the resources of PHA pages for an environment that the host gives one.
 */
public interface ResourceLoader2 {
}
