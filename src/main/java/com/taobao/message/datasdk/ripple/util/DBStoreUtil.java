/*
 * Normalizes a query limit so that zero or negative values give 100 and all others pass through: 0
 * gives 100, -5 gives 100, and 30 gives 30.
 */
package com.taobao.message.datasdk.ripple.util;

import com.android.alibaba.ip.runtime.IpChange;

public class DBStoreUtil {
    public static transient volatile IpChange $ipChange;
    public static final int DEFAULT_LIMIT = 100;

    public static int getLimit(int limit) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getLimit.(I)I", new Object[]{new Integer(limit)})).intValue();
        } else if (limit <= 0) {
            // Returns the literal 100 rather than DEFAULT_LIMIT, so changing the constant alone
            // does not change this result.
            return 100;
        } else {
            return limit;
        }
    }
}
