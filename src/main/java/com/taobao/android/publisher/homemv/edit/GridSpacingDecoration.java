/*
 * Gives every grid item the same offsets, with each side set to half of its configured spacing.
 */
package com.taobao.android.publisher.homemv.edit;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;

public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    public static transient volatile IpChange $ipChange;
    private int bottom;
    private int left;
    private int right;
    private int top;

    public GridSpacingDecoration(int top, int left, int bottom, int right) {
        this.top = top;
        this.left = left;
        this.bottom = bottom;
        this.right = right;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("getItemOffsets.(Landroid/graphics/Rect;Landroid/view/View;Landroid/support/v7/widget/RecyclerView;Landroid/support/v7/widget/RecyclerView$State;)V", new Object[]{this, outRect, view, parent, state});
            return;
        }
        // Halving lets neighbours add up to the full gap. With top and bottom 20, two stacked
        // items each give 10, so 20 lies between them, while the outer edge gets only 10. Odd
        // values lose one, e.g. 15 gives 7 per side.
        outRect.top = this.top / 2;
        outRect.left = this.left / 2;
        outRect.bottom = this.bottom / 2;
        outRect.right = this.right / 2;
    }
}
