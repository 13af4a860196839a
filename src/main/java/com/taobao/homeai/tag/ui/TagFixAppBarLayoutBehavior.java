package com.taobao.homeai.tag.ui;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;

public class TagFixAppBarLayoutBehavior extends AppBarLayout.Behavior {

    public TagFixAppBarLayoutBehavior(Context context) {
        this(context, null);
    }

    public TagFixAppBarLayoutBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy, int[] consumed, int type) {
        // super runs first so the app bar takes its share of the scroll before the edge check.
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
        stopNestedScrollAtEdge(dy, child, target, type);
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
        // Only the part the target did not consume is passed on, since that is what would keep
        // pushing the app bar.
        stopNestedScrollAtEdge(dyUnconsumed, child, target, type);
    }

    // Stops a non-touch (fling) nested scroll once the app bar has reached its top or bottom edge.
    private void stopNestedScrollAtEdge(int dy, AppBarLayout abl, View target, int type) {
        // Touch scrolls are never stopped. Only TYPE_NON_TOUCH flings are.
        if (type == ViewCompat.TYPE_NON_TOUCH) {
            int curOffset = getTopAndBottomOffset();
            // With total scroll range 300, a fling stops when dy < 0 and getTopAndBottomOffset() is 0, or when dy > 0
            // and getTopAndBottomOffset() is -300.
            if ((dy < 0 && curOffset == 0) || (dy > 0 && curOffset == -abl.getTotalScrollRange())) {
                ViewCompat.stopNestedScroll(target, ViewCompat.TYPE_NON_TOUCH);
            }
        }
    }
}
