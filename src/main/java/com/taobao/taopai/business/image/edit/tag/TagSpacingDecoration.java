/*
 * RecyclerView decoration that insets every item by the same spacing on all four sides.
 */
package com.taobao.taopai.business.image.edit.tag;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class TagSpacingDecoration extends RecyclerView.ItemDecoration {

    private int spacing;

    public TagSpacingDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.top = spacing;
        outRect.left = spacing;
        outRect.right = spacing;
        outRect.bottom = spacing;
    }

}
