/*
 * Spaces a RecyclerView that uses a LinearLayoutManager. Each item gets the spacing before it
 * along the scroll axis and on both sides across it. The last item gets one more gap after it, so
 * the list ends with the same margin it starts with.
 */
package com.taobao.android.pissarro.album.view;

import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class LinearSpacingDecoration extends RecyclerView.ItemDecoration {

    private int horizontalSpacing;
    private int verticalSpacing;

    public LinearSpacingDecoration(int horizontalSpacing, int verticalSpacing){
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The base call zeroes outRect, so the trailing bottom or right offset stays 0 except on
        // the last item.
        super.getItemOffsets(outRect, view, parent, state);
        // The cast needs a LinearLayoutManager or a subclass of it; any other manager throws
        // ClassCastException.
        LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
        if (layoutManager.getOrientation() == LinearLayoutManager.VERTICAL) {
            int position = parent.getChildAdapterPosition(view);
            // Only the last item gets bottom spacing, since each item's top spacing already
            // separates it from the one above.
            if (position == layoutManager.getItemCount() - 1) {
                outRect.bottom = verticalSpacing;
            }

            outRect.top = verticalSpacing;
            outRect.left = horizontalSpacing;
            outRect.right = horizontalSpacing;
        } else {
            int position = parent.getChildAdapterPosition(view);
            if (position == layoutManager.getItemCount() - 1) {
                // Mirrors the vertical case: left spacing on every item, and right spacing only
                // after the last one.
                outRect.right = horizontalSpacing;
            }

            outRect.top = verticalSpacing;
            outRect.left = horizontalSpacing;
            outRect.bottom = verticalSpacing;
        }
    }
}
