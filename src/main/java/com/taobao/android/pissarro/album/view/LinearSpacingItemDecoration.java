/*
 * Adds spacing around each item of a RecyclerView driven by a LinearLayoutManager, choosing which
 * edges get a gap by its orientation; like the grid decoration, it hands the call to $ipChange
 * when that field is set.
 */
package com.taobao.android.pissarro.album.view;

import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;

public class LinearSpacingItemDecoration extends RecyclerView.ItemDecoration {

    public static transient volatile IpChange $ipChange;

    private int verticalSpacing;//垂直间隔
    private int horizontalSpacing;//水平间隔

    public LinearSpacingItemDecoration(int horizontalSpacing, int verticalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("getItemOffsets.(Landroid/graphics/Rect;Landroid/view/View;Landroid/support/v7/widget/RecyclerView;Landroid/support/v7/widget/RecyclerView$State;)V", new Object[]{this, outRect, view, parent, state});
            return;
        }
        // The base call zeroes outRect, so edges not set below stay 0.
        super.getItemOffsets(outRect, view, parent, state);
        // This cast throws ClassCastException unless the manager is a LinearLayoutManager or a
        // subclass.
        LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
        if (layoutManager.getOrientation() == LinearLayoutManager.VERTICAL) {//垂直布局
            // Every item gets a top gap, so only the last also gets a bottom one; with 3 items
            // only position 2 does.
            if (parent.getChildAdapterPosition(view) == layoutManager.getItemCount() - 1) {
                outRect.bottom = verticalSpacing;//最后一个元素设置下边距
            }
            outRect.top = verticalSpacing;//上边距
            outRect.left = horizontalSpacing;//左边距
            outRect.right = horizontalSpacing;//右边距
        } else {
            //水平布局
            if (parent.getChildAdapterPosition(view) == layoutManager.getItemCount() - 1) {
                outRect.right = horizontalSpacing;//最后一个元素设置右边距
            }
            outRect.top = verticalSpacing;//设置顶部和底部边距
            outRect.left = horizontalSpacing;//左边距
            outRect.bottom = verticalSpacing;
        }
    }


}
