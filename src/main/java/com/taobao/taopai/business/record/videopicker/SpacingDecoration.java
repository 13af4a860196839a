/*
 * Adds a fixed gap around RecyclerView items. The spacing is converted once from 5 dp to pixels in
 * the constructor, then applied in getItemOffsets to each item's left, right and top. onDraw and
 * onDrawOver only defer to the base class, so the decoration draws nothing itself.
 */
package com.taobao.taopai.business.record.videopicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.business.util.DensityUtil2;

//item之间的间隔
public class SpacingDecoration extends RecyclerView.ItemDecoration {

    public static transient volatile IpChange $ipChange;
    public int spacing;
    public Context context;

    public SpacingDecoration(Context context) {
        this.context = context;
        spacing = DensityUtil2.dpToPx(this.context, 5.0F);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onDraw.(Landroid/graphics/Canvas;Landroid/support/v7/widget/RecyclerView;Landroid/support/v7/widget/RecyclerView$State;)V", new Object[]{this, c, parent, state});
            return;
        }
        super.onDraw(c, parent, state);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onDrawOver.(Landroid/graphics/Canvas;Landroid/support/v7/widget/RecyclerView;Landroid/support/v7/widget/RecyclerView$State;)V", new Object[]{this, c, parent, state});
            return;
        }
        super.onDrawOver(c, parent, state);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("getItemOffsets.(Landroid/graphics/Rect;Landroid/view/View;Landroid/support/v7/widget/RecyclerView;Landroid/support/v7/widget/RecyclerView$State;)V", new Object[]{this, outRect, view, parent, state});
            return;
        }
        // The bottom offset keeps the value the super call set. Because each neighbour adds its
        // own side offset, items in a row end up two spacings apart horizontally, while rows are
        // separated by one spacing from the top offset alone.
        super.getItemOffsets(outRect, view, parent, state);
        outRect.left = spacing;
        outRect.right = spacing;
        outRect.top = spacing;
    }

}
