// Stand-in for the mtop SDK's text helper (mtopsdk.common.util.StringUtils): whether a text is empty or only blanks.
package mtopsdk.common.util;

public class StringUtils {

    public static boolean isBlank(String text) {
        return text == null || text.trim().length() == 0;
    }
}
