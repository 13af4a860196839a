package tb;

/**
 * Text helpers.
 */
public class StringUtils {
    /** The text, or "" for null. */
    public static String nonNull(String text) {
        return text == null ? "" : text;
    }
}
