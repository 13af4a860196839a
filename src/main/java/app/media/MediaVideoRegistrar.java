/*
 * Accepts a listener that will be told about video loads and updates.
 */
package app.media;

public interface MediaVideoRegistrar {
    void registerListener(MediaVideoListener listener);
}
