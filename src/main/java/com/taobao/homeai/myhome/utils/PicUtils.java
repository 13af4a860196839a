package com.taobao.homeai.myhome.utils;

import com.taobao.homeai.myhome.datatype.PostInfo;

/**
 * A post picture's checks.
 */
public class PicUtils {

    /** Whether the picture gives its size (both sides above zero), so it can be laid out by it. */
    public static boolean isSizeValid(PostInfo.Pic pic) {
        return pic != null && pic.width > 0 && pic.height > 0;
    }
}
