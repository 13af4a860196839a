/*
 * Centers one item at a time in a left-to-right RecyclerView. The first item offered is measured
 * and its width is cached. The parent's left padding and the last item's right inset are each set
 * to half of the width left over. This lets the first and last items rest in the middle of the
 * list.
 */
package com.taobao.taopai.business.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;

public class CenteredListDecoration extends RecyclerView.ItemDecoration {

    /**
     * When this static hook is set, each method hands its arguments to it and returns without
     * running its own body.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Zero until the first call caches a width. Every later item is assumed to have the same
     * width, and the cache is never refreshed.
     */
    private int itemWidth;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("getItemOffsets.(Landroid/graphics/Rect;Landroid/view/View;Landroid/support/v7/widget/RecyclerView;Landroid/support/v7/widget/RecyclerView$State;)V", new Object[]{this, outRect, view, parent, state});
            return;
        }
        if (itemWidth == 0) {
            // Offsets are asked for before the item is measured. A fixed layout width is taken as
            // is, since a measure with no bound would ignore it.
            if (view.getLayoutParams() != null && view.getLayoutParams().width > 0) {
                itemWidth = view.getLayoutParams().width;
            } else {
                view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                itemWidth = view.getMeasuredWidth();
            }
        }
        // Half the space beside one item: a parent 1080 wide and an item 200 wide give 440. The
        // value turns negative if the item is wider than the parent.
        int spaceSize = (parent.getWidth() - itemWidth) / 2;
        // This runs on every offset query and sets the top, right and bottom padding to zero,
        // replacing any padding the parent had.
        parent.setPadding(spaceSize, 0, 0, 0);

        int position = parent.getChildAdapterPosition(view);
        int size = parent.getAdapter().getItemCount();
        // The check uses the adapter count, so only the true last item gets a right inset that
        // matches the left padding and lets it scroll to the centre.
        if (size - 1 == position) {
            outRect.set(0, 0, spaceSize, 0);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }
}
