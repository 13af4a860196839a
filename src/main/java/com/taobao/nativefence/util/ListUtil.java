/*
 * Null-tolerant emptiness check for lists: a null list and a list with no elements both count as
 * empty, while any other list, even one holding only null entries, does not.
 */
package com.taobao.nativefence.util;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.List;

public class ListUtil {

    public transient static volatile IpChange $ipChange;

    public static boolean isEmpty(List src) {
        final IpChange $ipChange2 = $ipChange;
        if ($ipChange2 instanceof IpChange) {
            return ((Boolean) $ipChange2.ipc$dispatch("a.(Ljava/util/List;)Z", new Object[] { src })).booleanValue();
        }

        if (src == null || src.size() == 0) {
            return true;
        }
        return false;
    }
}
