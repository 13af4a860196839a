/*
 * AppBarLayout behavior that ends non-touch (fling) nested scrolling once the bar reaches a scroll
 * edge. Both nested-scroll hooks run the default handling first and then test the edge: pre-scroll
 * uses the full dy, and scroll uses only the unconsumed dy. An offset of 0 means fully expanded,
 * and minus the total scroll range means fully collapsed.
 */
package com.taobao.homeai.homepage.fragment.maintab.homepage.main;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;

public class FixAppBarLayoutBehavior extends AppBarLayout.Behavior {

    public FixAppBarLayoutBehavior(Context context) {
        this(context, null);
    }

    /**
     * CoordinatorLayout uses this (Context, AttributeSet) constructor when the behavior is
     * declared in layout XML.
     */
    public FixAppBarLayoutBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy, int[] consumed, int type) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
        // The check runs after super, so the offset already includes this step's movement.
        stopNestedScrollIfAtEdge(dy, child, target, type);
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
        // Only the distance the target did not consume is tested, so an unfinished inner scroll
        // does not trigger a stop.
        stopNestedScrollIfAtEdge(dyUnconsumed, child, target, type);
    }

    // 惯性滑动时，AppBarLayout 已到顶部或底部边缘则停止嵌套滚动
    private void stopNestedScrollIfAtEdge(int dy, AppBarLayout child, View target, int type) {
        // Touch scrolls are never stopped; only fling-driven steps are checked.
        if (type == ViewCompat.TYPE_NON_TOUCH) {
            final int curScroll = getTopAndBottomOffset();
            // Example: total range 300 and offset -300 with dy 20 stops the fling; offset 0 with
            // dy -15 stops it too; offset -120 never stops it.
            if ((dy < 0 && curScroll == 0) ||
                    (dy > 0 && curScroll == -child.getTotalScrollRange())) {
                ViewCompat.stopNestedScroll(target, ViewCompat.TYPE_NON_TOUCH);
            }
        }
    }
}
