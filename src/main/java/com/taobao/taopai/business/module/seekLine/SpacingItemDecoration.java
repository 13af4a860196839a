/*
 * Adds spacing pixels to the left of the first item and, only when there are more than ten items,
 * to the right of the last one; all other items get zero offsets.
 */
package com.taobao.taopai.business.module.seekLine;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int spacing;
    /**
     * Fixed at construction, so the last-item test uses this count rather than the adapter's live
     * count; with itemCount 8, the last item gets no right spacing.
     */
    private int itemCount;

    public SpacingItemDecoration(int spacing, int itemCount) {
        this.spacing = spacing;
        this.itemCount = itemCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int pos = parent.getChildAdapterPosition(view);
        if (pos == 0) {
            outRect.left = spacing;
            outRect.right = 0;
        } else if (itemCount > 10 && pos == itemCount - 1) {
            outRect.left = 0;
            outRect.right = spacing;
        } else {
            outRect.left = 0;
            outRect.right = 0;
        }
    }
}
