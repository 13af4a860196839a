package com.taobao.message.kit.util;

/**
 * Pinyin checks of the message kit's name search.
 */
public class Pinyin {

    /**
     * True for a Latin letter, a-z or A-Z: the letters that a pinyin key is typed in.
     */
    public static boolean isLetter(char c) {
        return (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z');
    }

    /** True for a common CJK ideograph (U+4E00 to U+9FA5). */
    public static boolean isChiness(char c) {
        return c >= 0x4E00 && c <= 0x9FA5;
    }

    /** True for a digit 0-9. */
    public static boolean isNumeric(char c) {
        return c >= '0' && c <= '9';
    }

    /** The index letter of a name, as PinYinUtil gives it. */
    public static char getFirstChar(String text) {
        return PinYinUtil.getFirstChar(text);
    }

    /** The initials of a name's pinyin, as PinYinUtil gives them. */
    public static String getSimplePinyin(String text) {
        return PinYinUtil.getSimplePinyin(text);
    }
}
