/*
 * Callback receiving a volume value as a float, registered through Player.
 */
package app.media;

public interface VolumeListener {
    void onVolumeChanged(float volume);
}
