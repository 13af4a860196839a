/*
 * Linear layout manager that reports its last visible position and swallows exceptions thrown
 * while laying out children.
 */
package app.core;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public class SafeLinearLayoutManager extends LinearLayoutManager implements VisiblePositionProvider {

    public SafeLinearLayoutManager(Context context) {
        super(context);
    }

    public SafeLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public int getLastVisiblePosition() {
        // Returns RecyclerView.NO_POSITION when no item is visible.
        return super.findLastVisibleItemPosition();
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            // Any Exception from a layout pass is caught and dropped; Errors still propagate.
            super.onLayoutChildren(recycler, state);
        } catch (Exception e) {
        }
    }
}
