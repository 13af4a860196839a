/*
 * Spaces a grid RecyclerView evenly. Each item gets a share of the horizontal gap on its left and
 * right, chosen by its column, so that every column ends up the same width. Each item also gets a
 * vertical gap below it, except items on the last line. The span count and the last-line checks
 * are read from a GridLayoutManager or a StaggeredGridLayoutManager.
 */
package com.taobao.android.pissarro.album.view;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    private int verticalSpacing;
    private int horizontalSpacing;

    public GridSpacingDecoration(int spacing) {
        this.verticalSpacing = spacing;
        this.horizontalSpacing = spacing;
    }

    public GridSpacingDecoration(int horizontalSpacing, int verticalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int itemPosition = parent.getChildAdapterPosition(view);

        //get span count
        int spanCount = getSpanCount2(parent);
        //check last line
        boolean isLastLine = isLastLine(parent, itemPosition, spanCount,
                parent.getAdapter().getItemCount());
        //count left and right
        int right = horizontalSpacing * (spanCount - 1) / spanCount;
        // The column is taken as position modulo span count, which treats every item as one span
        // wide.
        int left = (itemPosition % spanCount) * (horizontalSpacing - right);

        //set offsets
        outRect.set(left, 0, right - left, isLastLine ? 0 : verticalSpacing);
    }

    /**
     * get span count
     */
    private int getSpanCount2(RecyclerView parent) {
        // Stays -1 when the layout manager is neither grid type.
        int spanCount = -1;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) layoutManager)
                    .getSpanCount();
        }
        return spanCount;
    }

    /**
     * check whether the item at pos is in the last line
     */
    private boolean isLastLine(RecyclerView parent, int pos, int spanCount,
                               int childCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        // Number of items in the final row: a full row when the count divides evenly, else the
        // remainder. 10 items in 3 spans give 1, and 9 items give 3.
        int lastLineCount = childCount % spanCount == 0 ? spanCount : childCount % spanCount;
        if (layoutManager instanceof GridLayoutManager) {
            // An item is in the last line when it falls in the final row, full or partial. With 10 items
            // and 3 spans, only position 9 counts.
            if ((pos >= childCount - lastLineCount))
                return true;
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int orientation = ((StaggeredGridLayoutManager) parent
                    .getLayoutManager()).getOrientation();
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                // Same final-row test as the grid case, written as pos+1 > count - lastLineCount.
                if (((pos + 1) > childCount - lastLineCount))
                    return true;
            } else {
                // For a horizontal staggered grid, every spanCount-th position counts as last, for
                // example 2, 5 and 8 with 3 spans.
                if ((pos + 1) % spanCount == 0) {
                    return true;
                }
            }
        }
        return false;
    }
}
