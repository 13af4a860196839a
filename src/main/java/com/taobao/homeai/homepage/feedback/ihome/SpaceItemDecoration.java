/*
 * Spaces items in a RecyclerView by giving each side of an inner item half the gap and the outer
 * edges none, so neighbours end up one full gap apart. For example, 8dp at density 2 becomes 16px,
 * split 8px and 8px. A single item takes the first-item branch.
 */
package com.taobao.homeai.homepage.feedback.ihome;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int spacing;
    public SpaceItemDecoration(int spacing, Context context) {
        this.spacing = dpToPx(spacing,context);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect,@NonNull View view,@NonNull RecyclerView parent,@NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int itemCount = parent.getAdapter().getItemCount();
        if (position == 0) {
            outRect.left = 0;
            outRect.right = spacing / 2;
        } else if (position == itemCount - 1) {
            outRect.left = spacing / 2;
            outRect.right = 0;
        } else {
            outRect.left = spacing / 2;
            outRect.right = spacing / 2;
        }
    }

    public int dpToPx(float dp, Context context) {
        // Adding 0.5 before truncating rounds to the nearest pixel, so 2.6 becomes 3.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
