package com.taobao.homeai.discovery.core;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Keeps the discovery page's tag strip off the screen's edges: the first tags start 15dp in,
 * and the last ones end 15dp before the edge.
 */
public class TagSpacingDecoration extends RecyclerView.ItemDecoration {

    private static final int EDGE_DP = 15;
    private static final int ROWS = 3;

    private final int edge;

    public TagSpacingDecoration(Context context) {
        this.edge = (int) (EDGE_DP * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        if (position < 0) {
            return;
        }
        if (position < ROWS) {
            outRect.left += edge;
        }
        if (position / ROWS == (count - 1) / ROWS) {
            outRect.right += edge;
        }
    }
}
