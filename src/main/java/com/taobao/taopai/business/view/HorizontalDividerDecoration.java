/*
 * Draws a divider drawable between neighbouring items laid out side by side in a RecyclerView,
 * without reserving any space for it. Each divider is centred vertically in the parent and
 * horizontally in the gap between two adjacent attached children. Because the offsets are zero,
 * the divider falls in whatever gap already separates the items.
 */
package com.taobao.taopai.business.view;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;

public class HorizontalDividerDecoration extends RecyclerView.ItemDecoration {

    public static transient volatile IpChange $ipChange;

    private final Drawable divider;

    public HorizontalDividerDecoration(Drawable divider) {
        this.divider = divider;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onDraw.(Landroid/graphics/Canvas;Landroid/support/v7/widget/RecyclerView;Landroid/support/v7/widget/RecyclerView$State;)V", new Object[]{this, c, parent, state});
            return;
        }
        // Nothing is drawn until a layout manager is set.
        if (parent.getLayoutManager() != null) {
            // Centred vertically in the parent: a parent 60 tall and a divider 4 tall give a top
            // of 28 and a bottom of 32.
            final int top = (parent.getHeight() - divider.getIntrinsicHeight()) / 2;
            final int bottom = top + divider.getIntrinsicHeight();
            final int childCount = parent.getChildCount();
            for (int i = 0; i < childCount - 1; i++) {
                final View child = parent.getChildAt(i);
                final View neighbour = parent.getChildAt(i + 1);
                final int width = divider.getIntrinsicWidth();
                // The gap's midpoint minus half the divider width. For example, a child right of
                // 100, a neighbour left of 120 and a width of 4 give a left of 108, so the divider
                // spans 108 to 112.
                final int left = (child.getRight() + neighbour.getLeft() - width) / 2;
                divider.setBounds(left, top, left + width, bottom);
                divider.draw(c);
            }
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("getItemOffsets.(Landroid/graphics/Rect;Landroid/view/View;Landroid/support/v7/widget/RecyclerView;Landroid/support/v7/widget/RecyclerView$State;)V", new Object[]{this, outRect, view, parent, state});
            return;
        }
        // Offsets stay at zero, so items keep their positions and any gap has to come from margins
        // or other decorations.
        outRect.set(0, 0, 0, 0);
    }
}
