/*
 * Adds fixed gaps around every item of a RecyclerView: 1 dp on the left and right and 2 dp on top,
 * converted to pixels once in the constructor. Only getItemOffsets affects layout; onDraw and
 * onDrawOver defer to the base class and add no drawing of their own.
 */
package com.taobao.taopai.business.record.videopicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.business.util.DensityUtil2;

/**
 * 用来实现格子之间的间隔
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    public static transient volatile IpChange $ipChange;

    //一格的左、右间隔
    public int horizontalSpacing ;
    //一格的上间隔
    public int verticalSpacing ;
    public Context context;

    public SpacingItemDecoration(Context context) {
        this.context = context;
        // Both values are stored in pixels; the fields are public, so a caller may replace them
        // and the new values apply at the next layout pass.
        this.horizontalSpacing = DensityUtil2.dpToPx(this.context, 1);
        this.verticalSpacing = DensityUtil2.dpToPx(this.context, 2);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onDraw.(Landroid/graphics/Canvas;Landroid/support/v7/widget/RecyclerView;Landroid/support/v7/widget/RecyclerView$State;)V", new Object[]{this, c, parent, state});
        } else {
            super.onDraw(c, parent, state);
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onDrawOver.(Landroid/graphics/Canvas;Landroid/support/v7/widget/RecyclerView;Landroid/support/v7/widget/RecyclerView$State;)V", new Object[]{this, c, parent, state});
        } else {
            super.onDrawOver(c, parent, state);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // When $ipChange is set, the call is handed to it and the offsets below are not applied.
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("getItemOffsets.(Landroid/graphics/Rect;Landroid/view/View;Landroid/support/v7/widget/RecyclerView;Landroid/support/v7/widget/RecyclerView$State;)V", new Object[]{this, outRect, view, parent, state});
            return;
        }
        //对RecyclerView的每个itemView设置对应的padding值
        super.getItemOffsets(outRect, view, parent, state);
        // Neighbours side by side end up 1 dp + 1 dp = 2 dp apart, while the outer edges of the
        // list get only 1 dp; bottom keeps the 0 set by super, so rows are separated by the 2 dp
        // top offset alone.
        outRect.left = horizontalSpacing;
        outRect.right = horizontalSpacing;
        outRect.top = verticalSpacing;
    }
}
