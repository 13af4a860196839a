/*
 * Staggered grid layout manager whose layout pass catches any Throwable, including Errors, and
 * prints its stack trace. The exception does not propagate to RecyclerView.
 */
package app.media;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

public class SafeStaggeredLayoutManager extends StaggeredGridLayoutManager {

    public SafeStaggeredLayoutManager(int spanCount, int orientation) {
        super(spanCount, orientation);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Layout errors are logged instead of crashing the list
        try {
            super.onLayoutChildren(recycler, state);
        } catch(Throwable e) {
            e.printStackTrace();
        }
    }
}
