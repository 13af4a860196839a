/*
 * Gives RecyclerView items horizontal offsets: the first item gets left spacing, the last item
 * gets right spacing only in lists longer than ten items, and every other item gets none.
 */
package com.taobao.taopai.business.module.seekLine;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int spacing;
    private int itemCount  ;
    /** No spacing: the timelines that use it lay their items edge to edge. */
    public SpaceItemDecoration() {
        this(0, 0);
    }

    public SpaceItemDecoration(int spacing , int itemCount) {
        this.spacing = spacing;
        this.itemCount = itemCount ;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Position 0 is tested first, so a one-item list gets only the left gap, and an unknown
        // position (-1) falls through to zero offsets.
        if (position == 0){
            outRect.left = spacing;
            outRect.right = 0;
        }else if( itemCount > 10 && position == itemCount - 1  ){
            outRect.right = spacing  ;
            outRect.left = 0;
        }else{
            outRect.right = 0 ;
            outRect.left = 0 ;
        }
    }

}
