/*
 * Formats with String.format and then turns every comma into a dot, so "3,50" becomes "3.50"; a
 * null format yields an empty string.
 */
package app.core;

public class TextFormatUtils {

    public static String formatDecimal(String format, Object... args){
        String result = "";

        if (format != null){
            result = String.format(format, args);

            if (result != null){
                return result.replaceAll(",", ".");
            }
        }

        return result;
    }
}
