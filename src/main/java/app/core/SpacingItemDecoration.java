/*
 * Pads each RecyclerView item horizontally: 18 dp outside the first and last items and 7 dp
 * elsewhere, both converted to pixels once in the constructor.
 */
package app.core;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.taobao.taopai.business.util.DensityUtil2;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    public Context context;
    public int itemSpacing;
    public int edgeSpacing;

    public SpacingItemDecoration(Context context) {
        this.context = context;
        itemSpacing = DensityUtil2.dpToPx(this.context, 7.0F);
        edgeSpacing = DensityUtil2.dpToPx(this.context, 18.0F);
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);
        if (position == 0){
            outRect.left = edgeSpacing;
        } else {
            outRect.left = itemSpacing;
        }
        if (parent.getAdapter().getItemCount() - 1 == parent.getChildAdapterPosition(view)) {
            outRect.right = edgeSpacing;
        } else {
            outRect.right = itemSpacing;
        }
    }
}
