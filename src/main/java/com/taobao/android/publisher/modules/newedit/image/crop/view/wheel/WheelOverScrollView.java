/*
 * HorizontalScrollView base whose overScrollBy damps each horizontal step to 80 percent, except a
 * step that ends exactly on the left edge (0) or the right edge (scrollRangeX). It also caps
 * horizontal over-scroll at MAX_SCROLL pixels whatever limit the caller passes. Vertical arguments
 * go through unchanged.
 */
package com.taobao.android.publisher.modules.newedit.image.crop.view.wheel;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public class WheelOverScrollView extends HorizontalScrollView {
    public static transient volatile IpChange $ipChange;
    /**
     * Replaces the caller's maxOverScrollX, so the content can be pulled at most 50 px past either
     * edge.
     */
    private static final int MAX_SCROLL = 50;

    // damping applied to the horizontal delta unless it lands exactly on an edge
    private static final float SCROLL_RATIO_FACTOR = 0.8f;


    public WheelOverScrollView(Context context) {
        super(context);
    }

    public WheelOverScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WheelOverScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY,
                                     int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        IpChange ipChange = $ipChange;
        // Example: with scrollX 100 and range 500, deltaX 10 lands at 110, so 8 is passed; deltaX
        // -100 lands at 0 and stays -100; deltaX -3 gives -2 because the int cast truncates toward
        // zero.
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // go with custom overscroll behavior
            return super.overScrollBy(scrollX + deltaX == 0 || scrollX - scrollRangeX + deltaX == 0 ?
                            deltaX : (int) (deltaX * SCROLL_RATIO_FACTOR), deltaY, scrollX, scrollY, scrollRangeX,
                    scrollRangeY, MAX_SCROLL, maxOverScrollY, isTouchEvent);
        } else {
            return (boolean) ipChange.ipc$dispatch("overScrollBy.(IIIIIIIIZ)Z", new Object[]{this, new Integer(deltaX), new Integer(deltaY), new Integer(scrollX), new Integer(scrollY), new Integer(scrollRangeX), new Integer(scrollRangeY), new Integer(maxOverScrollX), new Integer(maxOverScrollY), new Boolean(isTouchEvent)});
        }
    }

    /**
     * Only the forwarded overScrollBy call is accepted; its nine boxed arguments are unboxed and
     * the result reboxed.
     */
    public static Object ipc$super(WheelOverScrollView view, String method, Object... args) throws InstantReloadException {
        if (method.hashCode() != -381850951) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    method, Integer.valueOf(method.hashCode()),
                    "com/taobao/android/publisher/modules/newedit/image/crop/view/wheel/WheelOverScrollView"));
        }
        boolean result = view.super$overScrollBy(((Number) args[0]).intValue(), ((Number) args[1]).intValue(),
                ((Number) args[2]).intValue(), ((Number) args[3]).intValue(), ((Number) args[4]).intValue(),
                ((Number) args[5]).intValue(), ((Number) args[6]).intValue(), ((Number) args[7]).intValue(), (Boolean) args[8]);
        return new Boolean(result);
    }

    /**
     * Bridge so the static ipc$super can run HorizontalScrollView's own overScrollBy on the given
     * instance.
     */
    private boolean super$overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY,
                                       int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
                maxOverScrollX, maxOverScrollY, isTouchEvent);
    }
}
