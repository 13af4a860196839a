// Stand-in for the message center's pinyin sorter (com.taobao.tao.msgcenter.pinyin): orders names by their full pinyin, through the kit's PinYinUtil (pinyin4j).
package com.taobao.tao.msgcenter.pinyin;

import com.taobao.message.kit.util.PinYinUtil;

public class Pinyin {
    /** Whether the first name sorts after the second by pinyin; a null name sorts first. */
    public static boolean pinyinCompare(String first, String second) {
        if (first == null) {
            return false;
        }
        if (second == null) {
            return true;
        }
        return PinYinUtil.getFullPinyin(first).compareTo(PinYinUtil.getFullPinyin(second)) > 0;
    }

    public static char getFirstChar(String name) {
        return PinYinUtil.getFirstChar(name);
    }

    public static String getSimplePinyin(String name) {
        return PinYinUtil.getSimplePinyin(name);
    }
}
