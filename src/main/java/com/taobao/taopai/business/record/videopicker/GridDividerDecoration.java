/*
 * Adds fixed gaps around each grid cell: 1dp on both sides and 2dp above, with none below,
 * converted to pixels once at construction. Neighbouring cells therefore sit 2dp apart
 * horizontally, while the outer edges get 1dp.
 */
package com.taobao.taopai.business.record.videopicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.taobao.taopai.business.util.DisplayUtils2;

public class GridDividerDecoration extends RecyclerView.ItemDecoration {

    public int horizontalSpacing;
    public int verticalSpacing;

    public Context context;

    public GridDividerDecoration(Context context) {
        this.context = context;
        horizontalSpacing = DisplayUtils2.dpToPx(context, 1.0f);
        verticalSpacing = DisplayUtils2.dpToPx(context, 2.0f);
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
        // Only offsets are set. The draw hooks just call super, so the gaps show whatever lies
        // behind the items.
        outRect.left = outRect.right = horizontalSpacing;
        outRect.top = verticalSpacing;
    }

}
