package app.media;

/**
 * Hands the app's extra widgets or data functions to the template engine at its start.
 */
public interface Callback2<T> {
}
