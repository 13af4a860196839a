/*
 * Null-safe emptiness check for any collection, where null counts as empty.
 */
package com.taobao.taopai.business.image.util;

import java.util.Collection;

public class CollectionUtils {
    public static boolean isNullOrEmpty(Collection list) {
        return list == null || list.isEmpty();
    }
}
