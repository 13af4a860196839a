/*
 * Pads every item by 5dp on the left, right and top, converted to pixels once in the constructor;
 * the draw hooks only call super. Two side-by-side items end up 10dp apart, and the last row gets
 * no bottom gap.
 */
package com.taobao.taopai.business.record.videopicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.taobao.taopai.business.util.DisplayUtils2;

public class ItemSpacingDecoration extends RecyclerView.ItemDecoration {

    public int spacing;

    public Context context;

    public ItemSpacingDecoration(Context context) {
        this.context = context;
        spacing = DisplayUtils2.dpToPx(context, 5.0f);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Left and right both get the full spacing, so items at the outer edges also sit 5dp in
        // from the sides.
        outRect.left = spacing;
        outRect.right = spacing;
        outRect.top =spacing;
    }

}
