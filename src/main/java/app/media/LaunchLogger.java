package app.media;

/**
 * The launch log: Logger4's debug log under the name that the launch config uses.
 */
public class LaunchLogger {

    public static void logDebug(String tag, String msg) {
        Logger4.logDebug(tag, msg);
    }
}
