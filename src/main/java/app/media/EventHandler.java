package app.media;

/**
 * A native handler that a feed registers under a name for its templates' handleEvent calls.
 */
public interface EventHandler {
}
