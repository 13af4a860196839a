/*
 * Spaces grid items evenly: each of the spanCount columns gives up the same total horizontal
 * spacing, split between its left and right sides, and every row after the first gets a top gap of
 * verticalSpacing.
 */
package com.taobao.android.publisher.modules.newedit.image.paster.view.picker;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GridSpaceItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * 每行列数
     */
    private int spanCount;

    /**
     * 行间距
     */
    private int verticalSpacing;

    /**
     * 项间距
     */
    private int spacing;

    private final String tag = "GridSpaceItemDecoration";

    public GridSpaceItemDecoration(int spanCount, int verticalSpacing, int spacing) {
        this.spanCount = spanCount;
        this.verticalSpacing = verticalSpacing;
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);

        // Example with spanCount 3 and spacing 30: column 0 gets left 0 and right 20, column 1
        // gets 10 and 10, column 2 gets 20 and 0, so each item loses 20 px and the columns stay
        // equal in width.
        int column = position % spanCount;
        outRect.left = column * spacing / spanCount;
        outRect.right = spacing - (column + 1) * spacing / spanCount;

        // Items in the first row, positions 0 to spanCount - 1, get no top offset, so the gap
        // shows only between rows.
        if (position >= spanCount) {
            outRect.top = verticalSpacing;
        }
    }
}
