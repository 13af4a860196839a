// Stand-in for the host's string helper (com.taobao.tao.util.StringUtil): the empty check its callers use.
package com.taobao.tao.util;

public class StringUtil {
    public static boolean isEmpty(String value) {
        return value == null || value.length() == 0;
    }
}
