/*
 * Adds spacing around items of a RecyclerView laid out by a LinearLayoutManager; any other layout
 * manager fails the cast. For vertical lists, every item gets edge spacing above and side spacing
 * left and right, and the last item also gets edge spacing below. For horizontal lists, every item
 * gets edge spacing above and below and side spacing on the left, and the last item also gets side
 * spacing on the right.
 */
package app.core;

import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public class SpacingItemDecoration2 extends RecyclerView.ItemDecoration {
    public static transient volatile IpChange $ipChange;

    private int sideSpacing;
    private int edgeSpacing;

    public SpacingItemDecoration2(int sideSpacing, int edgeSpacing) {
        this.sideSpacing = sideSpacing;
        this.edgeSpacing = edgeSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("getItemOffsets.(Landroid/graphics/Rect;Landroid/view/View;Landroid/support/v7/widget/RecyclerView;Landroid/support/v7/widget/RecyclerView$State;)V", new Object[]{this, outRect, view, parent, state});
        } else {
            super.getItemOffsets(outRect, view, parent, state);

            LinearLayoutManager manager = (LinearLayoutManager) parent.getLayoutManager();
            int orientation = manager.getOrientation();
            // For example, with side 16 and edge 8 in a vertical list of 3, each item has 16 on
            // both sides, 8 above, and only the third has 8 below, giving 8 between neighbors.
            if (orientation == LinearLayoutManager.VERTICAL) {
                if (parent.getChildAdapterPosition(view) == manager.getItemCount() - 1) {
                    outRect.bottom = edgeSpacing;
                }

                outRect.top = edgeSpacing;
                outRect.left = sideSpacing;
                outRect.right = sideSpacing;
            } else {
                // A view being removed reports position -1, which never equals the last index, so
                // it gets no trailing space.
                if (parent.getChildAdapterPosition(view) == manager.getItemCount() - 1) {
                    outRect.right = sideSpacing;
                }

                outRect.top = edgeSpacing;
                outRect.left = sideSpacing;
                outRect.bottom = edgeSpacing;
            }
        }
    }

    // Lets the patch runtime invoke the superclass implementation by method name.
    public static Object ipc$super(SpacingItemDecoration2 decoration, String methodName, Object... args) throws InstantReloadException {
        // Only one method-name hash is handled, and it forwards to super$getItemOffsets. Any other
        // name throws InstantReloadException with the name and its hash.
        switch (methodName.hashCode()) {
            case -1263079482:
                decoration.super$getItemOffsets((Rect) args[0], (View) args[1], (RecyclerView) args[2], (RecyclerView.State) args[3]);
                return null;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        methodName, Integer.valueOf(methodName.hashCode()), "tb/dsb"));
        }
    }

    /**
     * A static method cannot call super, so this instance method gives ipc$super a way to reach
     * the base getItemOffsets.
     */
    private void super$getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
    }

}
