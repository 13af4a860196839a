// Stand-in for com.taobao.wangxin.inflater.flex.util.FlexCustomUtil, a class that the first commit uses and holds in no file of its package, written from its callers: Guards the clicks of flex templates against repeats.
package com.taobao.wangxin.inflater.flex.util;

import android.os.SystemClock;
import android.util.SparseArray;

/**
 * Guards the clicks of flex templates against repeats.
 */
public class FlexCustomUtil {

    private static final long INTERVAL = 700;
    private static final SparseArray<Long> sLastClicks = new SparseArray<>();

    /** True when no click under this key passed in the last 700 ms; a click that passes is noted. */
    public static synchronized boolean isClickable700ms(int key) {
        long now = SystemClock.elapsedRealtime();
        Long last = sLastClicks.get(key);
        if (last != null && now - last < INTERVAL) {
            return false;
        }
        sLastClicks.put(key, now);
        return true;
    }
}
