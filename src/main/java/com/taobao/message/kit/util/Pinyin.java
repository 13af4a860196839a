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
}
