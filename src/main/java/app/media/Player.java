/*
 * Controls playback through pause, play, speed and playing state, and registers callbacks for
 * playing-state changes and progress, plus volume listeners.
 */
package app.media;

public interface Player {
    void pause();

    void play();

    void setSpeed(float speed);

    boolean isPlaying();

    void addCallback(PlayerCallback playerCallback);

    void removeCallback(PlayerCallback playerCallback);

    void addVolumeListener(VolumeListener volumeListener);

    void removeVolumeListener(VolumeListener volumeListener);

    public interface PlayerCallback {
        void onPlayingChanged(boolean playing);

        void onProgress(float progress);
    }
}
