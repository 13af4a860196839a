// Stand-in for the mtop SDK's text helper (mtopsdk.common.util.StringUtils): whether a text is empty or only blanks.
package mtopsdk.common.util;

public class StringUtils {

    public static boolean isBlank(String text) {
        return text == null || text.trim().length() == 0;
    }

    public static boolean isNotBlank(String text) {
        return !isBlank(text);
    }

    /** The two parts joined and lower-cased (an API's name and version as a cache key); null parts are left out. */
    public static String concatStr2LowerCase(String first, String second) {
        StringBuilder sb = new StringBuilder();
        if (first != null) {
            sb.append(first);
        }
        if (second != null) {
            sb.append(second);
        }
        return sb.toString().toLowerCase();
    }
}
