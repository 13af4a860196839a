/*
 * Offset rule for NestedRefreshLayout that moves one-for-one with the drag, measured against a
 * reference that depends on where the drag started and on the drag limit. A fixed shift, given at
 * construction, is added to the result.
 */
package com.taobao.homeai.view.refresh;

import com.android.alibaba.ip.runtime.IpChange;

public class ClampedOffsetCalculator implements NestedRefreshLayout.OffsetCalculator {
    public static transient volatile IpChange $ipChange;
    private int offset;

    public ClampedOffsetCalculator(int offset) {
        this.offset = offset;
    }

    @Override
    public int calculateOffset(int base, int refreshOffset, int dragStart, int dragCurrent, int dragMin, int dragMax) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("a.(IIIIII)I", new Object[]{this, new Integer(base), new Integer(refreshOffset), new Integer(dragStart), new Integer(dragCurrent), new Integer(dragMin), new Integer(dragMax)})).intValue();
        } else {
            // Both terms grow one-for-one with dragCurrent, so which one is smaller depends only
            // on dragStart against dragMax, using integer halves. Example: start 100, max 300,
            // current 400 gives min(300, 400 - 50 - 150 = 200) = 200, plus offset.
            return Math.min(dragCurrent - dragStart, dragCurrent - (dragStart / 2) - (dragMax / 2)) + this.offset;
        }
    }
}
