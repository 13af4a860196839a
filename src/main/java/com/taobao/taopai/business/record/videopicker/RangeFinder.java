/*
 * Finds, in an ascending list of boundary values, the boundary at or below a given position.
 */
package com.taobao.taopai.business.record.videopicker;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.List;

public class RangeFinder {

    public static transient volatile IpChange $ipChange;
    // returns the boundary at or below x; 0 before the first entry, -1 if none matches
    public static long findLowerBound(long x, List<Long> endList) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("a.(JLjava/util/List;)J", new Object[]{new Long(x), endList})).longValue();
        }
        // The list must not be empty, since get(0) throws otherwise. Example with [100, 250, 400]:
        // x = 50 gives 0, x = 300 gives 250, and x = 500 gives 400.
        if (x <= endList.get(0)) {
            return 0;
        }
        if (x >= endList.get(endList.size() - 1)) {
            return endList.get(endList.size() - 1);
        }
        for (int i = 1; i < endList.size(); i++) {
            if (x >= endList.get(i - 1) && x < endList.get(i)) {
                return endList.get(i - 1);
            }
        }
        return -1;
    }
}
