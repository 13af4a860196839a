/*
 * Turns a refresh distance into an offset, interpolating linearly from the incoming offset toward
 * index across startRange to endRange and adding a fixed offset inside and past that range.
 */
package com.taobao.android.bifrost.refresh.nested;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.view.refresh.NestedRefreshLayout;

/**
 * 范围内按比例插值并加上固定偏移量，超出范围时取终点值加固定偏移量
 */
public class RangeOffsetCalculator implements NestedRefreshLayout.OffsetCalculator {

    public static transient volatile IpChange $ipChange;
    /**
     * Fixed amount added once refresh exceeds startRange; calculateOffset's parameter offset
     * shadows it.
     */
    private int offset;

    public RangeOffsetCalculator(int offset) {
        this.offset = offset;
    }

    @Override
    public int calculateOffset(int offset, int index, int range, int refresh, int startRange, int endRange) {
        final IpChange $ipChange = RangeOffsetCalculator.$ipChange;
        if ($ipChange != null) {
            return ((Number) $ipChange.ipc$dispatch("a.(IIIIII)I", new Object[]{this, new Integer(offset), new Integer(index), new Integer(range), new Integer(refresh), new Integer(startRange), new Integer(endRange)})).intValue();
        }
        if (refresh >= endRange) {
            return index + this.offset;
        } else if (refresh > startRange) {
            // Example: start 0, end 100, refresh 50, offset 10, index 30 gives 0.5 × 20 + 10 = 20,
            // then plus the fixed offset.
            return ((int) ((((float) (refresh - startRange)) / (endRange - startRange)) * (index - offset) + offset)) + this.offset;
        } else {
            return offset;
        }
    }
}
