/*
 * LinearLayoutManager that exposes the last visible item position and suppresses exceptions thrown
 * during child layout.
 */
package app.media;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public class SafeLinearLayoutManager extends LinearLayoutManager implements PositionProvider {
    public SafeLinearLayoutManager(Context context) {
        super(context);
    }

    public SafeLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }


    @Override
    public int getLastVisiblePosition() {
        // Returns RecyclerView.NO_POSITION, which is -1, when no item is visible.
        return super.findLastVisibleItemPosition();
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            // If the super call throws, the exception is dropped and the layout pass just returns.
            super.onLayoutChildren(recycler, state);
        } catch (Exception e) {
            // layout exceptions are swallowed
        }
    }
}
