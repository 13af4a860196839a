package app.media;

/**
 * Keeps the sessions of PHA pages for an environment that the host gives one.
 */
public interface SessionManager3 {
}
