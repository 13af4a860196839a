/*
 * Emptiness check for collections that treats a null reference as empty, so callers need no
 * separate null test.
 */
package com.taobao.android.pissarro.util;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.Collection;

public class CollectionUtils {
    /* Hot-patch hook; when set, calls are dispatched to it instead. */
    public static transient volatile IpChange $ipChange;

    public static boolean isEmpty(Collection collection) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("a.(Ljava/util/Collection;)Z", new Object[]{collection})).booleanValue();
        }
        // Null is tested first so isEmpty() is never called on null; both null and an empty list
        // give true.
        return collection == null || collection.isEmpty();
    }
}
