/*
 * Extracts the text enclosed by the first "{%[" and the first "]%}" in a string.
 */
package com.taobao.message.feature.helper;

import android.support.annotation.Nullable;
import android.text.TextUtils;

public class PrefixUtil {

    /**
     * Returns the text between "{%[" and "]%}", or null if there is none.
     */
    @Nullable
    public static String getPrefix(String text) {
        if (!TextUtils.isEmpty(text)) {
            int prefixIndex = text.indexOf("{%[");
            int prefixEndIndex = text.indexOf("]%}");
            // The +3 skips the opening marker: for "{%[ab]%}x" the start becomes 3 and the end is
            // 5, giving "ab". Adjacent markers give an empty string, and a closing marker placed
            // before the opening one gives null.
            if (prefixIndex >= 0 && prefixEndIndex > 0 && (prefixIndex + 3) <= prefixEndIndex) {
                prefixIndex += 3;
                return text.substring(prefixIndex, prefixEndIndex);
            }
        }
        return null;
    }
}
