/*
 * Stops a fling early when the AppBarLayout reaches its top or bottom edge, by checking the bar's
 * offset after each nested pre-scroll and nested scroll step and ending the target's non-touch
 * nested scroll.
 */
package com.taobao.homeai.topic.ui;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;

/**
 * 惯性滚动到AppBarLayout边缘时停止嵌套滚动的Behavior
 */
public class TopicFixAppBarLayoutBehavior extends AppBarLayout.Behavior {

    public TopicFixAppBarLayoutBehavior(Context context) {
        this(context, null);
    }

    public TopicFixAppBarLayoutBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy, int[] consumed, int type) {
        // super runs first so the offset checked afterwards already includes this step's movement.
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
        stopNestedScrollAtEdge(dy, child, target, type);
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
        // Only the unconsumed distance is checked; when it is 0, neither edge condition can match
        // and the fling continues.
        stopNestedScrollAtEdge(dyUnconsumed, child, target, type);
    }


    /**
     * 非触摸（惯性）滚动时，AppBarLayout已到顶部或底部边缘则停止嵌套滚动
     *
     * @param dy 滚动距离，负数向上，正数向下
     */
    private void stopNestedScrollAtEdge(int dy, AppBarLayout child, View target, int type) {
        // Touch drags are never stopped here; only non-touch scrolls are checked.
        if (type == ViewCompat.TYPE_NON_TOUCH) {
            int scrollY = getTopAndBottomOffset();
            // Upward flings stop when getTopAndBottomOffset() is 0. Downward flings stop when getTopAndBottomOffset() equals
            // -getTotalScrollRange(), for example -300 for a range of 300.
            if ((dy < 0 && scrollY == 0) || (dy > 0 && scrollY == -child.getTotalScrollRange())) {
                ViewCompat.stopNestedScroll(target, ViewCompat.TYPE_NON_TOUCH);
            }
        }

    }


}
