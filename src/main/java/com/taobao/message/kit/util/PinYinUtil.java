package com.taobao.message.kit.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;

/**
 * Pinyin of names for sorting and search, through pinyin4j: Chinese characters become their
 * lower-case pinyin, other characters stay as they are.
 */
public class PinYinUtil {
    private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();

    static {
        FORMAT.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        FORMAT.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    private static String syllable(char c) {
        try {
            String[] readings = PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
            if (readings != null && readings.length > 0) {
                return readings[0];
            }
        } catch (Exception e) {
            // not a Chinese character as pinyin4j reads it: kept as it is
        }
        return null;
    }

    /** The whole pinyin of every character, joined: "张三" gives "zhangsan". */
    public static String getFullPinyin(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            String s = syllable(c);
            sb.append(s != null ? s : String.valueOf(c).toLowerCase());
        }
        return sb.toString();
    }

    /** The first letter of every character's pinyin: "张三" gives "zs". */
    public static String getSimplePinyin(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            String s = syllable(c);
            sb.append(s != null ? s.charAt(0) : Character.toLowerCase(c));
        }
        return sb.toString();
    }

    /** The index letter of a name, upper case: '#' when it starts with no letter. */
    public static char getFirstChar(String text) {
        String simple = getSimplePinyin(text);
        if (simple.length() == 0 || !Character.isLetter(simple.charAt(0)) || simple.charAt(0) > 'z') {
            return '#';
        }
        return Character.toUpperCase(simple.charAt(0));
    }

    /** Whether the pattern is found in the text, its full pinyin or its initials, ignoring case. */
    public static boolean pinyinCompare(String text, String pattern) {
        if (text == null || pattern == null) {
            return false;
        }
        String p = pattern.toLowerCase();
        return text.toLowerCase().contains(p) || getFullPinyin(text).contains(p) || getSimplePinyin(text).contains(p);
    }
}
