package app.media;

/**
 * Reads switches that the remote configuration gives as text.
 */
public class StringConfigUtil {

    /** "true" in any case is on; anything else, or nothing, is off. */
    public static boolean isEnabled(String value) {
        return Boolean.parseBoolean(value);
    }
}
