// Stand-in for the seer SDK's size helper (com.alibaba.android.tb.seer.utils.SizeUtils): the bytes a text takes in UTF-8, none for null.
package com.alibaba.android.tb.seer.utils;

import java.nio.charset.StandardCharsets;

public class SizeUtils {
    public static int getSize(String text) {
        return text == null ? 0 : text.getBytes(StandardCharsets.UTF_8).length;
    }
}
