/*
 * AppBarLayout behavior that keeps the default nested-scroll handling but stops a non-touch nested
 * scroll once the app bar reaches either end of its range. After the pre-scroll step it passes the
 * requested dy to stopFlingAtEdge, and after the scroll step it passes the unconsumed dy.
 * stopFlingAtEdge compares that dy with the current top-and-bottom offset. Touch-driven scrolls
 * pass through unchanged.
 */
package com.taobao.homeai.album;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;

public class AlbumFixAppBarLayoutBehavior extends AppBarLayout.Behavior {
    public transient static volatile IpChange $ipChange;

    public AlbumFixAppBarLayoutBehavior(Context context) {
        // This constructor is for creation in code and passes null attributes to the XML
        // constructor.
        this(context, null);
    }
    public AlbumFixAppBarLayoutBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy, int[] consumed, int type) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Landroid/support/design/widget/CoordinatorLayout;Landroid/support/design/widget/AppBarLayout;Landroid/view/View;II[II)V", new Object[]{this, coordinatorLayout, child, target, new Integer(dx), new Integer(dy), consumed, new Integer(type)});
        } else {
            // Super runs first, so the offset checked in stopFlingAtEdge already includes this
            // step's movement.
            super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
            stopFlingAtEdge(dy, child, target, type);
        }
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Landroid/support/design/widget/CoordinatorLayout;Landroid/support/design/widget/AppBarLayout;Landroid/view/View;IIIII)V", new Object[]{this, coordinatorLayout, child, target, new Integer(dxConsumed), new Integer(dyConsumed), new Integer(dxUnconsumed), new Integer(dyUnconsumed), new Integer(type)});
        } else {
            super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
            // Only the leftover dy is checked here: the part of the scroll that the target could
            // not use.
            stopFlingAtEdge(dyUnconsumed, child, target, type);
        }
    }

    /**
     * 使滚动到底部/顶部时，惯性消失
     */
    private void stopFlingAtEdge(int dyUnconsumed, AppBarLayout child, View target, int type)
    {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(ILandroid/support/design/widget/AppBarLayout;Landroid/view/View;I)V", new Object[]{this, new Integer(dyUnconsumed), child, target, new Integer(type)});
        } else {
            // Only non-touch scrolls such as flings are stopped; touch scrolls never are.
            if (type == ViewCompat.TYPE_NON_TOUCH) {
                int offset = getTopAndBottomOffset();
                // The offset runs from 0 when fully expanded down to -getTotalScrollRange() when
                // fully collapsed. Example with range 300: dy -20 at offset 0, or dy 20 at offset
                // -300, pushes against an edge already reached, so the scroll is stopped. Because
                // && binds tighter than ||, each side pairs one direction with its edge.
                if (dyUnconsumed < 0 && offset == 0 || dyUnconsumed > 0 && offset == -child.getTotalScrollRange()) {
                    ViewCompat.stopNestedScroll(target, ViewCompat.TYPE_NON_TOUCH);
                }
            }
        }
    }
}
