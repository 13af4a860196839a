/*
 * Declares shortening a pinyin string and comparing two pinyin strings.
 */
package com.taobao.message.kit.provider;

/**
 * PinYin Provider
 *
 */
public interface PinYinProvider {
    String getSimplePinyin(String pinyin);
    boolean pinyinCompare(String mainPinyin, String aimPinyin);
}
