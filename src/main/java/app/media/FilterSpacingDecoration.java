/*
 * Gives each item in the filter strip horizontal insets: 7dp between neighbours and 18dp at the
 * outer ends of the list, converted to pixels once when constructed.
 */
package app.media;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.taobao.taopai.business.util.DensityUtil2;

public class FilterSpacingDecoration extends RecyclerView.ItemDecoration {
    public Context context;
    public int edgeSpacing;
    public int endSpacing;


    public FilterSpacingDecoration(Context context) {
        this.context = context;
        this.edgeSpacing = DensityUtil2.dip2px(this.context, 7.0F);
        this.endSpacing = DensityUtil2.dip2px(this.context, 18.0F);
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // the first and last items get the wider spacing
        if (parent.getChildAdapterPosition(view) == 0) {
            // For example, position 0 gets 18dp on its left, while a middle item gets 7dp on each
            // side, leaving 14dp between two neighbours.
            outRect.left = endSpacing;
        }else {
            outRect.left = edgeSpacing;

        }

        // A one-item list is both first and last, so that item gets 18dp on both sides.
        if (parent.getAdapter().getItemCount() - 1 == parent.getChildAdapterPosition(view)) {
            outRect.right = endSpacing;
        }else {
            outRect.right = edgeSpacing;
        }
    }
}
