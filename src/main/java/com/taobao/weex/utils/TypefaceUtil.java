package com.taobao.weex.utils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The fonts the Weex engine registered in this process, by font family (none while no engine
 * runs). Native text views ask it first and fall back to their bundled asset.
 */
public class TypefaceUtil {
    private static final Map<String, FontDO> sCacheMap = new ConcurrentHashMap<>();

    public static FontDO getFontDO(String fontFamilyName) {
        return fontFamilyName == null ? null : sCacheMap.get(fontFamilyName);
    }
}
