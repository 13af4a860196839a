/*
 * Spaces the cells of a grid with a fixed number of columns. Each cell's left and right insets are
 * set so that every gap between neighbouring cells adds up to the spacing. Outer edges get the
 * spacing too only when includeEdge is set. The column is the position modulo spanCount, so every
 * item is taken to fill exactly one cell.
 */
package com.taobao.message.groupchat.component.groupjoin.grid;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private int spacing;
    private int spanCount;
    public boolean includeEdge;

    public SpacesItemDecoration(int spacing, int spanCount, boolean includeEdge) {
        this.spacing = spacing;
        this.spanCount = spanCount;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view); // item position
        int column = position % spanCount; // item column

        if(includeEdge) {
            // Neighbouring columns c and c+1 share (c+1)*s/n + s - (c+1)*s/n = s. With spacing 10
            // and 5 columns, column 0 gets left 10 and right 2, and column 4 gets left 2 and right
            // 10. Integer division can lose a pixel.
            outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
            outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

            if (position < spanCount) { // top edge
                outRect.top = spacing;
            }
            outRect.bottom = spacing; // item bottom
        } else {
            // Outer edges get no space here: column 0 has left 0, the last column has right 0, and
            // inner gaps still total the spacing.
            outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
            outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f / spanCount) * spacing)

            if (position >= spanCount) {
                outRect.top = spacing; // item top
            }
        }
    }
}
