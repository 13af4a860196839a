package app.media;

/**
 * Fills the app's shared text and url lists at start.
 */
public interface ConfigInitializer {
    void loadTextLists();
}
