/*
 * Adds spacing around RecyclerView items laid out by a LinearLayoutManager. In a vertical list
 * every item gets side gaps and a top gap, and only the last item also gets a bottom gap, so
 * neighbours sit one verticalSpacing apart. A horizontal list works the same way with top, bottom
 * and left gaps, plus a right gap on the last item.
 */
package app.media;

import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public class SpacingDecoration extends RecyclerView.ItemDecoration {

    public static transient volatile IpChange $ipChange;

    private int horizontalSpacing;
    private int verticalSpacing;

    public SpacingDecoration(int horizontalSpacing, int verticalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("getItemOffsets.(Landroid/graphics/Rect;Landroid/view/View;Landroid/support/v7/widget/RecyclerView;Landroid/support/v7/widget/RecyclerView$State;)V", new Object[]{this, outRect, view, parent, state});
            return;
        }
        // The base call clears outRect to zero, so sides not set below stay zero.
        super.getItemOffsets(outRect, view, parent, state);
        // The layout manager must be a LinearLayoutManager or a subclass; anything else throws
        // ClassCastException here.
        LinearLayoutManager l = (LinearLayoutManager) parent.getLayoutManager();
        if (l.getOrientation() == LinearLayoutManager.VERTICAL) {
            if (parent.getChildAdapterPosition(view) == l.getItemCount() - 1) {
                outRect.bottom = verticalSpacing;
            }
            // With horizontal 8 and vertical 4 in a three-item list, each item gets 8 left and
            // right and 4 on top, and item 2 also gets 4 at the bottom.
            outRect.left = horizontalSpacing;
            outRect.right = horizontalSpacing;
            outRect.top = verticalSpacing;
        } else {
            if (parent.getChildAdapterPosition(view) == l.getItemCount() - 1) {
                outRect.right = horizontalSpacing;

            }
            outRect.top = verticalSpacing;
            outRect.left = horizontalSpacing;
            outRect.bottom = verticalSpacing;
        }
    }

    // Entry point for hot patches to reach the superclass implementation.
    public static Object ipc$super(SpacingDecoration decoration, String name, Object... args) throws InstantReloadException {
        // Only one name hash is handled, the one routed to the inherited getItemOffsets; any other
        // name throws.
        if (name.hashCode() != -1263079482) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    name, Integer.valueOf(name.hashCode()), "tb/fit"));
        }
        decoration.super$getItemOffsets((Rect) args[0], (View) args[1], (RecyclerView) args[2], (RecyclerView.State) args[3]);
        return null;
    }

    private void super$getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
    }
}
