/*
 * A RelativeLayout whose measured height is forced to equal its measured width. Any incoming
 * height constraint is discarded. onMeasure derives the width from the width spec, then passes
 * that width as an exact spec for both dimensions to RelativeLayout, which lays out children
 * within the square.
 */
package com.taobao.android.publisher.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

/**
 * 正方形布局：高度与宽度一致
 */
public class SquareRelativeLayout extends RelativeLayout {
    public transient static volatile IpChange $ipChange;

    public SquareRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SquareRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareRelativeLayout(Context context) {
        super(context);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("onMeasure.(II)V", new Object[]{this, new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)});
            return;
        }
        // This pass only resolves the width. A width AT_MOST 500 yields 500, and an UNSPECIFIED
        // width yields 0, because the default size passed in is 0.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        int childWidthSize = getMeasuredWidth();
        // Both specs become EXACTLY childWidthSize, so RelativeLayout measures children against a
        // square area. For example, 500 wide with a height AT_MOST 900 ends as 500x500.
        super.onMeasure(MeasureSpec.makeMeasureSpec(childWidthSize, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(childWidthSize, MeasureSpec.EXACTLY));
    }

    /**
     * Uses the same name-hash check as the other square layout, with only onMeasure supported.
     * Unknown names throw InstantReloadException.
     */
    public static Object ipc$super(SquareRelativeLayout layout, String s, Object... os) throws InstantReloadException {
        if (s.hashCode() != 650865254) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    s, Integer.valueOf(s.hashCode()), "com/taobao/android/publisher/common/widget/SquareRelativeLayout"));
        }
        layout.super$onMeasure(((Number) os[0]).intValue(), ((Number) os[1]).intValue());
        return null;
    }

    /**
     * Calls RelativeLayout.onMeasure directly with the given specs, without forcing a square.
     */
    private void super$onMeasure(int p0, int p1) {
        super.onMeasure(p0, p1);
    }
}
