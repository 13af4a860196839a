package app.media;

/**
 * The app's settings for WindVane's offline packages, registered with WvPackageRegistry when
 * the web container starts.
 */
public class WindVaneAppConfig {
}
