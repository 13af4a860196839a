/*
 * Adds horizontal gaps between RecyclerView items, so neighbours are separated by the spacing
 * while the first item's left edge and the last item's right edge get none.
 */
package com.taobao.taopai.business.music2;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    public static transient volatile IpChange $ipChange;

    private int spacing = 0;

    public SpacingItemDecoration(final int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("getItemOffsets.(Landroid/graphics/Rect;Landroid/view/View;Landroid/support/v7/widget/RecyclerView;Landroid/support/v7/widget/RecyclerView$State;)V", new Object[]{this, outRect, view, parent, state});
            return;
        }
        super.getItemOffsets(outRect, view, parent, state);
        // Each neighbour contributes half the gap. Spacing 20 gives the first item right 10,
        // middle items 10 on each side and the last item left 10, so each gap is 20; with odd
        // spacing 21, integer division leaves gaps of 20.
        if (parent.getChildLayoutPosition(view) == 0) {
            outRect.left = 0;
            outRect.right = spacing / 2;
        } else if (parent.getChildLayoutPosition(view) == parent.getLayoutManager().getItemCount() - 1) {
            outRect.left = spacing / 2;
            outRect.right = 0;
        } else {
            outRect.left = spacing / 2;
            outRect.right = spacing / 2;
        }
    }

}
