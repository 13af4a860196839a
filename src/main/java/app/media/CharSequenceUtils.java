/*
 * Null-safe helpers for empty checks and character-by-character equality across any CharSequence
 * types.
 */
package app.media;

public class CharSequenceUtils {

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isContentEqual(CharSequence s1, CharSequence s2) {
        if (s1 == s2) return true;
        if (s1 == null || s2 == null) return false;
        final int len = s1.length();
        if (len != s2.length()) return false;
        // Two Strings use equals; mixed types, such as a String and a StringBuilder both holding
        // "ab", compare char by char and match.
        if (s1 instanceof String && s2 instanceof String) {
            return s1.equals(s2);
        }
        for (int i = 0; i < len; i++) {
            if (s1.charAt(i) != s2.charAt(i)) return false;
        }
        return true;
    }
}
