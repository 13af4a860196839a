package app.media;

/**
 * Told whether the app's settings screen was opened.
 */
public interface SettingsCallback {

    void onResult(boolean opened);
}
