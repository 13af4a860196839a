package app.media;

/**
 * The text check that {@link NonSystemThreadFilter} calls (written from that caller: in no file).
 */
public class StringUtils {

    /** True for null, empty, or text of only whitespace. */
    public static boolean isWhiteSpace(CharSequence cs) {
        if (cs == null) {
            return true;
        }
        for (int i = 0; i < cs.length(); i++) {
            if (!Character.isWhitespace(cs.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
