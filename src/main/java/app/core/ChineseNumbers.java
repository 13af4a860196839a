/*
 * Holds Chinese numeral character tables (digits one to nine, place units and large units). It
 * also holds an isEmpty check that is true for null or zero-length input.
 */
package app.core;

public final class ChineseNumbers {

    private static final char[] DIGITS_CHN = {'一', '二', '三', '四', '五', '六', '七', '八', '九'};
    private static final String [] UNITS = {"千","百","十",""};
    private static final String [] BIG_UNITS ={"万","亿"};
    private static char ZERO_CHAR = '零';

    public static boolean isEmpty(final CharSequence cs) {
        return cs == null || cs.length() == 0;
    }

}
