package app.media;

/**
 * Makes a text fit for one line: null becomes "", runs of white space (line breaks included)
 * become one space, and the ends are trimmed.
 */
public class TextFormatter {
    public static String format(String text) {
        if (text == null) {
            return "";
        }
        return text.replaceAll("\\s+", " ").trim();
    }
}
