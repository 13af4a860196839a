/*
 * A FrameLayout that measures itself as a square whose side equals the width it is offered, and
 * whose final size never depends on the height spec. onMeasure first resolves the width, then
 * hands FrameLayout exact width-by-width specs, so children are measured inside that square.
 */
package com.taobao.android.publisher.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public class SquareFrameLayout extends FrameLayout {
    public transient static volatile IpChange $ipChange;

    public SquareFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SquareFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareFrameLayout(Context context) {
        super(context);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("onMeasure.(II)V", new Object[]{this, new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)});
            return;
        }
        // getDefaultSize with 0 returns the spec size for EXACTLY and AT_MOST, and 0 for
        // UNSPECIFIED. For example, width EXACTLY 300 and height AT_MOST 800 record 300x800 here.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        int childWidthSize = getMeasuredWidth();
        // Remeasuring with EXACTLY 300 for both specs turns that into 300x300, because FrameLayout
        // takes an exact spec as its size. An UNSPECIFIED width gives a 0x0 layout.
        super.onMeasure(MeasureSpec.makeMeasureSpec(childWidthSize, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(childWidthSize, MeasureSpec.EXACTLY));
    }

    /**
     * Maps the single known method name, by its string hash, to super$onMeasure. Any other name
     * throws InstantReloadException.
     */
    public static Object ipc$super(SquareFrameLayout layout, String s, Object... os) throws InstantReloadException {
        if (s.hashCode() != 650865254) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    s, Integer.valueOf(s.hashCode()), "com/taobao/android/publisher/common/widget/SquareFrameLayout"));
        }
        layout.super$onMeasure(((Number) os[0]).intValue(), ((Number) os[1]).intValue());
        return null;
    }

    /**
     * Runs FrameLayout.onMeasure with the given specs unchanged, so the squaring step above does
     * not apply.
     */
    private void super$onMeasure(int p0, int p1) {
        super.onMeasure(p0, p1);
    }
}
