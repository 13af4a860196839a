/*
 * Keeps the app bar from continuing a fling once it is fully expanded or fully collapsed. Both
 * nested-scroll callbacks first let the stock behavior move the bar. Each then passes its vertical
 * delta to one shared check. For non-touch scrolls only, that check stops the target's nested
 * scroll when the bar's offset sits at either edge.
 */
package com.taobao.homeai.discovery.v2;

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

    public FixAppBarLayoutBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout appBarLayout, View target,
                                  int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        super.onNestedScroll(coordinatorLayout, appBarLayout, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);

        // dyUnconsumed is the distance the scrolling child could not use, so a non-zero value at
        // an edge means the fling is pushing past the bar's range.
        stopNestedScrollAtEdge(dyUnconsumed, appBarLayout, target, type);


    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout appBarLayout, View target,
                                int dx, int dy, int[] consumed, int type) {
        super.onNestedPreScroll(coordinatorLayout, appBarLayout, target, dx, dy, consumed, type);
        stopNestedScrollAtEdge(dy, appBarLayout, target, type);
    }


    // Stops a non-touch (fling) nested scroll once the app bar has reached its top or bottom edge.
    private void stopNestedScrollAtEdge(int deltaY, AppBarLayout appBarLayout, View target, int type) {
        if (type == ViewCompat.TYPE_NON_TOUCH) {
            final int curOffset = getTopAndBottomOffset();
            // Offset 0 is fully expanded and minus the total scroll range is fully collapsed; with
            // a 300 px range, a negative delta at offset 0 or a positive delta at offset -300 ends
            // the fling.
            if (deltaY < 0 && curOffset == 0 || deltaY > 0 && curOffset == -appBarLayout.getTotalScrollRange()) {
                ViewCompat.stopNestedScroll(target, ViewCompat.TYPE_NON_TOUCH);
            }
        }
    }

}
