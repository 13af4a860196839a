package app.media;

/**
 * A stage's lifecycle callbacks, called by the compositor that the stage is attached to.
 */
public interface StageListener {
    void onCreate();

    void onStart();

    void onPause();

    void onResume();

    void onRelease();
}
