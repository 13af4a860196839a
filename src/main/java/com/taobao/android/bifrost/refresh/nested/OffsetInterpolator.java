/*
 * Maps a drag distance to a header offset for NestedRefreshLayout, adding a fixed extra offset
 * that is given to the constructor.
 */
package com.taobao.android.bifrost.refresh.nested;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.view.refresh.NestedRefreshLayout;

/**
 * 偏移的插值器
 */

public class OffsetInterpolator implements NestedRefreshLayout.OffsetCalculator {

    public static transient volatile IpChange $ipChange;

    private int offset;

    public OffsetInterpolator(int offset) {
        this.offset = offset;
    }

    @Override
    public int calculateOffset(int defValue, int targetHeight, int dragDistance, int scrollPower, int maxDragDistance, int drawerHeight) {
        IpChange $ipChange = OffsetInterpolator.$ipChange;
        if ($ipChange instanceof IpChange) {
            return ((Number) $ipChange.ipc$dispatch("a.(IIIIII)I", this, new Integer(defValue), new Integer(targetHeight), new Integer(dragDistance), new Integer(scrollPower), new Integer(maxDragDistance), new Integer(drawerHeight))).intValue();
        }
        // Three cases. At or past maxDragDistance the result is targetHeight plus offset. Between
        // scrollPower and the maximum it moves linearly from defValue toward targetHeight, then
        // offset is added. Otherwise defValue comes back unchanged, with no offset. Example:
        // defValue 0, targetHeight 100, scrollPower 100, maximum 200, drag 150 and offset 10 give
        // 0.5 times 100, which is 50, then 60. The compound += truncates the float result to an
        // int.
        if (dragDistance >= maxDragDistance) {
            defValue = targetHeight + offset;
        } else if (dragDistance > scrollPower) {
            defValue += (dragDistance - scrollPower) / (float) (maxDragDistance - scrollPower) * (targetHeight - defValue);
            defValue += offset;
        }
        return defValue;
    }
}
