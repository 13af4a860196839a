package app.media;

/**
 * Told when the privacy engine has been set up.
 */
public interface AuthCallback {

    void onAuthorized();
}
