package app.media;

/**
 * The app's Weex set-up step, run by InitWeexComponent before it registers the app's components.
 * The files give only this call and no work of its own.
 */
public class WeexSetup {

    public static void init() {
    }
}
