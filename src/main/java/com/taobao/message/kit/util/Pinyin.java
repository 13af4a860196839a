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

    /** The index letter of a name, as PinYinUtil gives it. */
    public static char getFirstChar(String text) {
        return PinYinUtil.getFirstChar(text);
    }
}
