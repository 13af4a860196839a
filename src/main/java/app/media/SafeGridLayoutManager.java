package app.media;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

public class SafeGridLayoutManager extends GridLayoutManager implements PositionProvider {
    public SafeGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public int getLastVisiblePosition() {
        return super.findLastVisibleItemPosition();
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (Exception e) {
            // layout exceptions are swallowed, as in SafeLinearLayoutManager
        }
    }
}
