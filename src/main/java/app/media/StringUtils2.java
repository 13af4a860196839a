/*
 * Null-tolerant CharSequence checks for emptiness and for content equality across differing
 * CharSequence types.
 */
package app.media;

public class StringUtils2 {

    public static boolean isEmpty(CharSequence cs) {
        return cs == null || cs.length() == 0;
    }


    /**
     * Compares contents char by char, so a String and a StringBuilder both holding "ab" are equal;
     * two nulls are equal, one null is not.
     */
    public static boolean equalsChars(CharSequence cs1, CharSequence cs2) {
        if (cs1 == cs2) {
            return true;
        }
        if (cs1 == null || cs2 == null) {
            return false;
        }
        int length1 = cs1.length();
        if (length1 != cs2.length()) {
            return false;
        }
        if (cs1 instanceof String && cs2 instanceof String) {
            return cs1.equals(cs2);
        }
        for (int i = 0; i < length1; i++) {
            if (cs1.charAt(i) != cs2.charAt(i)) {
                return false;
            }
        }
        return true;
    }
}
