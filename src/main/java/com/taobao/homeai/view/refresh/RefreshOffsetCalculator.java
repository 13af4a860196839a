/*
 * Offset rule for NestedRefreshLayout that interpolates linearly from base to refreshOffset as the
 * drag moves from dragMin to dragMax. Outside that range it pins to the ends, and a fixed shift
 * from the constructor is added in most cases.
 */
package com.taobao.homeai.view.refresh;

import com.android.alibaba.ip.runtime.IpChange;

public class RefreshOffsetCalculator implements NestedRefreshLayout.OffsetCalculator {
    public static transient volatile IpChange $ipChange;
    private int offset;

    public RefreshOffsetCalculator(int offset) {
        this.offset = offset;
    }

    @Override
    public int calculateOffset(int base, int refreshOffset, int dragStart, int dragCurrent, int dragMin, int dragMax) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("a.(IIIIII)I", new Object[]{this, new Integer(base), new Integer(refreshOffset), new Integer(dragStart), new Integer(dragCurrent), new Integer(dragMin), new Integer(dragMax)})).intValue();
        } else if (dragCurrent >= dragMax) {
            return this.offset + refreshOffset;
        } else {
            // At or below dragMin the result is base alone; the shift is not added on this path.
            if (dragCurrent <= dragMin) {
                return base;
            }
            // Only reached when dragMin < dragCurrent < dragMax, so the divisor is never zero.
            // Example: base 0, refreshOffset 100, min 0, max 200 and current 50 give 0 + (50 /
            // 200) × 100 = 25, plus offset.
            return (int) (((float) base) + ((((float) (dragCurrent - dragMin)) / ((float) (dragMax - dragMin))) * ((float) (refreshOffset - base)))) + this.offset;
        }
    }
}
