/*
 * Extends the AppBarLayout coordinator behavior so that a fling-driven nested scroll stops at the
 * ends of the bar's range rather than continuing. Both nested-scroll callbacks first let the base
 * behavior move the bar. They then pass their vertical delta to stopNestedScrollAtEdge, which
 * compares the offset now reached with the range ends.
 */
package com.taobao.homeai.designer.works.util;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

/**
 * AppBarLayout behavior that ends a non-touch nested scroll when getTopAndBottomOffset() reaches either end of the
 * bar's scroll range.
 */
public class AppBarLayoutBehavior extends AppBarLayout.Behavior {

    /**
     * When non-null, each overridden method hands its arguments to ipc$dispatch and skips its own
     * body.
     */
    public static volatile transient IpChange $ipChange;

    public AppBarLayoutBehavior(Context context) {
        this(context, null);
    }

    /**
     * The attrs form lets the behavior be created from layout XML; the Context-only form passes
     * null attrs.
     */
    public AppBarLayoutBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout abl, View target, int dx, int dy, int[] consumed, int type) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // The base behavior must run first so getTopAndBottomOffset() already reflects this
            // step's movement when the edge check reads it.
            super.onNestedPreScroll(coordinatorLayout, abl, target, dx, dy, consumed, type);
            // Here the full requested dy is tested, whereas onNestedScroll tests only the leftover
            // dyUnconsumed.
            stopNestedScrollAtEdge(dy, abl, target, type);
            return;
        }
        ipChange.ipc$dispatch("a.(Landroid/support/design/widget/CoordinatorLayout;Landroid/support/design/widget/AppBarLayout;Landroid/view/View;II[II)V", new Object[]{this, coordinatorLayout, abl, target, Integer.valueOf(dx), Integer.valueOf(dy), consumed, Integer.valueOf(type)});
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout abl, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            super.onNestedScroll(coordinatorLayout, abl, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
            // A zero dyUnconsumed satisfies neither branch of the edge test, so nothing is stopped
            // while the child absorbs the whole scroll.
            stopNestedScrollAtEdge(dyUnconsumed, abl, target, type);
            return;
        }
        ipChange.ipc$dispatch("a.(Landroid/support/design/widget/CoordinatorLayout;Landroid/support/design/widget/AppBarLayout;Landroid/view/View;IIIII)V", new Object[]{this, coordinatorLayout, abl, target, Integer.valueOf(dxConsumed), Integer.valueOf(dyConsumed), Integer.valueOf(dxUnconsumed), Integer.valueOf(dyUnconsumed), Integer.valueOf(type)});
    }

    // During a non-touch (fling) scroll, stops the nested scroll once the bar is fully expanded or collapsed.
    private void stopNestedScrollAtEdge(int dyUnconsumed, AppBarLayout abl, View target, int type) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Any type other than 1 returns without stopping anything.
            if (type == 1) {
                int offsetY = getTopAndBottomOffset();
                // Stops when dy < 0 and getTopAndBottomOffset() is 0, or when dy > 0 and getTopAndBottomOffset() equals minus the total
                // scroll range. For example, with a range of 300 the stop point is -300.
                if ((dyUnconsumed < 0 && offsetY == 0) || (dyUnconsumed > 0 && offsetY == (-abl.getTotalScrollRange()))) {
                    // Stops only the type-1 nested scroll on the target, leaving any other scroll
                    // type running.
                    ViewCompat.stopNestedScroll(target, 1);
                    return;
                }
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("a.(ILandroid/support/design/widget/AppBarLayout;Landroid/view/View;I)V", new Object[]{this, Integer.valueOf(dyUnconsumed), abl, target, Integer.valueOf(type)});
    }

    /**
     * No superclass methods are routed here: every name ends in an InstantReloadException.
     */
    public static Object ipc$super(AppBarLayoutBehavior behavior, String name, Object... args) throws InstantReloadException {
        name.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name, Integer.valueOf(name.hashCode()), "com/taobao/homeai/designer/works/util/AppBarLayoutBehavior"));
    }
}
