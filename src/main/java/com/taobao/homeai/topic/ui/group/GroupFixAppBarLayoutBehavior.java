/*
 * Changes an app bar's nested-scroll handling so that a fling from the scrolling list stops when
 * the bar is already fully expanded or fully collapsed and the fling pushes further that way. Both
 * nested-scroll callbacks run the default behavior first and then check the updated offset. The
 * pre-scroll callback checks the full dy, while the post-scroll callback checks only the part the
 * list did not consume.
 */
package com.taobao.homeai.topic.ui.group;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * 禁用列表在AppBarLayout范围内滚动至顶部或底部的嵌套滚动功能
 */
public class GroupFixAppBarLayoutBehavior extends AppBarLayout.Behavior {
    public static transient volatile IpChange $ipChange;


    /**
     * Used when the behavior is created in code; it passes null attributes to the other
     * constructor.
     */
    public GroupFixAppBarLayoutBehavior(Context context) {
        this(context, null);
    }

    public GroupFixAppBarLayoutBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout parent, AppBarLayout child, View target, int dx, int dy, int[] consumed, int type) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("a.(Landroid/support/design/widget/CoordinatorLayout;Landroid/support/design/widget/AppBarLayout;Landroid/view/View;II[II)V", new Object[]{this, parent, child, target, new Integer(dx), new Integer(dy), consumed, new Integer(type)});
            return;
        }

        // Super runs first so the offset read in stopNestedScrollAtEdge already reflects this
        // scroll step.
        super.onNestedPreScroll(parent, child, target, dx, dy, consumed, type);
        stopNestedScrollAtEdge(dy, child, target, type);
    }

    @Override
    public void onNestedScroll(CoordinatorLayout parent, AppBarLayout child, View target, int dxConsumed, int dyConsumed,
                  int dxUnconsumed, int dyUnconsumed, int type) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("a.(Landroid/support/design/widget/CoordinatorLayout;Landroid/support/design/widget/AppBarLayout;Landroid/view/View;IIIII)V", new Object[]{this, parent, child, target, new Integer(dxConsumed), new Integer(dyConsumed), new Integer(dxUnconsumed), new Integer(dyUnconsumed), new Integer(type)});
            return;
        }

        super.onNestedScroll(parent, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
        // Only dyUnconsumed is checked here, which is the distance the list itself could not
        // absorb.
        stopNestedScrollAtEdge(dyUnconsumed, child, target, type);
    }

    /**
     * A negative dy moves toward the expanded edge and a positive dy toward the collapsed edge.
     * Both checks compare the offset exactly, so a partly scrolled bar never stops the fling.
     */
    private void stopNestedScrollAtEdge(int dy, AppBarLayout child, View target, int type) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("a.(ILandroid/support/design/widget/AppBarLayout;Landroid/view/View;I)V", new Object[]{this, new Integer(dy), child, target, new Integer(type)});
            return;
        }

        // Only the fling phase; touch drags are never stopped here.
        if (type == ViewCompat.TYPE_NON_TOUCH) {
            // An offset of 0 means fully expanded, and -getTotalScrollRange() means fully
            // collapsed. For example, with a range of 300, an offset of -300 and a dy of 40 stop
            // the fling, while an offset of -150 lets it continue.
            final int curOffset = getTopAndBottomOffset();
            if (dy < 0 && curOffset == 0) {
                // 处于顶部时，继续向下滚动，禁用列表的嵌套滚动功能
                ViewCompat.stopNestedScroll(target, ViewCompat.TYPE_NON_TOUCH);
            } else if (dy > 0 && curOffset == -child.getTotalScrollRange()) {
                // 处于底部时，继续向上滚动，禁用列表的嵌套滚动功能
                ViewCompat.stopNestedScroll(target, ViewCompat.TYPE_NON_TOUCH);
            }

        }
    }
}
